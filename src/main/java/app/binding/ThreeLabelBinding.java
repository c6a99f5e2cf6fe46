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
 * View binding for the three-label layout.
 * Provides type-safe access to views in the layout
 */
public final class ThreeLabelBinding implements ViewBinding {
  /**
   * Set from the root cast in bind, which throws ClassCastException for a non-ConstraintLayout
   * root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Agree text view
   */
  @NonNull
  public final TextView agreeText;

  /**
   * Secondary label text view
   */
  @NonNull
  public final TextView subtitleLabel;

  /**
   * Decline text view
   */
  @NonNull
  public final TextView declineText;

  /**
   * rootView1 and trailingText are checked for presence but not kept, so only the three labels are
   * exposed.
   */
  private ThreeLabelBinding(@NonNull ConstraintLayout rootView, @NonNull View rootView1,
      @NonNull TextView labelText, @NonNull TextView secondaryLabelText,
      @NonNull TextView valueText, @NonNull TextView trailingText) {
    this.rootView = rootView;
    this.agreeText = labelText;
    this.subtitleLabel = secondaryLabelText;
    this.declineText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new ThreeLabelBinding instance and add to parent.
   * @param inflater LayoutInflater to use for inflation
   * @param parent Parent ViewGroup to attach to
   * @param attachToParent Whether to attach to parent
   * @return New ThreeLabelBinding instance
   */
  @NonNull
  public static ThreeLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must not be null or addView throws NullPointerException.
    View view = inflater.inflate(R.layout.three_label, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Bind ThreeLabelBinding to existing view hierarchy.
   * @param rootView Root view of the layout
   * @return New ThreeLabelBinding instance
   * @throws NullPointerException if required views are missing
   */
  @NonNull
  public static ThreeLabelBinding bind(@NonNull View rootView) {
    int viewId;
    // Views are looked up in a fixed order; the first null breaks out with viewId still set to
    // that view's id.
    missingViewValue: {
      viewId = 2131296372;
      View cardContainer = ViewBindings.findChildViewById(rootView, viewId);
      if (cardContainer == null) {
        break missingViewValue;
      }

      viewId = 2131296390;
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, viewId);
      if (labelText == null) {
        break missingViewValue;
      }

      viewId = 2131296977;
      TextView secondaryLabelText = (TextView) ViewBindings.findChildViewById(rootView, viewId);
      if (secondaryLabelText == null) {
        break missingViewValue;
      }

      viewId = 2131296980;
      TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, viewId);
      if (valueText == null) {
        break missingViewValue;
      }

      // trailingText must be present even though the constructor drops it; removing it from the
      // layout makes bind throw.
      viewId = 2131297030;
      TextView trailingText = (TextView) ViewBindings.findChildViewById(rootView, viewId);
      if (trailingText == null) {
        break missingViewValue;
      }

      return new ThreeLabelBinding((ConstraintLayout) rootView, cardContainer, labelText,
          secondaryLabelText, valueText, trailingText);
    }
    // getResourceName throws Resources.NotFoundException if the id has no resource name.
    String resourceName = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
