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
 * View binding for the profile card layout.
 * Provides type-safe access to views in the layout
 */
public final class ProfileCardBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so this field is never reached with another root
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Close text view
   */
  @NonNull
  public final TextView closeText;

  /**
   * Never-show check icon
   */
  @NonNull
  public final ImageView neverShowIcon;

  /**
   * Never-show text view
   */
  @NonNull
  public final TextView neverShowText;

  /**
   * Confirm text view
   */
  @NonNull
  public final TextView confirmText;

  /**
   * cardBackground and chipText must exist in the layout but are not kept, so callers cannot reach
   * them through this binding.
   */
  private ProfileCardBinding(@NonNull ConstraintLayout rootView, @NonNull View cardBackground,
      @NonNull TextView nameText, @NonNull ImageView avatarImage,
      @NonNull TextView subtitleText, @NonNull TextView utilityButton,
      @NonNull TextView chipText) {
    this.rootView = rootView;
    this.closeText = nameText;
    this.neverShowIcon = avatarImage;
    this.neverShowText = subtitleText;
    this.confirmText = utilityButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new ProfileCardBinding instance and add to parent.
   * @param inflater LayoutInflater to use for inflation
   * @param parent Parent ViewGroup to attach to
   * @param attachToParent Whether to attach to parent
   * @return New ProfileCardBinding instance
   */
  @NonNull
  public static ProfileCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent only after inflation with attachToParent false; a true flag with
    // a null parent throws NullPointerException.
    View view = inflater.inflate(R.layout.profile_card, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Bind ProfileCardBinding to existing view hierarchy.
   * @param rootView Root view of the layout
   * @return New ProfileCardBinding instance
   * @throws NullPointerException if required views are missing
   */
  @NonNull
  public static ProfileCardBinding bind(@NonNull View rootView) {
    int viewId;
    // Lookups run in a fixed order and stop at the first null, so only one missing view is
    // reported even when several are absent.
    missingViewValue: {
      viewId = 2131296372;
      View cardBackground = ViewBindings.findChildViewById(rootView, viewId);
      if (cardBackground == null) {
        break missingViewValue;
      }

      viewId = 2131296390;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, viewId);
      if (nameText == null) {
        break missingViewValue;
      }

      viewId = 2131296406;
      ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, viewId);
      if (avatarImage == null) {
        break missingViewValue;
      }

      viewId = 2131296977;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, viewId);
      if (subtitleText == null) {
        break missingViewValue;
      }

      viewId = 2131296980;
      TextView utilityButton = (TextView) ViewBindings.findChildViewById(rootView, viewId);
      if (utilityButton == null) {
        break missingViewValue;
      }

      // chipText is required here even though the constructor drops it; removing it from the
      // layout still makes bind throw.
      viewId = 2131297030;
      TextView chipText = (TextView) ViewBindings.findChildViewById(rootView, viewId);
      if (chipText == null) {
        break missingViewValue;
      }

      return new ProfileCardBinding((ConstraintLayout) rootView, cardBackground, nameText,
          avatarImage, subtitleText, utilityButton, chipText);
    }
    // The message carries the resource name of the last id tried, which is the missing one.
    String resourceName = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
