package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the children of R.layout.cell_media; the root itself is also passed as back and not stored
 * a second time.
 */
public final class CellMediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view under R.id.icon must be an ImageView or subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final TextView renewButton;

  @NonNull
  public final TextView powerButton;

  /**
   * Arguments arrive in lookup order (body, heading, icon), then back; the parameter names match
   * neither the ids nor the fields.
   */
  private CellMediaBinding(@NonNull ConstraintLayout rootView, @NonNull TextView subtitleText,
      @NonNull TextView titleText, @NonNull ImageView thumbnailImage,
      @NonNull ConstraintLayout back) {
    this.rootView = rootView;
    // The ImageView found under R.id.icon is exposed as iconImage.
    this.cardImage = thumbnailImage;
    // renewButton holds the TextView under R.id.body and powerButton the one under R.id.heading;
    // swapping these lines swaps which text each field reaches.
    this.renewButton = subtitleText;
    this.powerButton = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A non-null parent still supplies the root's layout params even when attachToParent is false.
   */
  @NonNull
  public static CellMediaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches; the check below adds the root only when asked, needing a
    // non-null parent then.
    View root = inflater.inflate(R.layout.cell_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellMediaBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // The first failed lookup leaves its id in id and is reported below.
    missingId: {
      id = R.id.body;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      // The root is cast once and used both as the root and as the back argument; a
      // non-ConstraintLayout root throws here.
      ConstraintLayout back = (ConstraintLayout) rootView;

      return new CellMediaBinding(back, subtitleText, titleText, thumbnailImage, back);
    }
    // Reached only on a missing child; the message names that child's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
