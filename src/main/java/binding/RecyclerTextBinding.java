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

import app.player.LayoutRes;
import app.player.ViewIds;
import O.a_2;
import O.b_2;

/**
 * 布局 LayoutRes.recyclerText 的 ViewBinding 类。
 */
public final class RecyclerTextBinding implements a_2 {
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView summary;

  private RecyclerTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider,
      @NonNull ImageView image,
      @NonNull RecyclerView list,
      @NonNull TextView title,
      @NonNull TextView subtitle,
      @NonNull TextView summary) {
    this.rootView = rootView;
    this.divider = divider;
    this.image = image;
    this.list = list;
    this.title = title;
    this.subtitle = subtitle;
    this.summary = summary;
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
      id = ViewIds.divider;
      View divider = b_2.a(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.cover;
      ImageView image = (ImageView) b_2.a(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.list;
      RecyclerView list = (RecyclerView) b_2.a(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.heading;
      TextView title = (TextView) b_2.a(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.detail;
      TextView subtitle = (TextView) b_2.a(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.status;
      TextView summary = (TextView) b_2.a(rootView, id);
      if (summary == null) {
        break missingId;
      }

      return new RecyclerTextBinding((ConstraintLayout) rootView, divider, image, list, title, subtitle, summary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RecyclerTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.recyclerText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
