package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the dual label layout.
 * Provides type-safe access to views in the layout
 */
public final class DualLabelBinding implements ViewBinding {
  /**
   * The root field holds the view cast to ConstraintLayout in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Cancel text view
   */
  @NonNull
  public final TextView cancelText;

  /**
   * Next step text view, enabled when the countdown ends
   */
  @NonNull
  public final TextView nextStepText;

  /**
   * Only firstLabelText and thirdText are stored; rootView1, secondLabelText and fourthText are
   * required lookups that are then dropped.
   */
  private DualLabelBinding(@NonNull ConstraintLayout rootView, @NonNull View rootView1,
      @NonNull TextView firstLabelText, @NonNull TextView secondLabelText,
      @NonNull TextView thirdText, @NonNull TextView fourthText) {
    this.rootView = rootView;
    this.cancelText = firstLabelText;
    this.nextStepText = thirdText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new DualLabelBinding instance and add to parent.
   * @param inflater LayoutInflater to use for inflation
   * @param parent Parent ViewGroup to attach to
   * @param attachToParent Whether to attach to parent
   * @return New DualLabelBinding instance
   */
  @NonNull
  public static DualLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed only when attachToParent is false; otherwise addView throws
    // NullPointerException.
    View view = inflater.inflate(R.layout.dual_label, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Bind DualLabelBinding to existing view hierarchy.
   * @param rootView Root view of the layout
   * @return New DualLabelBinding instance
   * @throws NullPointerException if required views are missing
   */
  @NonNull
  public static DualLabelBinding bind(@NonNull View rootView) {
    int viewId;
    // Lookups stop at the first missing view, leaving viewId set to that view's id.
    missingViewValue: {
      viewId = 2131296372;
      View cardContainer = ViewBindings.findChildViewById(rootView, viewId);
      if (cardContainer == null) {
        break missingViewValue;
      }

      viewId = 2131296390;
      TextView firstLabelText = (TextView) ViewBindings.findChildViewById(rootView, viewId);
      if (firstLabelText == null) {
        break missingViewValue;
      }

      viewId = 2131296977;
      TextView secondLabelText = (TextView) ViewBindings.findChildViewById(rootView, viewId);
      if (secondLabelText == null) {
        break missingViewValue;
      }

      viewId = 2131296980;
      TextView thirdText = (TextView) ViewBindings.findChildViewById(rootView, viewId);
      if (thirdText == null) {
        break missingViewValue;
      }

      // fourthText must be present even though it is not stored; without it bind throws.
      viewId = 2131297030;
      TextView fourthText = (TextView) ViewBindings.findChildViewById(rootView, viewId);
      if (fourthText == null) {
        break missingViewValue;
      }

      return new DualLabelBinding((ConstraintLayout) rootView, cardContainer, firstLabelText,
          secondLabelText, thirdText, fourthText);
    }
    // An id without a resource name throws Resources.NotFoundException instead of the
    // NullPointerException.
    String resourceName = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
