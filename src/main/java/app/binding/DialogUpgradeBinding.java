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

import com.elreno.cloud.weight.ProgressBtn;

/**
 * View binding for the upgrade dialog layout.
 * Provides type-safe access to views in the layout
 */
public final class DialogUpgradeBinding implements ViewBinding {
  /**
   * Set from the root cast in bind, which fails with ClassCastException for a non-ConstraintLayout
   * root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Icon image view
   */
  @NonNull
  public final ImageView closeIcon;

  /**
   * Upgrade text view
   */
  @NonNull
  public final TextView upgradeText;

  /**
   * Md text view
   */
  @NonNull
  public final TextView subtitle;

  /**
   * Progress button
   */
  @NonNull
  public final ProgressBtn progressButton;

  /**
   * Version text view
   */
  @NonNull
  public final TextView versionText;

  /**
   * rootView1 is checked for presence only; every other looked-up view is exposed.
   */
  private DialogUpgradeBinding(@NonNull ConstraintLayout rootView, @NonNull View rootView1,
      @NonNull ImageView iconImage, @NonNull TextView nameText, @NonNull TextView mdText,
      @NonNull ProgressBtn progressBtn, @NonNull TextView statuText) {
    this.rootView = rootView;
    // The fields do not follow the parameter names: closeIcon gets iconImage, upgradeText
    // nameText, subtitle mdText and versionText statuText.
    this.closeIcon = iconImage;
    this.upgradeText = nameText;
    this.subtitle = mdText;
    this.progressButton = progressBtn;
    this.versionText = statuText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new DialogUpgradeBinding instance and add to parent.
   * @param inflater LayoutInflater to use for inflation
   * @param parent Parent ViewGroup to attach to
   * @param attachToParent Whether to attach to parent
   * @return New DialogUpgradeBinding instance
   */
  @NonNull
  public static DialogUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    View view = inflater.inflate(R.layout.dialog_upgrade, parent, false);
    // A non-null parent still supplies the root's layout params even when attachToParent is false.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Bind DialogUpgradeBinding to existing view hierarchy.
   * @param rootView Root view of the layout
   * @return New DialogUpgradeBinding instance
   * @throws NullPointerException if required views are missing
   */
  @NonNull
  public static DialogUpgradeBinding bind(@NonNull View rootView) {
    // Lookup order decides which id is reported when several views are missing: the header first,
    // the status text last.
    int viewId;
    // viewId is set before each lookup so that breaking out reports the first missing view by
    // name.
    missingViewValue: {
      // The ids here are literal numbers, not R.id constants; each must equal the id built for
      // dialog_upgrade, or its lookup misses and bind throws.
      viewId = 2131296372;
      // Looked up as a plain View, so only presence is checked here, not type.
      View cardHeader = ViewBindings.findChildViewById(rootView, viewId);
      if (cardHeader == null) {
        break missingViewValue;
      }

      viewId = 2131296422;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, viewId);
      if (iconImage == null) {
        break missingViewValue;
      }

      viewId = 2131296432;
      // A view of the wrong type at a looked-up id throws ClassCastException here rather than the
      // missing-view exception.
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, viewId);
      if (nameText == null) {
        break missingViewValue;
      }

      viewId = 2131296489;
      TextView mdText = (TextView) ViewBindings.findChildViewById(rootView, viewId);
      if (mdText == null) {
        break missingViewValue;
      }

      viewId = 2131296834;
      // The cast requires a ProgressBtn or subclass at this id; any other type throws
      // ClassCastException.
      ProgressBtn progressBtn = (ProgressBtn) ViewBindings.findChildViewById(rootView, viewId);
      if (progressBtn == null) {
        break missingViewValue;
      }

      viewId = 2131297100;
      TextView statuText = (TextView) ViewBindings.findChildViewById(rootView, viewId);
      if (statuText == null) {
        break missingViewValue;
      }

      // cardHeader is passed into rootView1 and is not stored.
      return new DialogUpgradeBinding((ConstraintLayout) rootView, cardHeader, iconImage,
          nameText, mdText, progressBtn, statuText);
    }
    // The message names the missing id; an unnamed id throws Resources.NotFoundException instead.
    String resourceName = rootView.getResources().getResourceName(viewId);
    // Thrown only after the name resolves, so the message always carries the full resource name of
    // the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
