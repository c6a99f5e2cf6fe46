/*
 * Binds R.layout.cell_text_caption, a FrameLayout root whose one required TextView is exposed as
 * messageText. Only the three-argument inflate exists. It inflates unattached, adds the root to
 * parent if asked, and then calls bind, which throws a NullPointerException naming the id if the
 * text view is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CellTextCaptionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView messageText;

  private CellTextCaptionBinding(@NonNull FrameLayout rootView, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellTextCaptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the root itself is returned; with attachToParent true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.cell_text_caption, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellTextCaptionBinding bind(@NonNull View rootView) {
    // The required child is looked up; if it is missing it is reported by its id.
    int id;
    missingId: {
      // The message text is found under R.id.min, the same id CellScoreBinding uses for scoreText.
      id = R.id.min;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // Casting to FrameLayout throws ClassCastException if the layout root is of another class.
      return new CellTextCaptionBinding((FrameLayout) rootView, messageText);
    }
    // Reached only when the lookup under R.id.min failed; the message gives its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
