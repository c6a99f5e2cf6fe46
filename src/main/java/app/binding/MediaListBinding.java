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
 * View binding for the media list layout.
 * Provides type-safe access to views in the layout
 */
public final class MediaListBinding implements ViewBinding {
  /**
   * bind casts the root to ConstraintLayout, so only layouts with that root type can bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Close icon
   */
  @NonNull
  public final ImageView closeIcon;
  /**
   * Confirm text view
   */
  @NonNull
  public final TextView confirmText;

  /**
   * RecyclerView for the media items
   */
  @NonNull
  public final RecyclerView recycler;

  /**
   * Title text view
   */
  @NonNull
  public final TextView titleText;

  /**
   * rootView1 receives the view found as headerToolbar, which must exist but is not exposed.
   */
  private MediaListBinding(@NonNull ConstraintLayout rootView, @NonNull View rootView1,
      @NonNull ImageView closeIcon, @NonNull TextView confirmText,
      @NonNull RecyclerView photoRecycler, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.confirmText = confirmText;
    this.recycler = photoRecycler;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new MediaListBinding instance and add to parent.
   * @param inflater LayoutInflater to use for inflation
   * @param parent Parent ViewGroup to attach to
   * @param attachToParent Whether to attach to parent
   * @return New MediaListBinding instance
   */
  @NonNull
  public static MediaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added after inflation only when attachToParent is true, which also requires a
    // non-null parent.
    View view = inflater.inflate(R.layout.media_list, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Bind MediaListBinding to existing view hierarchy.
   * @param rootView Root view of the layout
   * @return New MediaListBinding instance
   * @throws NullPointerException if required views are missing
   */
  @NonNull
  public static MediaListBinding bind(@NonNull View rootView) {
    int viewId;
    // viewId tracks the current lookup so a break reports exactly the view that was missing.
    missingViewValue: {
      viewId = 2131296372;
      View headerToolbar = ViewBindings.findChildViewById(rootView, viewId);
      if (headerToolbar == null) {
        break missingViewValue;
      }

      viewId = 2131296422;
      ImageView closeIcon = (ImageView) ViewBindings.findChildViewById(rootView, viewId);
      if (closeIcon == null) {
        break missingViewValue;
      }

      viewId = 2131296432;
      TextView confirmText = (TextView) ViewBindings.findChildViewById(rootView, viewId);
      if (confirmText == null) {
        break missingViewValue;
      }

      viewId = 2131296884;
      // The cast requires a RecyclerView or subclass at this id; any other type throws
      // ClassCastException.
      RecyclerView photoRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, viewId);
      if (photoRecycler == null) {
        break missingViewValue;
      }

      viewId = 2131297030;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, viewId);
      if (titleText == null) {
        break missingViewValue;
      }

      return new MediaListBinding((ConstraintLayout) rootView, headerToolbar, closeIcon,
          confirmText, photoRecycler, titleText);
    }
    // getResourceName can throw Resources.NotFoundException, replacing the intended
    // NullPointerException.
    String resourceName = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
