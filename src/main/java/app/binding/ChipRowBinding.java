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
 * View binding for the chip row layout.
 * Provides type-safe access to views in the layout
 */
public final class ChipRowBinding implements ViewBinding {
  /**
   * The root is stored as a ConstraintLayout because bind casts the given view to that type, so a
   * layout with any other root type fails with ClassCastException in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Close text view
   */
  @NonNull
  public final TextView closeText;

  /**
   * Delete option text view
   */
  @NonNull
  public final TextView deleteOptionText;

  /**
   * Edit option text view
   */
  @NonNull
  public final TextView editOptionText;

  /**
   * Only three of the seven views are kept; rootView1, labelExtra and spacer are looked up only so
   * that bind fails early when they are missing from the layout.
   */
  private ChipRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull View rootView1,
      @NonNull TextView labelText,
      @NonNull TextView valueText,
      @NonNull View labelExtra,
      @NonNull View spacer,
      @NonNull TextView hintText) {
    this.rootView = rootView;
    this.closeText = labelText;
    this.deleteOptionText = valueText;
    this.editOptionText = hintText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new ChipRowBinding instance and add to parent.
   * @param inflater LayoutInflater to use for inflation
   * @param parent Parent ViewGroup to attach to
   * @param attachToParent Whether to attach to parent
   * @return New ChipRowBinding instance
   */
  @NonNull
  public static ChipRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false so the view is not attached before binding; when
    // attachToParent is true a null parent makes addView throw NullPointerException.
    View view = inflater.inflate(R.layout.chip_row, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Bind ChipRowBinding to existing view hierarchy.
   * @param rootView Root view of the layout
   * @return New ChipRowBinding instance
   * @throws NullPointerException if required views are missing
   */
  @NonNull
  public static ChipRowBinding bind(@NonNull View rootView) {
    int viewId;
    // Each lookup stores its id in viewId before searching, so breaking out of this block reports
    // the first missing view by its resource name.
    missingViewValue: {
      viewId = 2131296372;
      View cardBackground = ViewBindings.findChildViewById(rootView, viewId);
      if (cardBackground == null) {
        break missingViewValue;
      }

      viewId = 2131296390;
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, viewId);
      if (labelText == null) {
        break missingViewValue;
      }

      viewId = 2131296486;
      TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, viewId);
      if (valueText == null) {
        break missingViewValue;
      }

      viewId = 2131296507;
      View labelExtra = ViewBindings.findChildViewById(rootView, viewId);
      if (labelExtra == null) {
        break missingViewValue;
      }

      viewId = 2131296508;
      View spacer = ViewBindings.findChildViewById(rootView, viewId);
      if (spacer == null) {
        break missingViewValue;
      }

      viewId = 2131296887;
      TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, viewId);
      if (hintText == null) {
        break missingViewValue;
      }

      return new ChipRowBinding((ConstraintLayout) rootView, cardBackground, labelText, valueText,
          labelExtra, spacer, hintText);
    }
    // getResourceName throws Resources.NotFoundException if the id has no name, which would
    // replace the intended NullPointerException.
    String resourceName = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
