/*
 * Binds R.layout.include_holder. Its one required child, found by id, is bound in turn by
 * ImageDetailBinding.bind, and the result is exposed as contentBinding. getRoot returns the
 * ConstraintLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IncludedHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field holds a nested binding rather than a view. Its views are reached through this
   * field's own members.
   */
  @NonNull
  public final ImageDetailBinding contentBinding;

  private IncludedHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageDetailBinding contentBinding) {
    this.rootView = rootView;
    this.contentBinding = contentBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent gives the root layout params without attaching it. The addView below attaches it
    // and needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.include_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedHolderBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // A missing child breaks out with id still 2131296798, the only id looked up here, and the
    // throw names that resource.
    missingId: {
      id = 2131296798;
      View contentBinding = ViewBindings.findChildViewById(rootView, id);
      if (contentBinding == null) {
        break missingId;
      }
      // The found child becomes the root handed to ImageDetailBinding.bind. Only its presence is
      // checked in this method.
      ImageDetailBinding binding_contentBinding = ImageDetailBinding.bind(contentBinding);

      return new IncludedHolderBinding((ConstraintLayout) rootView, binding_contentBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
