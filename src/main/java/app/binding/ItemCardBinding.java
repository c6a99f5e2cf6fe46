/*
 * Binds the item_card layout, a ConstraintLayout root holding a plain view, an icon and three text
 * views. inflate creates the view, and bind resolves all five children by id. bind returns a
 * binding only when each child is present and otherwise throws for the first missing one. The icon
 * and text views become public fields, and getRoot returns the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for a row with an icon and three text views.
 */
public final class ItemCardBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootLayout;

    // ── View references ──────────────────────────

    @NonNull
    @Override
    public final ConstraintLayout getRoot() { return rootLayout; }

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView value;

    // ── Lifecycle ────────────────────────────────

    private ItemCardBinding(@NonNull ConstraintLayout root,
                            @NonNull View divider,
                            @NonNull ImageView icon,
                            @NonNull TextView title,
                            @NonNull TextView subtitle,
                            @NonNull TextView value) {
        // The root is kept for getRoot. The remaining arguments arrive in bind's lookup order and
        // map straight onto icon, title, subtitle and value.
        this.rootLayout = root;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.value = value;
    }

    @NonNull
    public static ItemCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent gives the inflated view its layout parameters. Attachment happens only
        // through addView, so a null parent with attachToParent true fails there.
        View root = inflater.inflate(R.layout.item_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * iconId is reused for every lookup, not only the icon, so the exception at the end names
     * whichever id failed. If the icon is missing, for example, the chain stops at the second
     * lookup and its id is reported.
     */
    public static ItemCardBinding bind(View view) {
        int iconId = 2131296372;
        View divider = ViewBindings.findChildViewById(view, iconId);
        if (divider != null) {
            iconId = 2131296402;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(view, iconId);
            if (icon != null) {
                iconId = 2131296599;
                TextView title = (TextView) ViewBindings.findChildViewById(view, iconId);
                if (title != null) {
                    iconId = 2131296741;
                    TextView subtitle = (TextView) ViewBindings.findChildViewById(view, iconId);
                    if (subtitle != null) {
                        iconId = 2131296793;
                        TextView value = (TextView) ViewBindings.findChildViewById(view, iconId);
                        if (value != null) {
                            // view is cast to ConstraintLayout here, after all five children are
                            // found. A root of another type throws ClassCastException at this
                            // point.
                            return new ItemCardBinding(
                                    (ConstraintLayout) view, divider,
                                    icon, title, subtitle, value);
                        }
                    }
                }
            }
        }

        String missingId = view.getResources().getResourceName(iconId);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
