/*
 * Binds the activity_member layout: a ConstraintLayout root holding two text views, a linear
 * container, a RecyclerView and an included section. inflate defers to inflateAttached, which
 * inflates the layout and passes the view to bind. bind finds the five children by id in a fixed
 * order and throws on the first one that is absent. The included section is bound through
 * ImageCaptionBinding.bind on the view found under its id, and the other children are exposed
 * through four public fields.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for a layout with a title, a linear container, a list, a text view and an included section.
 */
public final class ActivityMemberBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    @Override
    public final ConstraintLayout getRoot() { return rootLayout; }

    // ── View references: body ────────────────────

    @NonNull
    public final TextView confirmText;

    @NonNull
    public final LinearLayout emptyView;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final TextView optionsText;

    // ── Lifecycle ────────────────────────────────

    private ActivityMemberBinding(@NonNull ConstraintLayout root,
                                 @NonNull TextView title,
                                 @NonNull LinearLayout content,
                                 @NonNull RecyclerView scroll,
                                 @NonNull TextView state,
                                 @NonNull ImageCaptionBinding row8) {
        this.rootLayout = root;
        // Fields are filled by lookup order, not by parameter name. The first text view found
        // becomes confirmText and the one found fourth becomes optionsText.
        this.confirmText = title;
        this.emptyView = content;
        this.itemList = scroll;
        this.optionsText = state;
    }

    /**
     * id is reassigned before every search, so when a nested check fails, the throw below reports
     * the first view that was missing. A view that exists under an id but has a different type
     * fails its cast with ClassCastException instead.
     */
    public static ActivityMemberBinding bind(View view) {
        int id = 2131296328;
        TextView title = (TextView) ViewBindings.findChildViewById(view, id);
        if (title != null) {
            id = 2131296538;
            LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (content != null) {
                id = 2131296664;
                RecyclerView scroll = (RecyclerView) ViewBindings.findChildViewById(view, id);
                if (scroll != null) {
                    id = 2131296676;
                    TextView state = (TextView) ViewBindings.findChildViewById(view, id);
                    if (state != null) {
                        id = 2131297038;
                        View row8View = ViewBindings.findChildViewById(view, id);
                        if (row8View != null) {
                            // The included view is bound by its own binding class before this
                            // constructor runs, so anything thrown inside that bind propagates
                            // straight out of this method.
                            ImageCaptionBinding row8 = ImageCaptionBinding.bind(row8View);
                            return new ActivityMemberBinding(
                                (ConstraintLayout) view, title, content, scroll, state, row8);
                        }
                    }
                }
            }
        }
        // This is reached only when some lookup returned null. getResourceName turns the integer
        // id into its resource name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    @NonNull
    public static ActivityMemberBinding inflate(LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static ActivityMemberBinding inflateAttached(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is done by addView rather than by the inflater, so a null parent with
        // attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.activity_member, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
