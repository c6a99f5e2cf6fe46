/*
 * Binds the children of an item row layout to typed fields. inflate creates the layout and passes
 * it to bind. bind finds eight required children in order and reports the first missing ID as a
 * NullPointerException. On success it casts the root to ConstraintLayout and builds the binding,
 * which keeps seven children: a heading, a description, a start text, an icon and three divider
 * views.
 */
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

public final class ItemRowBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final TextView descriptionText;

    public final ImageView iconImage;

    public final TextView startText;

    public final View leftDivider;

    public final View middleDivider;

    public final View rightDivider;

    public final TextView headingText;

    /**
     * Parameter names differ from the fields they fill: content1Layout becomes descriptionText,
     * typeButton becomes iconImage, buttonLayout becomes startText,
     * contentLayout/leadingButton/trailingButton become the left, middle and right dividers, and
     * layout becomes headingText. view6 is not assigned.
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
        this.descriptionText = content1Layout;
        this.iconImage = typeButton;
        this.startText = buttonLayout;
        this.leftDivider = contentLayout;
        this.middleDivider = leadingButton;
        this.rightDivider = trailingButton;
        this.headingText = layout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater size the root from the container's layout params. The
        // root is attached manually, so attachToParent true with a null parent throws on addView.
        View rootView = inflater.inflate(R.layout.item_row, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static ItemRowBinding bind(View rootView) {
        int id;
        // A break skips the return and reaches the throw below with id set to the lookup that
        // failed.
        missingId: {
            // The description, icon and start button use the item-prefixed IDs, while R.id.subtitleText
            // is bound later to headingText.
            id = R.id.itemTitleText;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }
            id = R.id.itemIconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }
            id = R.id.itemSubtitleText;
            TextView startText = ViewBindings.findChildViewById(rootView, id);
            if (startText == null) {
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
            // This view must be a LinearLayout. It is required like the others and reaches the
            // constructor as view6.
            id = R.id.contentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.subtitleText;
            TextView headingText = ViewBindings.findChildViewById(rootView, id);
            if (headingText == null) {
                break missingId;
            }

            // The casted root becomes getRoot. A non-ConstraintLayout root throws
            // ClassCastException here.
            return new ItemRowBinding((ConstraintLayout) rootView, descriptionText, iconImage, startText, leftDivider, middleDivider, rightDivider, contentLayout, headingText);
        }
        // The thrown message ends in the full resource name of the missing ID, of the form
        // package:id/entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
