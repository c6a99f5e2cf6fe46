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

/**
 * View binding for the input form layout.
 * Provides type-safe access to views in the layout
 */
public final class InputFormBinding implements ViewBinding {
  /**
   * Set from the root cast in bind; a non-ConstraintLayout root fails there with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Cancel text view
   */
  @NonNull
  public final TextView cancelText;

  /**
   * Input edit text field
   */
  @NonNull
  public final AppCompatEditText input;

  /**
   * Confirm text view
   */
  @NonNull
  public final TextView confirmText;

  /**
   * Title text view
   */
  @NonNull
  public final TextView titleText;

  /**
   * rootView1 receives the view found as cardStroke and is checked for presence only; it is not
   * stored.
   */
  private InputFormBinding(@NonNull ConstraintLayout rootView, @NonNull View rootView1,
      @NonNull TextView cancelText, @NonNull AppCompatEditText inputEditText,
      @NonNull TextView confirmText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelText = cancelText;
    this.input = inputEditText;
    this.confirmText = confirmText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new InputFormBinding instance and add to parent.
   * @param inflater LayoutInflater to use for inflation
   * @param parent Parent ViewGroup to attach to
   * @param attachToParent Whether to attach to parent
   * @return New InputFormBinding instance
   */
  @NonNull
  public static InputFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and calling addView afterwards lets bind run on the detached
    // view first; a null parent with attachToParent true throws NullPointerException.
    View view = inflater.inflate(R.layout.input_form, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Bind InputFormBinding to existing view hierarchy.
   * @param rootView Root view of the layout
   * @return New InputFormBinding instance
   * @throws NullPointerException if required views are missing
   */
  @NonNull
  public static InputFormBinding bind(@NonNull View rootView) {
    int viewId;
    // viewId records the current lookup so the error after this block names the view that was
    // missing.
    missingViewValue: {
      viewId = 2131296372;
      View cardStroke = ViewBindings.findChildViewById(rootView, viewId);
      if (cardStroke == null) {
        break missingViewValue;
      }

      viewId = 2131296390;
      TextView cancelText = (TextView) ViewBindings.findChildViewById(rootView, viewId);
      if (cancelText == null) {
        break missingViewValue;
      }

      viewId = 2131296600;
      // The cast assumes the layout declares an AppCompatEditText or subclass at this id; any
      // other type throws ClassCastException.
      AppCompatEditText inputEditText =
          (AppCompatEditText) ViewBindings.findChildViewById(rootView, viewId);
      if (inputEditText == null) {
        break missingViewValue;
      }

      viewId = 2131296980;
      TextView confirmText = (TextView) ViewBindings.findChildViewById(rootView, viewId);
      if (confirmText == null) {
        break missingViewValue;
      }

      viewId = 2131297030;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, viewId);
      if (titleText == null) {
        break missingViewValue;
      }

      return new InputFormBinding((ConstraintLayout) rootView, cardStroke, cancelText,
          inputEditText, confirmText, titleText);
    }
    // Resources.NotFoundException replaces the NullPointerException if the failing id has no
    // resource name.
    String resourceName = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
