/*
 * Binds the children of the detail layout to typed fields, either after inflating it or from a
 * view that already exists. Both inflate overloads end in bind. bind looks up each required child
 * ID in a fixed order and stops at the first one it cannot find, throwing an exception that names
 * that resource. When every lookup succeeds, it casts the root to ConstraintLayout and hands the
 * results to the private constructor, which keeps six child views and the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final TextView nameText;

    public final TextView subtitleText;

    public final ImageView avatarImage;

    public final TextView dateText;

    public final TextView countText;

    public final TextView statusText;

    /**
     * Only the parameters assigned below are kept. bind fills the rest by position: R.id.view as
     * view, R.id.imageView12 as divider, R.id.imageView9 as view2, R.id.imageView6 as view3 and
     * R.id.imageView10 as imageView6.
     */
    private DetailBinding(
            ConstraintLayout rootView,
            TextView nameText,
            View view,
            TextView bodyText,
            View divider,
            View view2,
            View view3,
            ImageView avatarImage,
            ImageView imageView6,
            TextView dateText,
            TextView countText,
            ImageCaptionBinding netImage,
            TextView statusText
    ) {

        this.rootView = rootView;
        this.nameText = nameText;
        // subtitleText holds the view that bind found under R.id.bodyText, so writing to
        // subtitleText changes that view.
        this.subtitleText = bodyText;
        this.avatarImage = avatarImage;
        this.dateText = dateText;
        this.countText = countText;
        this.statusText = statusText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DetailBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    public static DetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attaching happens by hand below, so attachToParent true needs a non-null parent, or
        // addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DetailBinding bind(View view) {
        ImageCaptionBinding netImageBinding;
        int id;
        // Each failed lookup breaks out of this labeled block and skips the return. id still holds
        // the ID just tried, so the exception names the first missing view in this lookup order.
        missingId: {
            id = R.id.nameText;
            TextView nameText = ViewBindings.findChildViewById(view, id);
            if (nameText == null) {
                break missingId;
            }
            id = R.id.view;
            View view0 = ViewBindings.findChildViewById(view, id);
            if (view0 == null) {
                break missingId;
            }
            id = R.id.bodyText;
            TextView bodyText = ViewBindings.findChildViewById(view, id);
            if (bodyText == null) {
                break missingId;
            }
            id = R.id.imageView12;
            View imageView12 = ViewBindings.findChildViewById(view, id);
            if (imageView12 == null) {
                break missingId;
            }
            id = R.id.imageView9;
            View imageView9 = ViewBindings.findChildViewById(view, id);
            if (imageView9 == null) {
                break missingId;
            }
            id = R.id.imageView6;
            View imageView6 = ViewBindings.findChildViewById(view, id);
            if (imageView6 == null) {
                break missingId;
            }
            id = R.id.avatarImage;
            ImageView avatarImage = ViewBindings.findChildViewById(view, id);
            if (avatarImage == null) {
                break missingId;
            }
            id = R.id.imageView10;
            ImageView imageView10 = ViewBindings.findChildViewById(view, id);
            if (imageView10 == null) {
                break missingId;
            }
            id = R.id.dateText;
            TextView dateText = ViewBindings.findChildViewById(view, id);
            if (dateText == null) {
                break missingId;
            }
            id = R.id.countText;
            TextView countText = ViewBindings.findChildViewById(view, id);
            if (countText == null) {
                break missingId;
            }
            id = R.id.netImage;
            View netImage = ViewBindings.findChildViewById(view, id);
            if (netImage == null) {
                break missingId;
            }
            // The nested binding is built before statusText is checked, so an exception from
            // ImageCaptionBinding.bind surfaces before a missing statusText would be reported.
            netImageBinding = ImageCaptionBinding.bind(netImage);
            id = R.id.statusText;
            TextView statusText = ViewBindings.findChildViewById(view, id);
            if (statusText == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the given view is not a ConstraintLayout,
            // even if every child was found.
            return new DetailBinding((ConstraintLayout) view, nameText, view0, bodyText, imageView12, imageView9, imageView6, avatarImage, imageView10, dateText, countText, netImageBinding, statusText);
        }
        // getResourceName gives the full resource name, e.g. package:id/nameText when nameText is
        // missing. It throws instead if the ID is unknown to these resources.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
