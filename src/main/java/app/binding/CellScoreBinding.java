/*
 * Binds R.layout.cell_score. bind looks up four TextViews in order, and the private constructor
 * keeps three of them. The one under R.id.subtitle is discarded, though it must still be present.
 * Only the three-argument inflate exists, and it goes through bind, so a missing view ends in a
 * NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CellScoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the TextView found under R.id.min.
   */
  @NonNull
  public final TextView scoreText;

  /**
   * Holds the TextView found under R.id.content.
   */
  @NonNull
  public final TextView subtitleText;

  /**
   * Holds the TextView found under R.id.size.
   */
  @NonNull
  public final TextView titleText;

  /**
   * hintText comes from R.id.subtitle and is not stored, so that view is only checked for
   * presence.
   */
  private CellScoreBinding(@NonNull ConstraintLayout rootView, @NonNull TextView scoreText,
      @NonNull TextView subtitleText, @NonNull TextView titleText, @NonNull TextView hintText) {
    this.rootView = rootView;
    this.scoreText = scoreText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellScoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the root itself is returned; with attachToParent true it is added
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellScoreBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks out here with id naming the missing view.
    missingId: {
      id = R.id.min;
      TextView scoreText = ViewBindings.findChildViewById(rootView, id);
      if (scoreText == null) {
        break missingId;
      }

      id = R.id.content;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.size;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // The root must also be a ConstraintLayout for this cast to succeed.
      return new CellScoreBinding((ConstraintLayout) rootView, scoreText, subtitleText, titleText,
          hintText);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
