/*
 * Binds the login_form layout, a ConstraintLayout root holding two AppCompatEditText inputs, four
 * images, six text views, a FrameLayout, an included section and two plain views. Both inflate
 * methods lead to bind, which walks sixteen lookups by id and builds the binding only if all
 * succeed. Otherwise it throws for the first missing id. The included section is bound through
 * ImageDetailBinding.bind partway through the chain. The root itself is exposed twice, through
 * getRoot and as contentLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for a form layout with two text inputs, icons, an included section and text views.
 */
public final class LoginFormBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    @Override
    public final ConstraintLayout getRoot() { return rootLayout; }

    // ── View references ──────────────────────────

    @NonNull
    public final AppCompatEditText passwordInput;

    @NonNull
    public final AppCompatEditText phoneInput;

    @NonNull
    public final ImageView leadingIcon;

    @NonNull
    public final ImageView trailingIcon;

    @NonNull
    public final ImageView actionIcon;

    /** The root layout itself. */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView status;

    @NonNull
    public final TextView summary;

    @NonNull
    public final TextView label;

    @NonNull
    public final TextView footer;

    @NonNull
    public final TextView hint;

    @NonNull
    public final TextView caption;

    /**
     * Created in bind by ImageDetailBinding.bind from the view found under the included section's
     * id.
     */
    @NonNull
    public final ImageDetailBinding includedSection;
    @NonNull
    public final FrameLayout container;

    @NonNull
    public static LoginFormBinding inflate(LayoutInflater inflater) {
        // A null parent and attachToParent false inflate the layout with no parent layout
        // parameters and leave it detached.
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static LoginFormBinding inflateAttached(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout parameters. Attaching is left to addView, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.login_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    // ── Lifecycle ────────────────────────────────

    private LoginFormBinding(@NonNull ConstraintLayout root,
                         @NonNull View filler,
                         @NonNull View btn,
                         @NonNull AppCompatEditText passwordInput,
                         @NonNull AppCompatEditText phoneInput,
                         @NonNull ImageView leadingIcon,
                         @NonNull ImageView trailingIcon,
                         @NonNull ImageView feedBtn,
                         @NonNull ImageView actionIcon,
                         @NonNull ConstraintLayout rootRef,
                         @NonNull TextView label,
                         @NonNull ImageDetailBinding includedSection,
                         @NonNull FrameLayout container,
                         @NonNull TextView footer,
                         @NonNull TextView summary,
                         @NonNull TextView footer2,
                         @NonNull TextView hint,
                         @NonNull TextView label2) {
        this.rootLayout = root;
        this.passwordInput = passwordInput;
        this.phoneInput = phoneInput;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.actionIcon = actionIcon;
        // rootRef is the same object as root, so contentLayout and getRoot() refer to one view.
        this.contentLayout = rootRef;
        this.label = label;
        this.includedSection = includedSection;
        this.container = container;
        // Parameter names are shifted from the field names. footer carries bind's caption lookup
        // into caption, footer2 carries bind's footer lookup into footer, and label2 carries the
        // preview lookup into status.
        this.caption = footer;
        this.summary = summary;
        this.footer = footer2;
        this.hint = hint;
        this.status = label2;
    }

    /**
     * id is reassigned before each lookup, so when a nested check fails, the throw at the end
     * names that view. For example, with all images present but the label missing, the chain
     * passes the root cast, stops at the label lookup and reports its id.
     */
    public static LoginFormBinding bind(View view) {
        int id = 2131296507;
        View filler = ViewBindings.findChildViewById(view, id);
        if (filler != null) {
            id = 2131296508;
            View btn = ViewBindings.findChildViewById(view, id);
            if (btn != null) {
                id = 2131296529;
                AppCompatEditText passwordInput = (AppCompatEditText) ViewBindings.findChildViewById(view, id);
                if (passwordInput != null) {
                    id = 2131296532;
                    AppCompatEditText phoneInput = (AppCompatEditText) ViewBindings.findChildViewById(view, id);
                    if (phoneInput != null) {
                        id = 2131296617;
                        ImageView leadingIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (leadingIcon != null) {
                            id = 2131296620;
                            ImageView trailingIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (trailingIcon != null) {
                                id = 2131296627;
                                ImageView feedBtn = (ImageView) ViewBindings.findChildViewById(view, id);
                                if (feedBtn != null) {
                                    id = 2131296632;
                                    ImageView actionIcon = (ImageView) ViewBindings.findChildViewById(view, id);
                                    if (actionIcon != null) {
                                        // The cast happens partway through the chain, before the
                                        // label lookup. A root that is not a ConstraintLayout
                                        // therefore fails here with ClassCastException even when
                                        // later children are missing.
                                        ConstraintLayout rootLayout = (ConstraintLayout) view;
                                        id = 2131296671;
                                        TextView label = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (label != null) {
                                            id = 2131296798;
                                            View includedView = ViewBindings.findChildViewById(view, id);
                                            if (includedView != null) {
                                                // The included view is bound before the container
                                                // lookup. Anything thrown by ImageDetailBinding.bind
                                                // propagates directly instead of reaching the
                                                // missing-view message below.
                                                ImageDetailBinding includedSection = ImageDetailBinding.bind(includedView);
                                                id = 2131296834;
                                                FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                if (container != null) {
                                                    id = 2131297030;
                                                    TextView caption = (TextView) ViewBindings.findChildViewById(view, id);
                                                    if (caption != null) {
                                                        id = 2131297034;
                                                        TextView summary = (TextView) ViewBindings.findChildViewById(view, id);
                                                        if (summary != null) {
                                                            id = 2131297054;
                                                            TextView footer = (TextView) ViewBindings.findChildViewById(view, id);
                                                            if (footer != null) {
                                                                id = 2131297062;
                                                                TextView hint = (TextView) ViewBindings.findChildViewById(view, id);
                                                                if (hint != null) {
                                                                    id = 2131297068;
                                                                    TextView preview = (TextView) ViewBindings.findChildViewById(view, id);
                                                                    if (preview != null) {
                                                                        // The cast root is passed twice, once as the binding
                                                                        // root and once as rootRef for contentLayout.
                                                                        return new LoginFormBinding(rootLayout, filler,
                                                                            btn, passwordInput, phoneInput,
                                                                            leadingIcon, trailingIcon,
                                                                            feedBtn, actionIcon, rootLayout,
                                                                            label, includedSection, container,
                                                                            caption, summary, footer, hint, preview);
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
            }
        }

        // Reached only when one of the sixteen checks failed. getResourceName turns the id into
        // its resource name for the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
