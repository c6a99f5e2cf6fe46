/*
 * Gives typed references to the text views and check icon of the text_list layout. bind checks
 * seven child IDs in order and throws with the resource name of the first one missing. Otherwise
 * it builds the binding on the root cast to ConstraintLayout. inflate creates the layout
 * unattached, optionally adds it to the parent, then binds it.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elreno.cloud.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 布局 R.layout.text_list 的 ViewBinding 类。
 */
public final class TextListBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Taken from R.id.label.
   */
  @NonNull
  public final TextView hintText;

  /**
   * Taken from R.id.picture.
   */
  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final TextView titleText;

  /**
   * A TextView taken from R.id.subtitleText.
   */
  @NonNull
  public final TextView cancelButton;

  /**
   * A TextView taken from R.id.summary.
   */
  @NonNull
  public final TextView confirmButton;

  /**
   * divider and separator are required by bind but not stored. The other parameters map to fields
   * by the assignments below, not by their names, and several share the TextView type, so the
   * argument order in bind must stay in step.
   */
  private TextListBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider,
      @NonNull TextView label,
      @NonNull ImageView image,
      @NonNull View separator,
      @NonNull TextView title,
      @NonNull TextView subtitle,
      @NonNull TextView summary) {
    this.rootView = rootView;
    this.hintText = label;
    this.checkIcon = image;
    this.titleText = title;
    this.cancelButton = subtitle;
    this.confirmButton = summary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.picture;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // This ID matches its field name, titleText, unlike the other IDs in this binding.
      id = R.id.titleText;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.summary;
      TextView summary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed, so a missing ID is reported before a
      // ClassCastException for a root that is not a ConstraintLayout.
      return new TextListBinding((ConstraintLayout) rootView, divider, label, image, separator, title, subtitle, summary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TextListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.text_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
