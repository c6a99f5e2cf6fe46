/*
 * Binds the card_item layout: a ConstraintLayout root with an image, four text views and three
 * other views, all of which must be present. inflate creates the view and passes it to bind, which
 * walks eight nested lookups by id. bind builds the binding only if every lookup succeeds and
 * otherwise throws for the first missing id. The image and the four text views are exposed as
 * public fields for callers to fill.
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
 * View binding for a card row with a cover image and four text views.
 */
public final class CardItemBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    @Override
    public final ConstraintLayout getRoot() { return rootLayout; }

    @NonNull
    public final ImageView screenshotImage;

    @NonNull
    public final TextView remarkText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView selectButton;

    @NonNull
    public final TextView renewButton;

    private CardItemBinding(@NonNull ConstraintLayout root,
                            @NonNull View guard,
                            @NonNull View cardContainer,
                            @NonNull ImageView cover,
                            @NonNull TextView title,
                            @NonNull TextView rating,
                            @NonNull TextView date,
                            @NonNull TextView pill,
                            @NonNull View guard2) {
        this.rootLayout = root;
        // Values arrive by position in bind's lookup order. The image becomes screenshotImage, and
        // the four text views become remarkText, timeText, selectButton and renewButton in that
        // order.
        this.screenshotImage = cover;
        this.remarkText = title;
        this.timeText = rating;
        this.selectButton = date;
        this.renewButton = pill;
    }

    /**
     * There is no single-argument inflate here, so callers always pass parent and attachToParent.
     * With attachToParent true the parent must be non-null for addView to work.
     */
    public static CardItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.card_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Lookups run in ascending id order, and each success nests the next. id keeps the value of
     * the last attempted lookup, which is the one reported if a check fails. For example, if the
     * cover image is absent, the chain stops after the third lookup and the message names that
     * third id.
     */
    public static CardItemBinding bind(View view) {
        int id = 2131296376;
        View card2 = ViewBindings.findChildViewById(view, id);
        if (card2 != null) {
            id = 2131296507;
            View cardContainer = ViewBindings.findChildViewById(view, id);
            if (cardContainer != null) {
                id = 2131296610;
                // The cast runs before the null check, so a non-ImageView found under this id
                // throws ClassCastException rather than the missing-view exception.
                ImageView cover = (ImageView) ViewBindings.findChildViewById(view, id);
                if (cover != null) {
                    id = 2131296741;
                    TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (titleText != null) {
                        id = 2131296817;
                        TextView authorText = (TextView) ViewBindings.findChildViewById(view, id);
                        if (authorText != null) {
                            id = 2131296934;
                            TextView dateText = (TextView) ViewBindings.findChildViewById(view, id);
                            if (dateText != null) {
                                id = 2131297023;
                                TextView ratingText = (TextView) ViewBindings.findChildViewById(view, id);
                                if (ratingText != null) {
                                    id = 2131297030;
                                    View row3 = ViewBindings.findChildViewById(view, id);
                                    if (row3 != null) {
                                        // view is cast to ConstraintLayout only here, after all
                                        // eight children are found. A root of another type
                                        // therefore fails at this point and not earlier.
                                        return new CardItemBinding(
                                                (ConstraintLayout) view,
                                                card2,
                                                cardContainer,
                                                cover,
                                                titleText,
                                                authorText,
                                                dateText,
                                                ratingText,
                                                row3);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the eight checks failed. The id is turned into its resource
        // name so the message identifies the view.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
