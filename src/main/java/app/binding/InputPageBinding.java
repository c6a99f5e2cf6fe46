/*
 * Binds the input_page layout. It combines three views found directly with a nested binding built
 * from a fourth view through ImageCaptionBinding.bind. Only the edit field and two TextViews are
 * kept; the nested binding is passed to the constructor but not stored.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InputPageBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final AppCompatEditText input;

    public final TextView hint;

    public final TextView error;

    private InputPageBinding(ConstraintLayout rootView, AppCompatEditText inputField,
            TextView hintText, TextView errorText, ImageCaptionBinding imageCaption) {
        this.rootView = rootView;
        this.input = inputField;
        this.hint = hintText;
        this.error = errorText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a container, so nothing is attached and no parent layout parameters apply.
     */
    public static InputPageBinding inflateDefault(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InputPageBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that the layout root, not parent, is what reaches bind.
        View root = inflater.inflate(R.layout.input_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static InputPageBinding bind(View rootView) {
        int id;
        missingId: {
            id = 2131296600;
            AppCompatEditText inputField = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (inputField != null) {
                id = 2131296810;
                TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (hintText != null) {
                    id = 2131296980;
                    TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (errorText != null) {
                        // hintBanner is not kept itself; it is handed to ImageCaptionBinding.bind
                        // as the root of the nested binding.
                        id = 2131297038;
                        View hintBanner = ViewBindings.findChildViewById(rootView, id);
                        if (hintBanner != null) {
                            // An exception thrown by the nested bind leaves this method directly
                            // and does not go through the missing-ID path below.
                            ImageCaptionBinding imageCaption = ImageCaptionBinding.bind(hintBanner);
                            return new InputPageBinding((ConstraintLayout) rootView, inputField, hintText, errorText, imageCaption);
                        }
                    }
                }
            }
            break missingId;
        }
        // Example: with inputField and hintText found but errorText missing, id is 2131296980 and
        // the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
