/*
 * A checkbox that applies Material theming on top of AppCompatCheckBox. The constructor wraps the
 * context in the Material theme overlay, reads the XML button tint and the useMaterialThemeColors
 * flag, and applies the tint at once. When the flag is on and no tint list is present at attach
 * time, a tint list built once from the theme's surface, on-surface and activated colours is
 * applied for the four enabled/checked combinations. setUseMaterialTint switches that tint on or
 * off at any time.
 */
package app.ui.tint;

import com.google.android.material.R;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.CompoundButtonCompat;

public class TintedCheckBox extends AppCompatCheckBox {

    /**
     * Read from useMaterialThemeColors in the constructor but only acted on in onAttachedToWindow
     * or through setUseMaterialTint.
     */
    private boolean useMaterialTint;
    /**
     * Cached by createTintList, so theme colours are resolved only the first time.
     */
    private ColorStateList tintList;

    /**
     * Uses the theme's checkboxStyle attribute as the default style.
     */
    public TintedCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.checkboxStyle);
    }

    private ColorStateList createTintList() {
        if (tintList == null) {
            final int[] colors = new int[checkedStates.length];

            final int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
            final int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);
            final int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);

            // One colour per entry of checkedStates, in the same order
            colors[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1f);
            // Enabled and unchecked: on-surface at 54% over surface.
            colors[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54f);
            // Both disabled states use on-surface at 38% over surface, whether or not the box is
            // checked.
            colors[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
            colors[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);

            tintList = new ColorStateList(checkedStates, colors);
        }
        return tintList;
    }

    /**
     * Passing false clears the tint to null, which also removes a buttonTint set in XML.
     */
    public void setUseMaterialTint(boolean useMaterialTint) {
        this.useMaterialTint = useMaterialTint;
        if (useMaterialTint) {
            CompoundButtonCompat.setButtonTintList(this, createTintList());
        } else {
            CompoundButtonCompat.setButtonTintList(this, null);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A buttonTint from XML makes the tint list non-null, so in that case the Material tint is
        // not applied here even when the flag is set.
        if (useMaterialTint && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialTint(true);
        }
    }

    /**
     * Order must match the colors array in createTintList: enabled checked, enabled unchecked,
     * disabled checked, disabled unchecked.
     */
    private static final int[][] checkedStates = new int[][]{
            new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
            new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };

    private static final int defStyleRes = R.style.Widget_MaterialComponents_CompoundButton_CheckBox;

    public TintedCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        // getContext() afterwards returns the overlay-wrapped context, and attributes are resolved
        // against that.
        super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, defStyleRes), attrs, defStyleAttr);
        Context themedContext = getContext();

        // Load attributes
        TypedArray typedArray = ThemeEnforcement.obtainStyledAttributes(themedContext, attrs, R.styleable.MaterialCheckBox, defStyleAttr,
                defStyleRes);

        if (typedArray.hasValue(R.styleable.MaterialCheckBox_buttonTint)) {
            CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(themedContext, typedArray, R.styleable.MaterialCheckBox_buttonTint));
        }
        // Defaults to false when the attribute is absent.
        useMaterialTint = typedArray.getBoolean(R.styleable.MaterialCheckBox_useMaterialThemeColors, false);

        // The TypedArray is recycled after its last read.
        typedArray.recycle();

    }

}
