/*
 * Binds the image_text layout by inflating it and handing the root to bind, which needs three
 * children, item_image, text and item_footer, found in that order. The binding keeps the
 * ConstraintLayout root together with the text and item_footer views. A missing child stops bind
 * with an exception naming its id.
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

public final class ImageTextBinding implements ViewBinding {
    public final TextView titleView;

    public final TextView detailView;

    private final ConstraintLayout root;

    private ImageTextBinding(ConstraintLayout root, ImageView iconView, TextView titleView,
            TextView detailView) {
        this.root = root;
        this.titleView = titleView;
        this.detailView = detailView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImageTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here so the inflater returns the new root itself; the optional
        // attach then happens by addView, and parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.image_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageTextBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.item_image;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.text;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.item_footer;
            TextView detailView = ViewBindings.findChildViewById(rootView, id);
            if (detailView == null) {
                break missingId;
            }

            return new ImageTextBinding((ConstraintLayout) rootView, iconView, titleView,
                    detailView);
        }
        // id holds the lookup that failed, for example R.id.text when the image was found but the
        // text was not; later lookups were never tried.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
