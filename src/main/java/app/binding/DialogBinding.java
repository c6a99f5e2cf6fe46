package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Typed references for one layout. The card view is required but not kept.
 */
public final class DialogBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView name;

    public final TextView email;

    public final TextView phone;

    public final TextView address;

    private DialogBinding(ConstraintLayout rootView, View card, TextView name,
            TextView email, TextView phone, TextView address) {
        this.rootView = rootView;
        this.name = name;
        this.email = email;
        this.phone = phone;
        this.address = address;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * parent must be non-null when attachToParent is true. Inflation is detached and attaching is
     * done separately.
     */
    public static DialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(2131492991, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the ConstraintLayout root. Five required children are looked up in order,
     * and the first missing one is reported.
     */
    public static DialogBinding bind(View rootView) {
        int id;
        missingId: {
            id = 2131296372;
            View card = ViewBindings.findChildViewById(rootView, id);
            if (card != null) {
                id = 2131296390;
                TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (name != null) {
                    id = 2131296977;
                    TextView email = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (email != null) {
                        id = 2131296980;
                        TextView phone = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (phone != null) {
                            id = 2131297030;
                            TextView address = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (address != null) {
                                return new DialogBinding((ConstraintLayout) rootView, card, name, email, phone, address);
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // id still holds the failing lookup, resolved here to its resource name for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
