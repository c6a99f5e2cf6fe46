/*
 * Binds the profile_form layout. inflate creates the tree, and bind looks up seventeen children by
 * id in a fixed order, handing the details child to ImageCaptionBinding.bind before building the
 * binding. The first missing id ends bind with a NullPointerException naming it, and nothing after
 * it is looked up. The root and twelve of the found views are kept as final fields; the binding
 * has no other state and is tied to one inflated tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileFormBinding implements ViewBinding {
    public final TextView nameView;

    /**
     * Looked up with R.id.message_label, not with an id named after the field.
     */
    public final TextView emailView;

    public final View separatorView;

    public final AppCompatEditText passwordField;

    public final AppCompatEditText confirmField;

    public final ImageView avatarView;

    /**
     * Looked up with R.id.login_button yet typed as ImageView, so the view under that id must be
     * an ImageView or a subclass for the assignment in bind to hold.
     */
    public final ImageView badgeView;

    public final ImageView iconView;

    public final TextView errorView;

    public final TextView helperView;

    /**
     * Found under R.id.counter_message_label.
     */
    public final TextView countView;

    public final TextView actionView;

    private final ConstraintLayout root;

    private ProfileFormBinding(ConstraintLayout root, TextView nameView, TextView hintView,
            TextView titleInputLabel, TextView titleInputWrap, TextView emailView,
            View separatorView, AppCompatEditText passwordField, AppCompatEditText confirmField,
            ImageView avatarView, ImageView badgeView, ImageView iconView, TextView messageView,
            ImageCaptionBinding descriptionView, TextView errorView, TextView helperView,
            TextView countView, TextView actionView) {
        this.root = root;
        this.nameView = nameView;
        this.emailView = emailView;
        this.separatorView = separatorView;
        this.passwordField = passwordField;
        this.confirmField = confirmField;
        this.avatarView = avatarView;
        this.badgeView = badgeView;
        this.iconView = iconView;
        this.errorView = errorView;
        this.helperView = helperView;
        this.countView = countView;
        this.actionView = actionView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ProfileFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater's return value as the form root instead of the parent,
        // which bind needs; the manual addView then attaches it, and parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.profile_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileFormBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be reported by name.
        int id;
        // A break leaves this block with id still holding the lookup that failed; for example, if
        // name and name_hint are present but title_label_text_input is missing, the error names
        // title_label_text_input and the remaining fourteen lookups never run.
        missingId: {
            id = R.id.name;
            TextView nameView = ViewBindings.findChildViewById(rootView, id);
            if (nameView == null) {
                break missingId;
            }

            id = R.id.name_hint;
            TextView hintView = ViewBindings.findChildViewById(rootView, id);
            if (hintView == null) {
                break missingId;
            }

            id = R.id.title_label_text_input;
            TextView titleInputLabel = ViewBindings.findChildViewById(rootView, id);
            if (titleInputLabel == null) {
                break missingId;
            }

            id = R.id.title_label_text_input_wrap;
            TextView titleInputWrap = ViewBindings.findChildViewById(rootView, id);
            if (titleInputWrap == null) {
                break missingId;
            }

            id = R.id.message_label;
            TextView emailView = ViewBindings.findChildViewById(rootView, id);
            if (emailView == null) {
                break missingId;
            }

            id = R.id.divider;
            View separatorView = ViewBindings.findChildViewById(rootView, id);
            if (separatorView == null) {
                break missingId;
            }

            // Both password and confirm must be AppCompatEditText in the layout; a different view
            // type under these ids fails the assignment with ClassCastException instead of the
            // missing-view message.
            id = R.id.password;
            AppCompatEditText passwordField = ViewBindings.findChildViewById(rootView, id);
            if (passwordField == null) {
                break missingId;
            }

            id = R.id.confirm;
            AppCompatEditText confirmField = ViewBindings.findChildViewById(rootView, id);
            if (confirmField == null) {
                break missingId;
            }

            id = R.id.logo;
            ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.login_button;
            ImageView badgeView = ViewBindings.findChildViewById(rootView, id);
            if (badgeView == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = R.id.count;
            TextView messageView = ViewBindings.findChildViewById(rootView, id);
            if (messageView == null) {
                break missingId;
            }

            // The details child is found like the others and must be present before it is handed
            // on.
            id = R.id.details;
            View _descriptionView = ViewBindings.findChildViewById(rootView, id);
            if (_descriptionView == null) {
                break missingId;
            }
            // ImageCaptionBinding.bind runs on the details view with no try around it, so any
            // exception it throws leaves this method unchanged, without the missing-view message
            // built below, and the later lookups are skipped.
            ImageCaptionBinding descriptionView = ImageCaptionBinding.bind(_descriptionView);

            id = R.id.error_message_label;
            TextView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            id = R.id.helper_message_label;
            TextView helperView = ViewBindings.findChildViewById(rootView, id);
            if (helperView == null) {
                break missingId;
            }

            id = R.id.counter_message_label;
            TextView countView = ViewBindings.findChildViewById(rootView, id);
            if (countView == null) {
                break missingId;
            }

            id = R.id.content;
            TextView actionView = ViewBindings.findChildViewById(rootView, id);
            if (actionView == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so the layout's root must be one; the
            // arguments are positional and many share the type TextView, so swapping two of them
            // would still compile yet put the wrong views into fields.
            return new ProfileFormBinding(
                    (ConstraintLayout) rootView,
                    nameView,
                    hintView,
                    titleInputLabel,
                    titleInputWrap,
                    emailView,
                    separatorView,
                    passwordField,
                    confirmField,
                    avatarView,
                    badgeView,
                    iconView,
                    messageView,
                    descriptionView,
                    errorView,
                    helperView,
                    countView,
                    actionView);
        }
        // getResourceName gives the full name in package:id/entry form, so the message names the
        // exact id that stopped the chain.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
