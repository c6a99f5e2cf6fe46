/*
 * Binds R.layout.two_image_text. bind requires five child views found by id in ascending order: a
 * plain View, then TextViews and ImageViews. Two TextView and two ImageView fields are exposed,
 * and getRoot returns the ConstraintLayout root. The first view not found aborts binding with a
 * NullPointerException naming its resource.
 */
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

public final class TwoImageTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final TextView secondText;

  /**
   * Parameters follow lookup order, so each text comes before its image. The fields declare each
   * image first, so keep call sites matched to bind.
   */
  private TwoImageTextBinding(@NonNull ConstraintLayout rootView, @NonNull View firstLabel,
      @NonNull TextView firstText, @NonNull ImageView firstImage, @NonNull TextView secondText,
      @NonNull ImageView secondImage) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.firstText = firstText;
    this.secondImage = secondImage;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params without attaching. The addView below attaches the
    // root and fails if the flag is true and the parent is null.
    View root = inflater.inflate(R.layout.two_image_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoImageTextBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Each id is stored before its lookup, so a break leaves id pointing at the failed one. For
    // example, if the first three lookups succeed and secondText is absent, id is 2131296741.
    missingId: {
      id = 2131296372;
      View firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = 2131296599;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = 2131296610;
      // findChildViewById's result type comes from the assignment, so a view here that is not an
      // ImageView throws ClassCastException.
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = 2131296741;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = 2131296793;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new TwoImageTextBinding((ConstraintLayout) rootView, firstLabel, firstText, firstImage,
          secondText, secondImage);
    }
    // Only reached by a break. getResourceName converts the numeric id into a resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
