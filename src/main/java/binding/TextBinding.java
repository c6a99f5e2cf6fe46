/*
 * Gives a typed reference to the single text view of the text layout. bind requires R.id.line and
 * then R.id.message, and throws with the resource name of the first one missing; otherwise it
 * builds the binding. inflate creates the layout unattached, optionally adds it to the parent,
 * then binds it.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elreno.cloud.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 布局 R.layout.text 的 ViewBinding 类。
 */
public final class TextBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Taken from R.id.message.
   */
  @NonNull
  public final TextView textView;

  /**
   * line is checked for presence by bind but not stored.
   */
  private TextBinding(@NonNull ConstraintLayout rootView,
      @NonNull View line,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.textView = title;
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
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.message;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a missing ID is reported before a
      // wrongly typed root fails.
      return new TextBinding((ConstraintLayout) rootView, line, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
