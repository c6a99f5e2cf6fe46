/*
 * Binds R.layout.card. bind finds five children in order and binds the one under R.id.details as a
 * nested ImageCaptionBinding. It hands all of them to the private constructor, which keeps only
 * the separator view and the footer text. The image, the title and the nested binding are checked
 * for presence but cannot be reached afterwards. Any missing child makes bind throw a
 * NullPointerException naming its id.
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

public final class CardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Holds the view found under R.id.separator; typed as View, so any view class passes.
     */
    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView footerView;

    /**
     * imageView, titleView and descriptionView are accepted but never stored.
     */
    private CardBinding(@NonNull ConstraintLayout root, @NonNull View dividerView,
            @NonNull ImageView imageView, @NonNull TextView titleView,
            @NonNull ImageCaptionBinding descriptionView, @NonNull TextView footerView) {
        this.root = root;
        this.dividerView = dividerView;
        this.footerView = footerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false so the card root itself is returned; it is attached only on
        // request, and parent must then be non-null.
        View root = inflater.inflate(R.layout.card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be reported by name.
        int id;
        // A failed lookup breaks out of this block with id set to the missing view.
        missingId: {
            id = R.id.separator;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.card_image;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.card_title;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.details;
            View _descriptionView = ViewBindings.findChildViewById(rootView, id);
            if (_descriptionView == null) {
                break missingId;
            }
            // The details subtree becomes the root of a nested ImageCaptionBinding before the
            // footer is looked up.
            ImageCaptionBinding descriptionView = ImageCaptionBinding.bind(_descriptionView);

            id = R.id.footer;
            TextView footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; any other class fails this cast with a
            // ClassCastException.
            return new CardBinding((ConstraintLayout) rootView, dividerView, imageView, titleView,
                    descriptionView, footerView);
        }
        // Turns the failing id into its resource name so the message identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
