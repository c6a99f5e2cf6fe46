/*
 * Gives typed references to the views of the float_view layout, including the custom FloatView.
 * bind looks up each required child ID in order and casts it to its widget type. At the first ID
 * not found, it throws with that ID's resource name; otherwise it builds the binding around the
 * root cast to ConstraintLayout. The one-argument inflate delegates with no parent and no
 * attaching. The three-argument form inflates unattached, optionally adds the view to the parent,
 * then calls bind.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elreno.video.widget.FloatView;

import com.elreno.cloud.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 布局 R.layout.float_view 的 ViewBinding 类。
 */
public final class FloatViewBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Taken from R.id.icon.
   */
  @NonNull
  public final ImageView image;

  /**
   * Taken from R.id.caption.
   */
  @NonNull
  public final TextView title;

  /**
   * Cast to FloatView, so the R.id.floatView element must be that class or a subclass, otherwise
   * bind throws ClassCastException.
   */
  @NonNull
  public final FloatView floatView;

  @NonNull
  public final ImageView imageTopLeft;

  @NonNull
  public final ImageView imageTopRight;

  @NonNull
  public final FrameLayout frameTop;

  @NonNull
  public final ImageView imageBottom;

  @NonNull
  public final FrameLayout frameBottom;

  /**
   * The frame parameter receives the root again and is not stored; only rootView keeps it.
   */
  private FloatViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image,
      @NonNull ConstraintLayout frame,
      @NonNull TextView title,
      @NonNull FloatView floatView,
      @NonNull ImageView imageTopLeft,
      @NonNull ImageView imageTopRight,
      @NonNull FrameLayout frameTop,
      @NonNull ImageView imageBottom,
      @NonNull FrameLayout frameBottom) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
    this.floatView = floatView;
    this.imageTopLeft = imageTopLeft;
    this.imageTopRight = imageTopRight;
    this.frameTop = frameTop;
    this.imageBottom = imageBottom;
    this.frameBottom = frameBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.icon;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Cast between the icon and caption lookups, so a missing R.id.icon is reported before a
      // wrongly typed root is.
      ConstraintLayout frame = (ConstraintLayout) rootView;

      id = R.id.caption;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.floatView;
      FloatView floatView = (FloatView) ViewBindings.findChildViewById(rootView, id);
      if (floatView == null) {
        break missingId;
      }

      id = R.id.imageTopLeft;
      ImageView imageTopLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageTopLeft == null) {
        break missingId;
      }

      id = R.id.imageTopRight;
      ImageView imageTopRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageTopRight == null) {
        break missingId;
      }

      id = R.id.frameTop;
      FrameLayout frameTop = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameTop == null) {
        break missingId;
      }

      id = R.id.imageBottom;
      ImageView imageBottom = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageBottom == null) {
        break missingId;
      }

      id = R.id.frameBottom;
      FrameLayout frameBottom = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameBottom == null) {
        break missingId;
      }

      return new FloatViewBinding(frame, image, frame, title, floatView,
          imageTopLeft, imageTopRight, frameTop, imageBottom, frameBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * With no parent, the root gets no layout params from a container, and nothing is attached.
   */
  @NonNull
  public static FloatViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflate result is the layout's own root even when a
    // parent is given.
    View root = inflater.inflate(R.layout.float_view, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }
}
