/*
 * Binds a search field layout to typed fields: an icon, a text view and an editable input. inflate
 * builds the layout and passes it to bind. bind requires four child IDs and throws a
 * NullPointerException naming the first one missing, then casts the root to ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchFieldBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView searchIcon;

    /**
     * Filled from the view found under R.id.valueText.
     */
    public final TextView hintText;

    /**
     * Filled from the view found under R.id.titleText.
     */
    public final AppCompatEditText inputField;

    private SearchFieldBinding(
            ConstraintLayout rootView,
            ImageView searchIcon,
            TextView clearButton,
            AppCompatEditText inputField,
            View divider
    ) {
        this.rootView = rootView;
        this.searchIcon = searchIcon;
        this.hintText = clearButton;
        this.inputField = inputField;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SearchFieldBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SearchFieldBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. attachToParent true needs a non-null parent for
        // the addView below.
        View root = inflater.inflate(R.layout.search_field, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SearchFieldBinding bind(View view) {
        int id;
        // A failed lookup breaks here, leaving id set to the missing ID for the message below.
        missingId: {
            id = R.id.searchIcon;
            ImageView searchIcon = ViewBindings.findChildViewById(view, id);
            if (searchIcon == null) {
                break missingId;
            }
            id = R.id.valueText;
            TextView hintText = ViewBindings.findChildViewById(view, id);
            if (hintText == null) {
                break missingId;
            }
            id = R.id.titleText;
            // The generic lookup result is assigned to AppCompatEditText, so a view of another
            // type under R.id.titleText throws ClassCastException rather than a missing-ID error.
            AppCompatEditText inputField = ViewBindings.findChildViewById(view, id);
            if (inputField == null) {
                break missingId;
            }
            // R.id.imageView is required even though it is only passed to the constructor as
            // divider, and is not assigned there.
            id = R.id.imageView;
            View view5 = ViewBindings.findChildViewById(view, id);
            if (view5 == null) {
                break missingId;
            }

            return new SearchFieldBinding((ConstraintLayout) view, searchIcon, hintText, inputField, view5);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
