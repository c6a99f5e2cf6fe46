package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.item_row. Constructor parameter names do not match the fields they fill;
 * the assignments below set the real mapping.
 */
public final class ItemRowBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final TextView titleText;

    public final ImageView iconImage;

    public final TextView subtitleText;

    public final View leftDivider;

    public final View middleDivider;

    public final View rightDivider;

    public final TextView footerText;

    /**
     * contentLayout receives leftDivider, leadingButton receives middleDivider, trailingButton
     * receives rightDivider, and view6 receives the LinearLayout, which is not stored.
     */
    private ItemRowBinding(
            ConstraintLayout rootView,
            TextView content1Layout,
            ImageView typeButton,
            TextView buttonLayout,
            View contentLayout,
            View leadingButton,
            View trailingButton,
            LinearLayout view6,
            TextView layout
    ) {

        this.rootView = rootView;
        this.titleText = content1Layout;
        this.iconImage = typeButton;
        this.subtitleText = buttonLayout;
        this.leftDivider = contentLayout;
        this.middleDivider = leadingButton;
        this.rightDivider = trailingButton;
        this.footerText = layout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.item_row, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static ItemRowBinding bind(View rootView) {
        int id;
        missingId: {
            // The title, icon and subtitle use the item-prefixed IDs, while R.id.subtitleText is
            // bound later to footerText.
            id = R.id.itemTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.itemIconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }
            id = R.id.itemSubtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            id = R.id.leftDivider;
            View leftDivider = ViewBindings.findChildViewById(rootView, id);
            if (leftDivider == null) {
                break missingId;
            }
            id = R.id.middleDivider;
            View middleDivider = ViewBindings.findChildViewById(rootView, id);
            if (middleDivider == null) {
                break missingId;
            }
            id = R.id.rightDivider;
            View rightDivider = ViewBindings.findChildViewById(rootView, id);
            if (rightDivider == null) {
                break missingId;
            }
            // The LinearLayout is required to exist but is not exposed as a field.
            id = R.id.contentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.subtitleText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // Arguments map by position, so leftDivider, middleDivider and rightDivider must stay
            // in this order to land in fields of the same names.
            return new ItemRowBinding((ConstraintLayout) rootView, titleText, iconImage, subtitleText, leftDivider, middleDivider, rightDivider, contentLayout, footerText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Names the first missing view's resource in the message rather than returning an
        // incomplete binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
