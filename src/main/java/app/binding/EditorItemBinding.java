/*
 * Binds the editor_item layout. inflate builds the view tree and hands its root to bind. bind
 * looks up eight child views by id in a fixed order, then either wraps them in a binding or throws
 * an exception naming the first id it could not find. The binding keeps the root and five of those
 * views as final fields and holds no other state, so each binding belongs to one inflated tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditorItemBinding implements ViewBinding {
    public final TextView titleView;

    public final AppCompatEditText inputField;

    public final TextView hintView;

    public final TextView valueView;

    public final TextView unitView;

    /**
     * Typed as ConstraintLayout because bind casts the root view to it; getRoot returns this same
     * instance every time.
     */
    private final ConstraintLayout root;

    private EditorItemBinding(ConstraintLayout root, TextView titleView, View dividerView,
            AppCompatEditText inputField, TextView hintView, TextView valueView, TextView unitView,
            TextView actionView, TextView countView) {
        this.root = root;
        this.titleView = titleView;
        this.inputField = inputField;
        this.hintView = hintView;
        this.valueView = valueView;
        this.unitView = unitView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates without a parent and without attaching, so the caller must add getRoot() to a
     * hierarchy itself.
     */
    @NonNull
    public static EditorItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, because with attaching on it would return the
     * parent instead of the new item root, and bind needs that root; attaching is done here by
     * addView instead. When attachToParent is true, parent must be non-null.
     */
    @NonNull
    public static EditorItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.editor_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditorItemBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be reported by name.
        int id;
        // A failed lookup breaks out of this block with id still set to the view being sought,
        // skipping the return and landing on the throw below; only the first missing view is
        // reported, since later lookups never run.
        missingId: {
            id = R.id.title;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.divider;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.input;
            AppCompatEditText inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }

            id = R.id.hint;
            TextView hintView = ViewBindings.findChildViewById(rootView, id);
            if (hintView == null) {
                break missingId;
            }

            id = R.id.value;
            TextView valueView = ViewBindings.findChildViewById(rootView, id);
            if (valueView == null) {
                break missingId;
            }

            id = R.id.unit;
            TextView unitView = ViewBindings.findChildViewById(rootView, id);
            if (unitView == null) {
                break missingId;
            }

            id = R.id.action;
            TextView actionView = ViewBindings.findChildViewById(rootView, id);
            if (actionView == null) {
                break missingId;
            }

            id = R.id.count;
            TextView countView = ViewBindings.findChildViewById(rootView, id);
            if (countView == null) {
                break missingId;
            }

            // The root is cast, so a layout whose root is not a ConstraintLayout fails here with
            // ClassCastException instead of the missing-view error.
            return new EditorItemBinding(
                    (ConstraintLayout) rootView,
                    titleView,
                    dividerView,
                    inputField,
                    hintView,
                    valueView,
                    unitView,
                    actionView,
                    countView);
        }
        // Example: if title is found but divider is not, id holds R.id.divider and the message
        // ends with the full resource name in package:id/divider form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
