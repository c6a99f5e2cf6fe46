/*
 * Binds the activity_modify_mobile layout, whose ConstraintLayout root holds an image, a
 * RecyclerView, three text views and two plain views. Both inflate overloads end in bind, which
 * checks seven children one after another by id and stops at the first missing one through the
 * missing helper. The image, the list and the three text views are kept as public fields, and the
 * root is returned from getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for a layout with an image, a list and three text views.
 */
public final class ActivityModifyMobileBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final TextView saveText;

    @NonNull
    public final RecyclerView optionList;

    @NonNull
    public final TextView brandText;

    @NonNull
    public final TextView modelText;

    private ActivityModifyMobileBinding(@NonNull ConstraintLayout root,
                            @NonNull ImageView inputBtn,
                            @NonNull TextView menuExtras,
                            @NonNull View fillCard,
                            @NonNull RecyclerView scrollList,
                            @NonNull View toolbar,
                            @NonNull TextView resolution,
                            @NonNull TextView btnPlus) {
        this.rootLayout = root;
        // Each field takes the view from the matching lookup in bind. The first lookup becomes
        // backIcon and the second saveText. The fourth becomes optionList, and the sixth and
        // seventh become brandText and modelText.
        this.backIcon = inputBtn;
        this.saveText = menuExtras;
        this.optionList = scrollList;
        this.brandText = resolution;
        this.modelText = btnPlus;
    }

    /**
     * Inflates the layout without a parent.
     */
    @NonNull
    public static ActivityModifyMobileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with optional parent attachment.
     */
    @NonNull
    public static ActivityModifyMobileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies only layout parameters to the inflater. Attachment happens through
        // addView, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_modify_mobile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds an already-inflated view to this binding. */
    @NonNull
    public static ActivityModifyMobileBinding bind(@NonNull View root) {
        // id is overwritten before every lookup and handed to missing on failure, so the exception
        // names the one view that was not found. Checks run top to bottom, so with two views
        // missing only the earlier one is reported.
        int id;

        id = 2131296354;
        ImageView inputBtn = (ImageView) ViewBindings.findChildViewById(root, id);
        if (inputBtn == null) throw missing(id, root);

        id = 2131296400;
        TextView menuExtras = (TextView) ViewBindings.findChildViewById(root, id);
        if (menuExtras == null) throw missing(id, root);

        id = 2131296507;
        View fillCard = ViewBindings.findChildViewById(root, id);
        if (fillCard == null) throw missing(id, root);

        id = 2131296884;
        RecyclerView scrollList = (RecyclerView) ViewBindings.findChildViewById(root, id);
        if (scrollList == null) throw missing(id, root);

        id = 2131297033;
        View toolbar = ViewBindings.findChildViewById(root, id);
        if (toolbar == null) throw missing(id, root);

        id = 2131297058;
        TextView resolution = (TextView) ViewBindings.findChildViewById(root, id);
        if (resolution == null) throw missing(id, root);

        id = 2131297066;
        TextView btnPlus = (TextView) ViewBindings.findChildViewById(root, id);
        if (btnPlus == null) throw missing(id, root);

        // root is cast to ConstraintLayout only after all seven lookups succeed. A root of another
        // type therefore fails here with ClassCastException rather than with the missing-view
        // message.
        return new ActivityModifyMobileBinding(
                (ConstraintLayout) root, inputBtn, menuExtras, fillCard,
                scrollList, toolbar, resolution, btnPlus);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * The method returns the exception instead of throwing it, so each call site reads throw
     * missing(...) and the compiler treats that path as ending there. The name comes from the
     * root's Resources, so an id unknown to those resources fails inside getResourceName instead.
     */
    private static RuntimeException missing(int id, View root) {
        return new NullPointerException(
                "Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
