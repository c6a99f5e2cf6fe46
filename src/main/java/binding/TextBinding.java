package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.player.LayoutRes;
import app.player.ViewIds;
import O.a_2;
import O.b_2;

/**
 * 布局 LayoutRes.text 的 ViewBinding 类。
 */
public final class TextBinding implements a_2 {
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  private TextBinding(@NonNull ConstraintLayout rootView,
      @NonNull View line,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.line;
      View line = b_2.a(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = ViewIds.message;
      TextView title = (TextView) b_2.a(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new TextBinding((ConstraintLayout) rootView, line, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
