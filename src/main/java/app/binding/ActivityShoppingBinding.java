/*
 * Binds R.layout.activity_shopping. bind looks up twenty-one children in a fixed order and passes
 * them with the root to the private constructor. The constructor stores nineteen of them in public
 * fields and drops the view under R.id.barrier and the FrameLayout under R.id.preview. Many fields
 * are named differently from their ids, so the id behind each one has to be read through the
 * argument order. A missing child makes bind throw a NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityShoppingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionText;

  /**
   * Holds the LinearLayout found under R.id.contentLayout.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * Holds the ImageView found under R.id.back.
   */
  @NonNull
  public final ImageView coverImage;

  /**
   * Holds the TextView found under R.id.empty.
   */
  @NonNull
  public final TextView maxNum;

  /**
   * Holds the TextView found under R.id.decoration.
   */
  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView headerText;

  /**
   * Holds the RecyclerView found under R.id.itemList.
   */
  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView noteText;

  /**
   * Typed only as View, so any view class under R.id.overlay passes the lookup.
   */
  @NonNull
  public final View overlay;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final RecyclerView secondList;

  /**
   * Holds the edit text found under R.id.input.
   */
  @NonNull
  public final AppCompatEditText searchInput;

  /**
   * Holds the view found under R.id.playerView, which must be a TextView in this layout.
   */
  @NonNull
  public final TextView ratingText;

  /**
   * Holds the view found under R.id.spacerBottom.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView titleText;

  /**
   * Holds the view found under R.id.background.
   */
  @NonNull
  public final View divider;

  /**
   * Holds the TextView found under R.id.progressBar.
   */
  @NonNull
  public final TextView infoText;

  /**
   * Parameters follow bind's lookup order; spacer and previewFrame are accepted but never
   * assigned, so those views are checked for presence only.
   */
  private ActivityShoppingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView actionText,
      @NonNull ImageView coverImage, @NonNull RecyclerView itemList, @NonNull View topDivider,
      @NonNull View spacer, @NonNull AppCompatEditText searchInput, @NonNull TextView emptyText,
      @NonNull View overlay, @NonNull LinearLayout container,
      @NonNull FrameLayout previewFrame, @NonNull TextView footerText,
      @NonNull TextView headerText, @NonNull TextView labelText, @NonNull TextView noteText,
      @NonNull TextView priceText, @NonNull TextView statusText, @NonNull TextView titleText,
      @NonNull RecyclerView secondList, @NonNull TextView countText,
      @NonNull View spacerBottom, @NonNull TextView typeText) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.container = container;
    this.coverImage = coverImage;
    this.listView = itemList;
    this.divider = topDivider;
    this.searchInput = searchInput;
    this.maxNum = emptyText;
    this.overlay = overlay;
    this.footerText = footerText;
    this.headerText = headerText;
    this.labelText = labelText;
    this.noteText = noteText;
    this.priceText = priceText;
    this.statusText = statusText;
    this.titleText = titleText;
    this.secondList = secondList;
    this.ratingText = countText;
    this.separator = spacerBottom;
    this.infoText = typeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShoppingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShoppingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false so the layout root is returned; it is added by hand when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_shopping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShoppingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks out here with id naming the view that was not found.
    missingId: {
      id = R.id.action;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.back;
      // The view under R.id.back must be an ImageView here, or the assignment throws
      // ClassCastException.
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.itemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.background;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.barrier;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.input;
      AppCompatEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.empty;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.preview;
      FrameLayout previewFrame = ViewBindings.findChildViewById(rootView, id);
      if (previewFrame == null) {
        break missingId;
      }

      id = R.id.decoration;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.header;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.label;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.note;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.price;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.status;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.secondList;
      RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }

      id = R.id.playerView;
      // R.id.playerView and, below, R.id.progressBar are read as TextViews here as in
      // ActivityAuthBinding; lookups are confined to this root, so ids shared with other layouts
      // do not clash.
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.spacerBottom;
      View spacerBottom = ViewBindings.findChildViewById(rootView, id);
      if (spacerBottom == null) {
        break missingId;
      }

      id = R.id.progressBar;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list; many share TextView or View,
      // so a swap would compile and bind the wrong view.
      return new ActivityShoppingBinding((ConstraintLayout) rootView, actionText, coverImage, itemList,
          topDivider, spacer, searchInput, emptyText, overlay, container, previewFrame,
          footerText, headerText, labelText, noteText, priceText, statusText, titleText,
          secondList, countText, spacerBottom, typeText);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
