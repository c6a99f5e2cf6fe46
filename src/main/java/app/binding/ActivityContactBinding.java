/*
 * Wraps the view tree of R.layout.activity_contact. Either inflate builds the tree and hands its
 * root to bind, or a caller passes an existing root to bind directly. bind looks up nine required
 * child views by id in ascending id order and stops at the first one it cannot find. The
 * ConstraintLayout root is returned by getRoot, and four TextViews are exposed as public final
 * fields.
 */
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

public final class ActivityContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  private ActivityContactBinding(@NonNull ConstraintLayout rootView, @NonNull View nameLabel,
      @NonNull TextView nameText, @NonNull View statusLabel, @NonNull View subtitleLabel,
      @NonNull View valueLabel, @NonNull TextView valueText, @NonNull ImageCaptionBinding caption,
      @NonNull TextView statusText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.nameText = nameText;
    this.statusText = statusText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, so the root gets no layout params from a container.
   */
  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching is wanted. A non-null parent still supplies layout
    // params here, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_contact, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException. The
    // one-argument inflate always passes false, so it never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the failed lookup's value.
    // For example, if the first two lookups succeed and statusLabel is null, id is 2131296507 when
    // control reaches the throw.
    missingId: {
      id = 2131296372;
      View nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = 2131296436;
      // findChildViewById is generic. If the view with this id is not a TextView, the assignment
      // throws ClassCastException instead of breaking out.
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131296507;
      View statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = 2131296508;
      View subtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      id = 2131296509;
      View valueLabel = ViewBindings.findChildViewById(rootView, id);
      if (valueLabel == null) {
        break missingId;
      }

      id = 2131296982;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = 2131297038;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // Only the include's presence is checked in this block. The found view then becomes the root
      // passed to ImageCaptionBinding.bind.
      ImageCaptionBinding caption = ImageCaptionBinding.bind(include);

      id = 2131297117;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131297119;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // This cast throws ClassCastException when rootView is not a ConstraintLayout, for example
      // when bind is handed the root of some other layout.
      return new ActivityContactBinding((ConstraintLayout) rootView, nameLabel, nameText, statusLabel,
          subtitleLabel, valueLabel, valueText, caption, statusText, subtitleText);
    }
    // Reached only through a break. getResourceName turns the stored numeric id into a resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
