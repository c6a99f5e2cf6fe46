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
 * View binding for the list page layout.
 * Provides type-safe access to views in the layout
 */
public final class ListPageBinding implements ViewBinding {
  /**
   * Only the root and the RecyclerView are kept; the other three looked-up views are checked for
   * presence only.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * RecyclerView for list items
   */
  @NonNull
  public final RecyclerView recyclerList;

  /**
   * rootView1, rvloadmore and titleText are required for binding to succeed but are discarded
   * here.
   */
  private ListPageBinding(@NonNull ConstraintLayout rootView, @NonNull View rootView1,
      @NonNull View rvloadmore, @NonNull RecyclerView listRecycler,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.recyclerList = listRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new ListPageBinding instance and add to parent.
   * @param inflater LayoutInflater to use for inflation
   * @param parent Parent ViewGroup to attach to
   * @param attachToParent Whether to attach to parent
   * @return New ListPageBinding instance
   */
  @NonNull
  public static ListPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent makes addView throw NullPointerException.
    View view = inflater.inflate(R.layout.list_page, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Bind ListPageBinding to existing view hierarchy.
   * @param rootView Root view of the layout
   * @return New ListPageBinding instance
   * @throws NullPointerException if required views are missing
   */
  @NonNull
  public static ListPageBinding bind(@NonNull View rootView) {
    int viewId;
    // The first null lookup ends the block, and viewId then holds that view's id for the error
    // message.
    missingViewValue: {
      viewId = 2131296372;
      View statusBarSpacer = ViewBindings.findChildViewById(rootView, viewId);
      if (statusBarSpacer == null) {
        break missingViewValue;
      }

      viewId = 2131296507;
      View rvloadmore = ViewBindings.findChildViewById(rootView, viewId);
      if (rvloadmore == null) {
        break missingViewValue;
      }

      viewId = 2131296664;
      RecyclerView listRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, viewId);
      if (listRecycler == null) {
        break missingViewValue;
      }

      viewId = 2131296741;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, viewId);
      if (titleText == null) {
        break missingViewValue;
      }

      return new ListPageBinding((ConstraintLayout) rootView, statusBarSpacer, rvloadmore,
          listRecycler, titleText);
    }
    // The thrown message uses the resource name of the missing id; an unnamed id throws
    // Resources.NotFoundException instead.
    String resourceName = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
