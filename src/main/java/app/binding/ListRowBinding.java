/*
 * Binds the list_row layout. inflate builds the row and passes its root to bind, which finds six
 * children by id in a fixed order and returns a binding holding them all plus the ConstraintLayout
 * root. Any missing child ends bind with a NullPointerException naming that id, so a row either
 * binds fully or not at all.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Looked up with R.id.separator; declared as View, so any view type under that id satisfies
     * bind.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView timeView;

    /**
     * Found under R.id.image, while badgeView is found under R.id.menu; the field names differ
     * from the ids, so a layout change must keep these ids.
     */
    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView badgeView;

    private ListRowBinding(@NonNull ConstraintLayout root, @NonNull View divider,
            @NonNull TextView titleView, @NonNull TextView subtitleView, @NonNull TextView timeView,
            @NonNull ImageView iconView, @NonNull TextView badgeView) {
        this.root = root;
        this.divider = divider;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.timeView = timeView;
        this.iconView = iconView;
        this.badgeView = badgeView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ListRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating unattached keeps the returned view equal to the row root that bind expects;
        // attaching afterwards by addView requires a non-null parent.
        View root = inflater.inflate(R.layout.list_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListRowBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be reported by name.
        int id;
        // A failed lookup breaks here with id left at that view, so with both time and image
        // missing the error names only time.
        missingId: {
            id = R.id.separator;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.row_title;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = R.id.time;
            TextView timeView = ViewBindings.findChildViewById(rootView, id);
            if (timeView == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.menu;
            TextView badgeView = ViewBindings.findChildViewById(rootView, id);
            if (badgeView == null) {
                break missingId;
            }

            // Casting the root means a list_row whose root is not a ConstraintLayout fails with
            // ClassCastException instead of the missing-view message.
            return new ListRowBinding((ConstraintLayout) rootView, divider, titleView, subtitleView,
                    timeView, iconView, badgeView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
