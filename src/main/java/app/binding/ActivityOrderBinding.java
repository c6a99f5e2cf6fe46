/*
 * Binds R.layout.activity_order. bind looks up twenty children of the root in a fixed order and
 * wraps the one under R.id.rating in an ImageCaptionBinding. It passes everything with the root to
 * the private constructor, which copies nine of them into public fields. The constructor's
 * parameter names differ from the ids the views come from, so the mapping has to be read through
 * the positional argument list. A missing child stops bind and throws a NullPointerException
 * naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the children of R.layout.activity_order, all found by bind; only ten of the twenty views
 * it looks up are kept as fields, the rest are required to exist but are not exposed.
 */
public final class ActivityOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the ImageView found under R.id.avatarFrame, the second lookup, not the one under
   * R.id.avatar.
   */
  @NonNull
  public final ImageView ivAlipay;

  /**
   * Holds the TextView found under R.id.list.
   */
  @NonNull
  public final TextView tvQuantityLabel;

  /**
   * Holds the TextView found under R.id.objectId.
   */
  @NonNull
  public final TextView tvQuantity;

  /**
   * Holds the TextView found under R.id.contentList.
   */
  @NonNull
  public final TextView tvService;

  /**
   * Holds the TextView found under R.id.playerView.
   */
  @NonNull
  public final TextView tvPrice;

  /**
   * Holds the TextView found under R.id.content.
   */
  @NonNull
  public final TextView tvOrderDays;

  /**
   * Holds the ImageView found under R.id.thumbnailImage.
   */
  @NonNull
  public final ImageView ivOtherPay;

  /**
   * Holds the TextView found under R.id.decoration.
   */
  @NonNull
  public final TextView tvOrderType;

  /**
   * Holds the TextView found under R.id.thumbnail.
   */
  @NonNull
  public final TextView btnPay;

  /**
   * Parameters arrive in bind's lookup order; every view not assigned below, including the caption
   * binding, is checked for presence only and cannot be reached afterwards.
   */
  private ActivityOrderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatarFrame,
      @NonNull ImageView avatarImage, @NonNull View captionBackground, @NonNull View contentList,
      @NonNull TextView subtitleText, @NonNull TextView descriptionText, @NonNull View divider,
      @NonNull TextView titleText, @NonNull TextView actionList, @NonNull TextView authorText,
      @NonNull TextView bodyList, @NonNull TextView dateText, @NonNull TextView decimalList,
      @NonNull TextView durationText, @NonNull TextView editor,
      @NonNull ImageCaptionBinding caption, @NonNull TextView viewCountText,
      @NonNull TextView spacer, @NonNull ImageView thumbnailIcon,
      @NonNull ImageView thumbnailImage) {
    this.rootView = rootView;
    this.ivAlipay = avatarImage;
    this.tvQuantityLabel = authorText;
    this.tvQuantity = dateText;
    this.tvService = descriptionText;
    this.tvPrice = durationText;
    this.tvOrderDays = subtitleText;
    this.ivOtherPay = thumbnailImage;
    this.tvOrderType = titleText;
    this.btnPay = viewCountText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false so the layout root is returned; it is added to parent only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks out here with id still set to the missing view.
    missingId: {
      id = R.id.avatar;
      ImageView avatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame == null) {
        break missingId;
      }

      id = R.id.avatarFrame;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.background;
      // Looked up as a plain View, so any view class under R.id.background or R.id.barrier passes.
      // The typed lookups instead cast to TextView or ImageView, and a class mismatch there throws
      // ClassCastException rather than reaching the missing-view message.
      View captionBackground = ViewBindings.findChildViewById(rootView, id);
      if (captionBackground == null) {
        break missingId;
      }

      id = R.id.barrier;
      View contentList = ViewBindings.findChildViewById(rootView, id);
      if (contentList == null) {
        break missingId;
      }

      id = R.id.content;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.contentList;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.decimal;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.decoration;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.details;
      TextView actionList = ViewBindings.findChildViewById(rootView, id);
      if (actionList == null) {
        break missingId;
      }

      id = R.id.list;
      TextView authorText = ViewBindings.findChildViewById(rootView, id);
      if (authorText == null) {
        break missingId;
      }

      id = R.id.name;
      TextView bodyList = ViewBindings.findChildViewById(rootView, id);
      if (bodyList == null) {
        break missingId;
      }

      id = R.id.objectId;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.photo;
      TextView decimalList = ViewBindings.findChildViewById(rootView, id);
      if (decimalList == null) {
        break missingId;
      }

      id = R.id.playerView;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      TextView editor = ViewBindings.findChildViewById(rootView, id);
      if (editor == null) {
        break missingId;
      }

      id = R.id.rating;
      View caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }
      // The rating subtree is bound as its own nested binding before the lookups of the thumbnail
      // ids go on.
      ImageCaptionBinding binding_rating = ImageCaptionBinding.bind(caption);

      id = R.id.thumbnail;
      TextView viewCountText = ViewBindings.findChildViewById(rootView, id);
      if (viewCountText == null) {
        break missingId;
      }

      id = R.id.thumbnailFrame;
      TextView spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.thumbnailIcon;
      ImageView thumbnailIcon = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailIcon == null) {
        break missingId;
      }

      id = R.id.thumbnailImage;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      // Argument order must track the constructor's parameter list exactly; many parameters share
      // a type, so a swap would still compile and bind the wrong view.
      return new ActivityOrderBinding((ConstraintLayout) rootView, avatarFrame, avatarImage,
          captionBackground, contentList, subtitleText, descriptionText, divider, titleText,
          actionList, authorText, bodyList, dateText, decimalList, durationText, editor,
          binding_rating, viewCountText, spacer, thumbnailIcon, thumbnailImage);
    }
    // Builds the message from the id last assigned, which is always the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
