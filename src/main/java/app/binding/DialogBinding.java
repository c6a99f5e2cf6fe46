/*
 * Binds the dialog layout. bind requires five children, keeps four TextViews in public fields, and
 * throws naming the first missing ID; inflate inflates the layout and then delegates to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView cancelText;

    public final TextView subtitleText;

    public final TextView confirmText;

    public final TextView titleText;

    /**
     * card is required by bind but not stored, so it cannot be reached through this binding.
     */
    private DialogBinding(ConstraintLayout rootView, View card, TextView cancelText,
            TextView subtitleText, TextView confirmText, TextView titleText) {
        this.rootView = rootView;
        this.cancelText = cancelText;
        this.subtitleText = subtitleText;
        this.confirmText = confirmText;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static DialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root. When parent is given,
        // it only lends layout parameters until addView attaches the root.
        View root = inflater.inflate(R.layout.dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogBinding bind(View rootView) {
        int id;
        missingId: {
            // id is assigned before each lookup, so after a failed check it names the view that
            // was missing.
            id = 2131296372;
            View card = ViewBindings.findChildViewById(rootView, id);
            if (card != null) {
                id = 2131296390;
                TextView cancelText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (cancelText != null) {
                    id = 2131296977;
                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (subtitleText != null) {
                        id = 2131296980;
                        TextView confirmText = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (confirmText != null) {
                            id = 2131297030;
                            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (titleText != null) {
                                // Reached only when all five lookups return non-null. The four
                                // TextView casts throw ClassCastException if a view with the ID is
                                // not a TextView.
                                return new DialogBinding((ConstraintLayout) rootView, card, cancelText, subtitleText, confirmText, titleText);
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // Example: if card and cancelText exist but subtitleText does not, id is 2131296977 and
        // the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
