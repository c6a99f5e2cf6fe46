/*
 * Binds the children of the profile layout to typed fields. Both inflate overloads call bind,
 * which looks up sixteen required child IDs in order. bind throws a NullPointerException naming
 * the first ID it cannot find. The view under R.id.netImage is also bound as a nested
 * ImageCaptionBinding. Only after every lookup succeeds is the root cast to ConstraintLayout and
 * the binding built, keeping eleven child views.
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

public final class ProfileBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    /**
     * Filled from the view that bind found under R.id.view5.
     */
    public final View headerDivider;

    public final ImageView photoImage;

    public final ImageView thumbImage;

    public final ImageView badgeImage;

    public final TextView labelText;

    public final TextView valueText;

    public final TextView descriptionText;

    public final TextView timeText;

    public final TextView priceText;

    public final TextView detailText;

    public final TextView footerText;

    /**
     * bind fills these by position: R.id.view as bannerImage, R.id.view2 as bottomGap,
     * R.id.imageView9 as imageView, R.id.imageView6 as imageView2 and R.id.view5 as headerDivider.
     * emailText and contactIcon are accepted, but only the parameters assigned below are kept.
     */
    private ProfileBinding(
            ConstraintLayout rootView,
            View bannerImage,
            View bottomGap,
            View imageView,
            View imageView2,
            View headerDivider,
            TextView emailText,
            ImageView photoImage,
            ImageView thumbImage,
            ImageView badgeImage,
            TextView labelText,
            TextView valueText,
            TextView descriptionText,
            TextView timeText,
            TextView priceText,
            ImageCaptionBinding contactIcon,
            TextView detailText,
            TextView footerText
    ) {
        this.rootView = rootView;
        this.headerDivider = headerDivider;
        this.photoImage = photoImage;
        this.thumbImage = thumbImage;
        this.badgeImage = badgeImage;
        this.labelText = labelText;
        this.valueText = valueText;
        this.descriptionText = descriptionText;
        this.timeText = timeText;
        this.priceText = priceText;
        this.detailText = detailText;
        this.footerText = footerText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ProfileBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root has no container layout params and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    public static ProfileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only guides how layout params are built. Attaching is done by addView below,
        // which throws when attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProfileBinding bind(View view) {
        ImageCaptionBinding contactIconBinding;
        int id;
        // Any lookup that returns null breaks to the throw below. id then holds that lookup's ID,
        // so a layout missing both emailText and footerText reports emailText, which is checked
        // first.
        missingId: {
            id = R.id.view;
            View view0 = ViewBindings.findChildViewById(view, id);
            if (view0 == null) {
                break missingId;
            }
            id = R.id.view2;
            View view1 = ViewBindings.findChildViewById(view, id);
            if (view1 == null) {
                break missingId;
            }
            // These IDs are looked up as plain Views, so any view type under them passes the
            // check.
            id = R.id.imageView9;
            View view2 = ViewBindings.findChildViewById(view, id);
            if (view2 == null) {
                break missingId;
            }
            id = R.id.imageView6;
            View view3 = ViewBindings.findChildViewById(view, id);
            if (view3 == null) {
                break missingId;
            }
            id = R.id.view5;
            View view5 = ViewBindings.findChildViewById(view, id);
            if (view5 == null) {
                break missingId;
            }
            id = R.id.emailText;
            TextView emailText = ViewBindings.findChildViewById(view, id);
            if (emailText == null) {
                break missingId;
            }
            id = R.id.photoImage;
            ImageView photoImage = ViewBindings.findChildViewById(view, id);
            if (photoImage == null) {
                break missingId;
            }
            id = R.id.thumbImage;
            ImageView thumbImage = ViewBindings.findChildViewById(view, id);
            if (thumbImage == null) {
                break missingId;
            }
            id = R.id.badgeImage;
            ImageView badgeImage = ViewBindings.findChildViewById(view, id);
            if (badgeImage == null) {
                break missingId;
            }
            id = R.id.labelText;
            TextView labelText = ViewBindings.findChildViewById(view, id);
            if (labelText == null) {
                break missingId;
            }
            id = R.id.valueText;
            TextView valueText = ViewBindings.findChildViewById(view, id);
            if (valueText == null) {
                break missingId;
            }
            id = R.id.descriptionText;
            TextView descriptionText = ViewBindings.findChildViewById(view, id);
            if (descriptionText == null) {
                break missingId;
            }
            id = R.id.timeText;
            TextView timeText = ViewBindings.findChildViewById(view, id);
            if (timeText == null) {
                break missingId;
            }
            id = R.id.priceText;
            TextView priceText = ViewBindings.findChildViewById(view, id);
            if (priceText == null) {
                break missingId;
            }
            // The contact icon is found under R.id.netImage rather than an ID of its own name.
            id = R.id.netImage;
            View contactIcon = ViewBindings.findChildViewById(view, id);
            if (contactIcon == null) {
                break missingId;
            }
            // The nested binding is created before detailText and footerText are checked, so any
            // exception from ImageCaptionBinding.bind propagates first.
            contactIconBinding = ImageCaptionBinding.bind(contactIcon);
            id = R.id.detailText;
            TextView detailText = ViewBindings.findChildViewById(view, id);
            if (detailText == null) {
                break missingId;
            }
            id = R.id.footerText;
            TextView footerText = ViewBindings.findChildViewById(view, id);
            if (footerText == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout, even after all
            // children were found.
            return new ProfileBinding((ConstraintLayout) view, view0, view1, view2, view3, view5, emailText, photoImage, thumbImage, badgeImage, labelText, valueText, descriptionText, timeText, priceText, contactIconBinding, detailText, footerText);
        }
        // getResourceName gives a full name such as package:id/priceText, and throws if the ID is
        // not in these resources.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
