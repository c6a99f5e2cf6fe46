/*
 * Binds the thumbnail_item layout: a ConstraintLayout root with a text view, a plain view and an
 * image. inflate creates the view and passes it to bind, which looks up the three children by id
 * and throws for the first one missing. The three children are exposed as fields, and the root is
 * kept for getRoot.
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
 * View binding for an item with a name, a separator and an image.
 */
public final class ThumbnailItemBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootContainer;

    @NonNull
    public final TextView addButton;

    /**
     * Holds the second lookup typed only as View, so callers need a cast to use any
     * widget-specific methods.
     */
    @NonNull
    public final View cardImage;

    @NonNull
    public final ImageView iconImage;

    /**
     * bind passes the same cast root for both root and container.
     */
    private ThumbnailItemBinding(@NonNull ConstraintLayout root,
                                 @NonNull TextView name,
                                 @NonNull View divider,
                                 @NonNull ImageView img,
                                 @NonNull ConstraintLayout container) {
        this.rootContainer = root;
        this.addButton = name;
        this.cardImage = divider;
        this.iconImage = img;
    }

    @NonNull
    public static ThumbnailItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
        // The parent supplies layout parameters only. addView performs the attachment, so a null
        // parent with attachToRoot true fails there.
        View root = inflater.inflate(R.layout.thumbnail_item, parent, false);
        if (attachToRoot) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * resourceId is reassigned before each of the three lookups, so the exception names the first
     * missing view. If the separator is absent, for example, the text view is found, the second
     * lookup returns null, and its id is reported.
     */
    public static ThumbnailItemBinding bind(View root) {
        int resourceId = 2131296328;
        TextView nameText = (TextView) ViewBindings.findChildViewById(root, resourceId);
        if (nameText != null) {
            resourceId = 2131296372;
            View separator = ViewBindings.findChildViewById(root, resourceId);
            if (separator != null) {
                resourceId = 2131296610;
                ImageView photo = (ImageView) ViewBindings.findChildViewById(root, resourceId);
                if (photo != null) {
                    // The root is cast only after all three children are found, so a root of
                    // another type throws ClassCastException here.
                    ConstraintLayout cont = (ConstraintLayout) root;
                    return new ThumbnailItemBinding(
                            cont, nameText, separator, photo, cont);
                }
            }
        }
        String missingId = root.getResources().getResourceName(resourceId);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        // Returns the cast root captured when bind built this instance.
        return rootContainer;
    }
}
