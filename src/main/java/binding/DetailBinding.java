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
import androidx.recyclerview.widget.RecyclerView;

import app.player.LayoutRes;
import app.player.ViewIds;
import O.a_2;
import O.b_2;

/**
 * 布局 LayoutRes.detail 的 ViewBinding 类。
 */
public final class DetailBinding implements a_2 {
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameOne;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final FrameLayout frameTwo;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView labelFive;

  @NonNull
  public final FrameLayout frameThree;

  @NonNull
  public final TextView labelSix;

  @NonNull
  public final FrameLayout frameFour;

  @NonNull
  public final FrameLayout frameFive;

  @NonNull
  public final FrameLayout frameSix;

  @NonNull
  public final TextView labelSeven;

  private DetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull View spacer,
      @NonNull FrameLayout frameOne,
      @NonNull View divider,
      @NonNull TextView labelOne,
      @NonNull View separator,
      @NonNull ImageView imageOne,
      @NonNull TextView labelTwo,
      @NonNull TextView labelThree,
      @NonNull View gap,
      @NonNull FrameLayout frameTwo,
      @NonNull TextView labelFour,
      @NonNull ImageView imageTwo,
      @NonNull ConstraintLayout rootLayout,
      @NonNull RecyclerView recycler,
      @NonNull View strip,
      @NonNull TextView labelFive,
      @NonNull FrameLayout frameThree,
      @NonNull TextView labelSix,
      @NonNull TextView hint,
      @NonNull TextView note,
      @NonNull FrameLayout frameFour,
      @NonNull FrameLayout frameFive,
      @NonNull FrameLayout frameSix,
      @NonNull TextView labelSeven,
      @NonNull View bottomLine) {
    this.rootView = rootView;
    this.frameOne = frameOne;
    this.divider = divider;
    this.labelOne = labelOne;
    this.imageOne = imageOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.frameTwo = frameTwo;
    this.labelFour = labelFour;
    this.imageTwo = imageTwo;
    this.rootLayout = rootLayout;
    this.recycler = recycler;
    this.labelFive = labelFive;
    this.frameThree = frameThree;
    this.labelSix = labelSix;
    this.frameFour = frameFour;
    this.frameFive = frameFive;
    this.frameSix = frameSix;
    this.labelSeven = labelSeven;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.spacer;
      View spacer = b_2.a(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = ViewIds.preview;
      FrameLayout frameOne = (FrameLayout) b_2.a(rootView, id);
      if (frameOne == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = b_2.a(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.labelOne;
      TextView labelOne = (TextView) b_2.a(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = ViewIds.separator;
      View separator = b_2.a(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = ViewIds.imageOne;
      ImageView imageOne = (ImageView) b_2.a(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = ViewIds.labelTwo;
      TextView labelTwo = (TextView) b_2.a(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = ViewIds.labelThree;
      TextView labelThree = (TextView) b_2.a(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = ViewIds.gap;
      View gap = b_2.a(rootView, id);
      if (gap == null) {
        break missingId;
      }

      id = ViewIds.frameTwo;
      FrameLayout frameTwo = (FrameLayout) b_2.a(rootView, id);
      if (frameTwo == null) {
        break missingId;
      }

      id = ViewIds.labelFour;
      TextView labelFour = (TextView) b_2.a(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = ViewIds.avatar;
      ImageView imageTwo = (ImageView) b_2.a(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      ConstraintLayout frame = (ConstraintLayout) rootView;

      id = ViewIds.list;
      RecyclerView recycler = (RecyclerView) b_2.a(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = ViewIds.strip;
      View strip = b_2.a(rootView, id);
      if (strip == null) {
        break missingId;
      }

      id = ViewIds.name;
      TextView labelFive = (TextView) b_2.a(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = ViewIds.frameThree;
      FrameLayout frameThree = (FrameLayout) b_2.a(rootView, id);
      if (frameThree == null) {
        break missingId;
      }

      id = ViewIds.labelSix;
      TextView labelSix = (TextView) b_2.a(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = ViewIds.hint;
      TextView hint = (TextView) b_2.a(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = ViewIds.note;
      TextView note = (TextView) b_2.a(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = ViewIds.frameFour;
      FrameLayout frameFour = (FrameLayout) b_2.a(rootView, id);
      if (frameFour == null) {
        break missingId;
      }

      id = ViewIds.frameFive;
      FrameLayout frameFive = (FrameLayout) b_2.a(rootView, id);
      if (frameFive == null) {
        break missingId;
      }

      id = ViewIds.frameSix;
      FrameLayout frameSix = (FrameLayout) b_2.a(rootView, id);
      if (frameSix == null) {
        break missingId;
      }

      id = ViewIds.labelSeven;
      TextView labelSeven = (TextView) b_2.a(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      id = ViewIds.bottomLine;
      View bottomLine = b_2.a(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      return new DetailBinding(frame, spacer, frameOne, divider, labelOne, separator, imageOne, labelTwo, labelThree, gap, frameTwo, labelFour, imageTwo, frame, recycler, strip, labelFive, frameThree, labelSix, hint, note, frameFour, frameFive, frameSix, labelSeven, bottomLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
