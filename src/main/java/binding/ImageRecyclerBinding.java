/*
 * Gives typed references to the image and list of the image_recycler layout. bind requires three
 * child IDs in order: R.id.preview, R.id.list and R.id.summary. It throws with the resource name
 * of the first one absent. inflate builds the layout unattached, optionally adds it to the parent,
 * then binds it.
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
import androidx.recyclerview.widget.RecyclerView;

import com.elreno.cloud.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 布局 R.layout.image_recycler 的 ViewBinding 类。
 */
public final class ImageRecyclerBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Taken from R.id.preview.
   */
  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerView list;

  /**
   * summary is accepted but not stored, so no field exposes that TextView.
   */
  private ImageRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image,
      @NonNull RecyclerView list,
      @NonNull TextView summary) {
    this.rootView = rootView;
    this.image = image;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageRecyclerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.preview;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // Still required: a layout without R.id.summary makes bind throw, even though the binding
      // never exposes that view.
      id = R.id.summary;
      TextView summary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a missing ID is reported before a
      // wrongly typed root throws ClassCastException.
      return new ImageRecyclerBinding((ConstraintLayout) rootView, image, list, summary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ImageRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
