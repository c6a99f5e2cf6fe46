/*
 * Gives typed references to the image and two text views of the player_image_text layout. bind
 * checks R.id.avatar, R.id.name and R.id.description in that order and throws with the resource
 * name of the first one missing. Otherwise it builds the binding on the root cast to
 * ConstraintLayout. inflate builds the layout unattached, optionally adds it to the parent, then
 * binds it.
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
 * 布局 R.layout.player_image_text 的 ViewBinding 类。
 */
public final class PlayerImageTextBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Taken from R.id.avatar.
   */
  @NonNull
  public final ImageView image;

  /**
   * Taken from R.id.name.
   */
  @NonNull
  public final TextView title;

  /**
   * Taken from R.id.description.
   */
  @NonNull
  public final TextView subtitle;

  /**
   * The frame parameter receives the root a second time and is not stored.
   */
  private PlayerImageTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image,
      @NonNull ConstraintLayout frame,
      @NonNull TextView title,
      @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerImageTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Cast after the avatar check, so a missing R.id.avatar is reported before a root that is
      // not a ConstraintLayout throws ClassCastException.
      ConstraintLayout frame = (ConstraintLayout) rootView;

      id = R.id.name;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.description;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      return new PlayerImageTextBinding(frame, image, frame, title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PlayerImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.player_image_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
