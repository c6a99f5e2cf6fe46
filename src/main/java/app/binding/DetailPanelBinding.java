package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the detail panel layout.
 * Provides type-safe access to views in the layout
 */
public final class DetailPanelBinding implements ViewBinding {
  /**
   * The root is stored as the ConstraintLayout produced by the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Icon image view
   */
  @NonNull
  public final ImageView icon;

  /**
   * Cancel label
   */
  @NonNull
  public final TextView cancelLabel;

  /**
   * Badge image view
   */
  @NonNull
  public final ImageView badge;

  /**
   * First option label
   */
  @NonNull
  public final TextView firstOptionLabel;

  /**
   * Second option label
   */
  @NonNull
  public final TextView secondOptionLabel;

  /**
   * Confirm label
   */
  @NonNull
  public final TextView confirmLabel;

  /**
   * Arguments are positional: the icon field takes the view found as background, while rootView1,
   * topBackground and bottomBackground are required but not stored. bind must pass them in this
   * order.
   */
  private DetailPanelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView background,
      @NonNull View rootView1, @NonNull TextView header, @NonNull View topBackground,
      @NonNull ImageView superLikeBadge, @NonNull TextView value1, @NonNull TextView value2,
      @NonNull TextView value3, @NonNull TextView bottomBackground) {
    this.rootView = rootView;
    // The exposed icon field holds the ImageView looked up as background.
    this.icon = background;
    this.cancelLabel = header;
    this.badge = superLikeBadge;
    this.firstOptionLabel = value1;
    this.secondOptionLabel = value2;
    this.confirmLabel = value3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new DetailPanelBinding instance and add to parent.
   * @param inflater LayoutInflater to use for inflation
   * @param parent Parent ViewGroup to attach to
   * @param attachToParent Whether to attach to parent
   * @return New DetailPanelBinding instance
   */
  @NonNull
  public static DetailPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent works only when attachToParent is false; otherwise addView throws
    // NullPointerException.
    View view = inflater.inflate(R.layout.detail_panel, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Bind DetailPanelBinding to existing view hierarchy.
   * @param rootView Root view of the layout
   * @return New DetailPanelBinding instance
   * @throws NullPointerException if required views are missing
   */
  @NonNull
  public static DetailPanelBinding bind(@NonNull View rootView) {
    int viewId;
    // Nine views are required; the first missing one stops the block and its id stays in viewId
    // for the error message.
    missingViewValue: {
      viewId = 2131296335;
      ImageView background = (ImageView) ViewBindings.findChildViewById(rootView, viewId);
      if (background == null) {
        break missingViewValue;
      }

      viewId = 2131296372;
      View cardBackground = ViewBindings.findChildViewById(rootView, viewId);
      if (cardBackground == null) {
        break missingViewValue;
      }

      viewId = 2131296390;
      TextView header = (TextView) ViewBindings.findChildViewById(rootView, viewId);
      if (header == null) {
        break missingViewValue;
      }

      viewId = 2131296507;
      View ageNameBackground = ViewBindings.findChildViewById(rootView, viewId);
      if (ageNameBackground == null) {
        break missingViewValue;
      }

      viewId = 2131296899;
      // The cast requires an ImageView at this id; a different view type throws ClassCastException
      // instead of the missing-view error.
      ImageView superLikeBadge = (ImageView) ViewBindings.findChildViewById(rootView, viewId);
      if (superLikeBadge == null) {
        break missingViewValue;
      }

      viewId = 2131296977;
      TextView value1 = (TextView) ViewBindings.findChildViewById(rootView, viewId);
      if (value1 == null) {
        break missingViewValue;
      }

      viewId = 2131296978;
      TextView value2 = (TextView) ViewBindings.findChildViewById(rootView, viewId);
      if (value2 == null) {
        break missingViewValue;
      }

      viewId = 2131296980;
      TextView value3 = (TextView) ViewBindings.findChildViewById(rootView, viewId);
      if (value3 == null) {
        break missingViewValue;
      }

      viewId = 2131297030;
      TextView bottomBackground = (TextView) ViewBindings.findChildViewById(rootView, viewId);
      if (bottomBackground == null) {
        break missingViewValue;
      }

      // Argument order must match the constructor: cardBackground goes into rootView1 and
      // ageNameBackground into topBackground.
      return new DetailPanelBinding((ConstraintLayout) rootView, background, cardBackground,
          header, ageNameBackground, superLikeBadge, value1, value2, value3, bottomBackground);
    }
    // The message names the first missing view; an unnamed id throws Resources.NotFoundException
    // instead.
    String resourceName = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
