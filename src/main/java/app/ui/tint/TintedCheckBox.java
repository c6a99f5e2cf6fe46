package app.ui.tint;

import styles.MaterialStyle;
import styles.StyleableAttr;
import styles.ThemeAttr;
import colors.ThemeColors;
import resources.ColorStateListUtils;
import overlay.ThemeEnforcer;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.f_2;
import androidx.core.widget.c_2;

/**
 * Checkbox whose button tint comes either from the layout's explicit button tint or, when enabled,
 * from a four-state theme colour list built on first use.
 */
public class TintedCheckBox extends f_2 {

    private boolean useMaterialTint;
    private ColorStateList tintList;

    public TintedCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, ThemeAttr.checkBoxStyle);
    }

    /**
     * Built once and cached; later theme changes are not picked up because tintList is never
     * cleared.
     */
    private ColorStateList createTintList() {
        if (tintList == null) {
            final int[][] checkedState = checkedStates;
            final int[] colors = new int[checkedState.length];

            final int defaultColor = ThemeColors.getColor(this, ThemeAttr.checkedColor);
            final int primaryColor = ThemeColors.getColor(this, ThemeAttr.baseColor);
            final int disabledColor = ThemeColors.getColor(this, ThemeAttr.uncheckedColor);

            // One colour per entry of checkedStates, in the same order
            colors[0] = ThemeColors.blend(primaryColor, defaultColor, 1f);
            // Unchecked enabled state blends the unchecked colour over the base colour at 54%
            // strength.
            colors[1] = ThemeColors.blend(primaryColor, disabledColor, 0.54f);
            // Both disabled states share 38% strength, so checked and unchecked look alike when
            // disabled.
            colors[2] = ThemeColors.blend(primaryColor, disabledColor, 0.38f);
            colors[3] = ThemeColors.blend(primaryColor, disabledColor, 0.38f);

            // Entry i of colors applies to entry i of checkedStates, so the two arrays must keep
            // the same length and order.
            tintList = new ColorStateList(checkedState, colors);
        }
        return tintList;
    }

    public void setUseMaterialTint(boolean useMaterialTint) {
        this.useMaterialTint = useMaterialTint;
        if (useMaterialTint) {
            c_2.c(this, createTintList());
        } else {
            c_2.c(this, null);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only reapplies when a tint was requested but no tint is currently set on the button.
        if (useMaterialTint && c_2.b(this) == null) {
            setUseMaterialTint(true);
        }
    }

    /**
     * Ordered from most to least specific pairing; ColorStateList picks the first matching entry.
     */
    private static final int[][] checkedStates = new int[][]{
            new int[]{android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked},
            new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked},
            new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}
    };

    private static final int defStyleRes = MaterialStyle.checkBox;

    public TintedCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        // The context is wrapped first so the default style resource applies, and getContext()
        // below returns that wrapped context.
        super(ThemeEnforcer.wrap(context, attrs, defStyleAttr, defStyleRes), attrs, defStyleAttr);
        Context context2 = getContext();

        // Load attributes
        TypedArray typedArray = com.google.android.material.internal.j_2.h(context2, attrs, StyleableAttr.checkBox, defStyleAttr,
                defStyleRes);

        // An explicit button tint from attributes is applied now, while the material tint flag is
        // only stored and applied on attach.
        if (typedArray.hasValue(StyleableAttr.checkBoxButtonTint)) {
            c_2.c(this, ColorStateListUtils.getColorStateList(context2, typedArray, StyleableAttr.checkBoxButtonTint));
        }
        useMaterialTint = typedArray.getBoolean(StyleableAttr.checkBoxUseMaterialTint, false);

        // The TypedArray must be recycled after the last read and not touched afterwards.
        typedArray.recycle();

    }

}
