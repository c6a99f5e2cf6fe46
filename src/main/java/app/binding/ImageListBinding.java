package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the image list layout.
 * Provides type-safe access to views in the layout
 */
public final class ImageListBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout; any other root type throws ClassCastException there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Close icon
   */
  @NonNull
  public final ImageView closeIcon;

  /**
   * RecyclerView for list items
   */
  @NonNull
  public final RecyclerView recyclerList;

  /**
   * rootView1 and titleText are required lookups that are not stored; only thumbnailImage and
   * listRecycler are exposed.
   */
  private ImageListBinding(@NonNull ConstraintLayout rootView, @NonNull View rootView1,
      @NonNull ImageView thumbnailImage, @NonNull RecyclerView listRecycler,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeIcon = thumbnailImage;
    this.recyclerList = listRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new ImageListBinding instance and add to parent.
   * @param inflater LayoutInflater to use for inflation
   * @param parent Parent ViewGroup to attach to
   * @param attachToParent Whether to attach to parent
   * @return New ImageListBinding instance
   */
  @NonNull
  public static ImageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; addView runs only when attachToParent is true and then
    // needs a non-null parent.
    View view = inflater.inflate(R.layout.image_list, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Bind ImageListBinding to existing view hierarchy.
   * @param rootView Root view of the layout
   * @return New ImageListBinding instance
   * @throws NullPointerException if required views are missing
   */
  @NonNull
  public static ImageListBinding bind(@NonNull View rootView) {
    int viewId;
    // viewId is updated before each lookup so that a break reports the first missing view by name.
    missingViewValue: {
      viewId = 2131296372;
      View headerToolbar = ViewBindings.findChildViewById(rootView, viewId);
      if (headerToolbar == null) {
        break missingViewValue;
      }

      viewId = 2131296422;
      ImageView thumbnailImage = (ImageView) ViewBindings.findChildViewById(rootView, viewId);
      if (thumbnailImage == null) {
        break missingViewValue;
      }

      viewId = 2131296884;
      // The cast requires a RecyclerView or subclass at this id, otherwise ClassCastException is
      // thrown instead of the missing-view error.
      RecyclerView listRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, viewId);
      if (listRecycler == null) {
        break missingViewValue;
      }

      viewId = 2131297030;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, viewId);
      if (titleText == null) {
        break missingViewValue;
      }

      return new ImageListBinding((ConstraintLayout) rootView, headerToolbar, thumbnailImage,
          listRecycler, titleText);
    }
    // The NullPointerException message names the missing view; an id without a name throws
    // Resources.NotFoundException.
    String resourceName = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
