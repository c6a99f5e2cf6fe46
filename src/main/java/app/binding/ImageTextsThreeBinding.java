/*
 * Binds R.layout.image_texts_three. bind requires four child views found by id in ascending order.
 * It exposes the ImageView and two TextViews, and returns the ConstraintLayout root from getRoot.
 * A missing view triggers a NullPointerException naming the first one missing.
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

public final class ImageTextsThreeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Parameter order matches the lookups: imageLabel, imageView, titleText, subtitleText. The two
   * TextView parameters can be swapped without a compile error, so keep them aligned with bind.
   */
  private ImageTextsThreeBinding(@NonNull ConstraintLayout rootView, @NonNull View imageLabel,
      @NonNull ImageView imageView, @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextsThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when non-null, supplies layout params. Attaching happens separately through
    // addView, which needs that parent to be non-null when the flag is true.
    View root = inflater.inflate(R.layout.image_texts_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextsThreeBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found.
    int id;
    // Control breaks out at the first null with id set to that lookup's value. For example, if
    // imageLabel is present but imageView is not, id is 2131296402 at the throw.
    missingId: {
      id = 2131296372;
      View imageLabel = ViewBindings.findChildViewById(rootView, id);
      if (imageLabel == null) {
        break missingId;
      }

      // A view under this id must be an ImageView, or the assignment throws ClassCastException.
      id = 2131296402;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131296599;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131296741;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Throws ClassCastException unless rootView is a ConstraintLayout.
      return new ImageTextsThreeBinding((ConstraintLayout) rootView, imageLabel, imageView,
          titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
