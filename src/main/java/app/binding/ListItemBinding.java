/*
 * Binds the list_item layout: a ConstraintLayout root with two images, four text views and two
 * plain views, all required. inflate creates the view and passes it to bind, which looks up the
 * eight children by id in nested order. If any is missing, bind throws and names the first missing
 * id. The two images and four text views are published as fields.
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
 * View binding for a list row with two images and four text views.
 */
public final class ListItemBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    @Override
    public final ConstraintLayout getRoot() { return rootLayout; }

    // ── View references ──────────────────────────

    @NonNull
    public final ImageView screenshotImage;

    @NonNull
    public final TextView remarkText;

    @NonNull
    public final TextView selectButton;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView renewButton;

    /**
     * Receives the third lookup in bind, the one held locally as badge.
     */
    @NonNull
    public final ImageView iconImage;

    /**
     * The parameters follow bind's lookup order, so adding a view means changing this list, the
     * arguments in bind and the field assignments together.
     */
    private ListItemBinding(@NonNull ConstraintLayout root,
                            @NonNull View divider,
                            @NonNull ImageView thumbnail,
                            @NonNull ImageView badge,
                            @NonNull TextView primaryText,
                            @NonNull TextView secondaryText,
                            @NonNull TextView dateText,
                            @NonNull TextView durationText,
                            @NonNull View guard) {
        // Field order differs from parameter order. The second text view found, secondaryText,
        // goes to timeText, and the third, dateText, goes to selectButton. A field's position in
        // the class therefore says nothing about which lookup fills it.
        this.rootLayout = root;
        this.screenshotImage = thumbnail;
        this.iconImage = badge;
        this.remarkText = primaryText;
        this.timeText = secondaryText;
        this.selectButton = dateText;
        this.renewButton = durationText;
    }

    /**
     * Each lookup runs only if the previous one succeeded. id holds the id of the last attempt,
     * which is the failing one when the chain stops. With the badge image missing, for example,
     * the first two views are found, the third lookup returns null, and the message names that
     * third id.
     */
    public static ListItemBinding bind(View view) {
        int id = 2131296507;
        View divider = ViewBindings.findChildViewById(view, id);
        if (divider != null) {
            id = 2131296610;
            // The cast happens before the null check, so a view of another type under this id
            // throws ClassCastException rather than the missing-view exception.
            ImageView thumbnail = (ImageView) ViewBindings.findChildViewById(view, id);
            if (thumbnail != null) {
                id = 2131296707;
                ImageView badge = (ImageView) ViewBindings.findChildViewById(view, id);
                if (badge != null) {
                    id = 2131296741;
                    TextView primaryText = (TextView) ViewBindings.findChildViewById(view, id);
                    if (primaryText != null) {
                        id = 2131296817;
                        TextView secondaryText = (TextView) ViewBindings.findChildViewById(view, id);
                        if (secondaryText != null) {
                            id = 2131296934;
                            TextView dateText = (TextView) ViewBindings.findChildViewById(view, id);
                            if (dateText != null) {
                                id = 2131297023;
                                TextView durationText = (TextView) ViewBindings.findChildViewById(view, id);
                                if (durationText != null) {
                                    id = 2131297033;
                                    View guard = ViewBindings.findChildViewById(view, id);
                                    if (guard != null) {
                                        // view is cast to ConstraintLayout only once all eight
                                        // children have been found.
                                        return new ListItemBinding(
                                                (ConstraintLayout) view,
                                                divider,
                                                thumbnail,
                                                badge,
                                                primaryText,
                                                secondaryText,
                                                dateText,
                                                durationText,
                                                guard);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. The resource name makes the message
        // identify the view.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    @NonNull
    public static ListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater uses parent only for layout parameters. addView does the attaching, so
        // parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
