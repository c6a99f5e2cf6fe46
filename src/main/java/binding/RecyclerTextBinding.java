/*
 * Gives typed references to the views of the recycler_text layout. bind checks six child IDs in
 * order and throws with the resource name of the first one missing. Otherwise it passes the found
 * views, with the root cast to ConstraintLayout, into the constructor. inflate builds the layout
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
import androidx.recyclerview.widget.RecyclerView;

import com.elreno.cloud.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 布局 R.layout.recycler_text 的 ViewBinding 类。
 */
public final class RecyclerTextBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Taken from R.id.divider and typed only as View.
   */
  @NonNull
  public final View listMask;

  /**
   * Taken from R.id.cover.
   */
  @NonNull
  public final ImageView closeButton;

  /**
   * Taken from R.id.list.
   */
  @NonNull
  public final RecyclerView timeList;

  /**
   * Taken from R.id.heading.
   */
  @NonNull
  public final TextView timeText;

  /**
   * A TextView taken from R.id.detail.
   */
  @NonNull
  public final TextView shareButton;

  /**
   * A TextView taken from R.id.status.
   */
  @NonNull
  public final TextView shareRecordButton;

  /**
   * Parameters arrive in lookup order, and the assignments below, not their names, decide which
   * field each lands in. Swapping two TextView arguments in bind would still compile.
   */
  private RecyclerTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider,
      @NonNull ImageView image,
      @NonNull RecyclerView list,
      @NonNull TextView title,
      @NonNull TextView subtitle,
      @NonNull TextView summary) {
    this.rootView = rootView;
    this.listMask = divider;
    this.closeButton = image;
    this.timeList = list;
    this.timeText = title;
    this.shareButton = subtitle;
    this.shareRecordButton = summary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.status;
      TextView summary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      // The root cast happens here, after all six lookups, so a missing ID is always reported
      // before a ClassCastException for a wrongly typed root.
      return new RecyclerTextBinding((ConstraintLayout) rootView, divider, image, list, title, subtitle, summary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RecyclerTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
