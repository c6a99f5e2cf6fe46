/*
 * Holds typed references to the views of the activity_app_detail layout so callers can reach them
 * without looking them up again. Callers either inflate the layout through inflateDefault or
 * inflate, or hand an already inflated root to bind. Every path ends in bind, which looks up
 * eleven required children in a fixed order and throws if any of them is absent. Nine of the
 * eleven views it finds are kept in public final fields, so these references never change after
 * construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityAppDetailBinding implements ViewBinding {
    /**
     * This is the inflated root that getRoot returns. bind casts it to ConstraintLayout, so a
     * layout whose root is another type fails there with ClassCastException.
     */
    private final ConstraintLayout rootView;

    public final ImageView avatar;

    /**
     * header holds the view that bind finds under its divider variable; there is no separate
     * lookup named header.
     */
    public final View header;

    public final TextView title;

    public final View footer;

    public final ImageView cover;

    public final TextView subtitle;

    public final TextView timestamp;

    public final RecyclerView list;

    public final TextView count;

    /**
     * articleCard and infoCard are accepted but not stored. Their only effect is that bind fails
     * when either one is absent.
     */
    private ActivityAppDetailBinding(ConstraintLayout rootView, ImageView avatar, View articleCard,
            TextView title, View divider, View footer, ImageView cover, TextView subtitle,
            TextView timestamp, RecyclerView list, View infoCard, TextView count) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.title = title;
        this.header = divider;
        this.footer = footer;
        this.cover = cover;
        this.subtitle = subtitle;
        this.timestamp = timestamp;
        this.list = list;
        this.count = count;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout parameters from a container and is not
     * attached; the caller must add it to a view hierarchy.
     */
    public static ActivityAppDetailBinding inflateDefault(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAppDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is always false here, even when attachToParent is true. As a result inflate
        // returns the layout's own root rather than parent. A non-null parent only supplies layout
        // parameters, and the explicit addView below does the attaching.
        View root = inflater.inflate(R.layout.activity_app_detail, parent, false);
        // If attachToParent is true and parent is null, addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAppDetailBinding bind(View rootView) {
        // id is reassigned before each lookup, so when the chain stops it holds the ID of the
        // first view that was not found.
        int id;
        // Each nested check returns the binding only when all eleven views exist. Any null falls
        // through to the break, which skips to the error path below the block.
        missingId: {
            id = 2131296354;
            // findChildViewById yields null when no child with this ID exists. The cast throws
            // ClassCastException if a view with this ID exists but is not an ImageView.
            ImageView avatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatar != null) {
                id = 2131296372;
                View articleCard = ViewBindings.findChildViewById(rootView, id);
                if (articleCard != null) {
                    id = 2131296489;
                    TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (title != null) {
                        id = 2131296507;
                        View divider = ViewBindings.findChildViewById(rootView, id);
                        if (divider != null) {
                            id = 2131296508;
                            View footer = ViewBindings.findChildViewById(rootView, id);
                            if (footer != null) {
                                id = 2131296588;
                                ImageView cover = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (cover != null) {
                                    id = 2131296602;
                                    TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (subtitle != null) {
                                        id = 2131296741;
                                        TextView timestamp = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (timestamp != null) {
                                            id = 2131296884;
                                            RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                            if (list != null) {
                                                id = 2131297039;
                                                View infoCard = ViewBindings.findChildViewById(rootView, id);
                                                if (infoCard != null) {
                                                    id = 2131297070;
                                                    TextView count = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (count != null) {
                                                        // Reached only when every lookup above succeeded, so
                                                        // a partly filled binding is never returned.
                                                        return new ActivityAppDetailBinding((ConstraintLayout) rootView, avatar, articleCard, title, divider, footer, cover, subtitle, timestamp, list, infoCard, count);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Example: if avatar is found but the next lookup returns null, id still holds 2131296372
        // and the message names that resource. getResourceName throws Resources.NotFoundException
        // if the ID has no resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
