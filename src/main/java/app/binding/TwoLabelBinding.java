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
 * View binding for the two-label layout.
 * Provides type-safe access to views in the layout
 */
public final class TwoLabelBinding implements ViewBinding {
  /**
   * The root is cast to ConstraintLayout in bind, so only layouts with that root type bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Value text view
   */
  @NonNull
  public final TextView primaryLabel;

  /**
   * Only valueText is stored; rootView1, secondaryLabelText and trailingText must be present but
   * are not reachable afterwards.
   */
  private TwoLabelBinding(@NonNull ConstraintLayout rootView, @NonNull View rootView1,
      @NonNull TextView secondaryLabelText, @NonNull TextView valueText,
      @NonNull TextView trailingText) {
    this.rootView = rootView;
    this.primaryLabel = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new TwoLabelBinding instance and add to parent.
   * @param inflater LayoutInflater to use for inflation
   * @param parent Parent ViewGroup to attach to
   * @param attachToParent Whether to attach to parent
   * @return New TwoLabelBinding instance
   */
  @NonNull
  public static TwoLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is fine unless attachToParent is true, in which case addView throws
    // NullPointerException.
    View view = inflater.inflate(R.layout.two_label, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Bind TwoLabelBinding to existing view hierarchy.
   * @param rootView Root view of the layout
   * @return New TwoLabelBinding instance
   * @throws NullPointerException if required views are missing
   */
  @NonNull
  public static TwoLabelBinding bind(@NonNull View rootView) {
    int viewId;
    // Lookups stop at the first missing view and viewId names it in the thrown exception.
    missingViewValue: {
      viewId = 2131296372;
      View cardContainer = ViewBindings.findChildViewById(rootView, viewId);
      if (cardContainer == null) {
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

      viewId = 2131297030;
      TextView trailingText = (TextView) ViewBindings.findChildViewById(rootView, viewId);
      if (trailingText == null) {
        break missingViewValue;
      }

      return new TwoLabelBinding((ConstraintLayout) rootView, cardContainer, secondaryLabelText,
          valueText, trailingText);
    }
    // getResourceName can throw Resources.NotFoundException for an id without a name.
    String resourceName = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
