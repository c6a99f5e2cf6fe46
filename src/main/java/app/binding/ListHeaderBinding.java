package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.list_header: device name and serial, copy and close actions, and a grid of
 * items.
 */
public final class ListHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView copyText;

  @NonNull
  public final TextView closeText;

  @NonNull
  public final RecyclerView items;

  private ListHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView count,
      @NonNull TextView status,
      @NonNull TextView copyText,
      @NonNull TextView closeText,
      @NonNull RecyclerView items) {
    this.rootView = rootView;
    this.count = count;
    this.status = status;
    this.copyText = copyText;
    this.closeText = closeText;
    this.items = items;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Five lookups run in field order. The first absent id is reported and the ones after it are not
   * checked.
   */
  @NonNull
  public static ListHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // copyText is filled from R.id.subtitle, so the layout must define that id, not one named
      // after the field.
      id = R.id.subtitle;
      TextView copyText = ViewBindings.findChildViewById(rootView, id);
      if (copyText == null) {
        break missingId;
      }

      // In the same way, closeText is filled from R.id.footer.
      id = R.id.footer;
      TextView closeText = ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      id = R.id.items;
      // This must be a RecyclerView. Another view type under this id throws ClassCastException at
      // this assignment.
      RecyclerView items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      // The root cast runs only after all children are found, so a wrong root type shows up as
      // ClassCastException.
      return new ListHeaderBinding((ConstraintLayout) rootView, count, status, copyText, closeText, items);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
