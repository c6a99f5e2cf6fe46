/*
 * Binds the search_page layout. bind looks up fourteen children in a fixed order, turns one of
 * them into a nested ImageCaptionBinding, and keeps twelve views in public fields. The first
 * missing child ends the chain with a NullPointerException naming its resource. inflateDefault and
 * inflate both inflate the layout and then delegate to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchPageBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * The field names differ from the constructor parameter names; the constructor assignments are
     * the mapping to rely on.
     */
    public final TextView label;

    public final ImageView thumbnail;

    public final TextView checkAllText;

    public final TextView subtitleText;

    public final LinearLayout actions;

    public final TextView price;

    public final TextView rating;

    public final RecyclerView items;

    public final TextView noteOne;

    public final TextView noteTwo;

    public final TextView noteThree;

    public final TextView noteFour;

    /**
     * card and imageCaption are accepted but not stored. The field rating receives the oldPrice
     * argument, while the rating argument goes to noteTwo.
     */
    private SearchPageBinding(ConstraintLayout rootView, TextView icon, ImageView image,
            TextView title, TextView specs, LinearLayout actions, TextView price,
            TextView oldPrice, RecyclerView gallery, View card, TextView caption,
            TextView rating, TextView mode, ImageCaptionBinding imageCaption,
            TextView note_bottom_1) {
        this.rootView = rootView;
        // icon is declared as a TextView and is stored in label; image goes to thumbnail.
        this.label = icon;
        this.thumbnail = image;
        this.checkAllText = title;
        this.subtitleText = specs;
        this.actions = actions;
        this.price = price;
        this.rating = oldPrice;
        this.items = gallery;
        this.noteOne = caption;
        this.noteTwo = rating;
        this.noteThree = mode;
        this.noteFour = note_bottom_1;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the root is neither attached nor given container layout
     * parameters.
     */
    public static SearchPageBinding inflateDefault(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SearchPageBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that bind receives the layout root. Attaching, if requested,
        // happens through addView.
        View root = inflater.inflate(R.layout.search_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SearchPageBinding bind(View rootView) {
        int id;
        missingId: {
            // id is updated before each lookup, so when a check fails it names the view that was
            // not found.
            id = 2131296401;
            TextView icon = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (icon != null) {
                id = 2131296403;
                ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (image != null) {
                    id = 2131296404;
                    TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (title != null) {
                        id = 2131296418;
                        TextView specs = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (specs != null) {
                            id = 2131296538;
                            LinearLayout actions = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (actions != null) {
                                id = 2131296550;
                                TextView price = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (price != null) {
                                    // oldPrice is the value later stored in the rating field.
                                    id = 2131296602;
                                    TextView oldPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (oldPrice != null) {
                                        id = 2131296664;
                                        RecyclerView gallery = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                                        if (gallery != null) {
                                            id = 2131296794;
                                            View card = ViewBindings.findChildViewById(rootView, id);
                                            if (card != null) {
                                                id = 2131296818;
                                                TextView caption = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (caption != null) {
                                                    id = 2131296882;
                                                    TextView rating = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (rating != null) {
                                                        id = 2131296888;
                                                        TextView mode = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (mode != null) {
                                                            id = 2131297038;
                                                            // This lookup is followed at once by a nested bind
                                                            // on the found view, before the last lookup runs.
                                                            View divider = ViewBindings.findChildViewById(rootView, id);
                                                            if (divider != null) {
                                                                // The nested binding is created before note_bottom_1
                                                                // is checked. An exception from it stops bind even
                                                                // if note_bottom_1 would also be missing, and when
                                                                // note_bottom_1 is missing the nested binding is
                                                                // simply discarded.
                                                                ImageCaptionBinding imageCaption = ImageCaptionBinding.bind(divider);
                                                                id = 2131297094;
                                                                TextView note_bottom_1 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (note_bottom_1 != null) {
                                                                    // Built only when all fourteen lookups succeeded and
                                                                    // the nested bind returned.
                                                                    return new SearchPageBinding((ConstraintLayout) rootView, icon, image, title, specs, actions, price, oldPrice, gallery, card, caption, rating, mode, imageCaption, note_bottom_1);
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
                    }
                }
            }
            break missingId;
        }
        // Example: if everything through divider is found but note_bottom_1 is missing, id is
        // 2131297094 and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
