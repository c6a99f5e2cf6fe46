/*
 * Gives typed, ready-made references to the views of the device_detail layout. bind walks a fixed
 * list of required child IDs under the given root and casts each found view to its widget type. At
 * the first ID not found, it throws an exception carrying that ID's resource name; it builds the
 * binding only when every lookup succeeds. inflate creates the layout unattached, optionally adds
 * it to the parent, then hands it to bind.
 */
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

import com.elreno.cloud.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 布局 R.layout.device_detail 的 ViewBinding 类。
 */
public final class DeviceDetailBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.preview. Field names here do not follow the layout IDs, so check the lookup
   * in bind before editing the layout.
   */
  @NonNull
  public final FrameLayout primaryButton;

  /**
   * Taken from R.id.divider and typed only as View, so click handling works but no FrameLayout or
   * TextView API is available.
   */
  @NonNull
  public final View backButton;

  @NonNull
  public final TextView networkText;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TextView showStatusText;

  @NonNull
  public final TextView resolutionText;

  @NonNull
  public final FrameLayout secondaryButton;

  @NonNull
  public final TextView remarkText;

  /**
   * Taken from R.id.avatar.
   */
  @NonNull
  public final ImageView iconImage;

  /**
   * The same object as rootView, because bind passes the root for both constructor slots.
   */
  @NonNull
  public final ConstraintLayout contentPanel;

  /**
   * Taken from R.id.list.
   */
  @NonNull
  public final RecyclerView deviceList;

  /**
   * Taken from R.id.name.
   */
  @NonNull
  public final TextView groupText;

  @NonNull
  public final FrameLayout tertiaryButton;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final FrameLayout extraButton;

  @NonNull
  public final FrameLayout networkToggle;

  @NonNull
  public final FrameLayout showStatusToggle;

  /**
   * A TextView taken from R.id.labelSeven, not a Button.
   */
  @NonNull
  public final TextView copySnButton;

  /**
   * Receives every view bind found, in lookup order. That includes spacer, separator, gap, strip,
   * hint, note and bottomLine, which are only checked for presence and not kept. Many parameters
   * share a type, so a reordered call in bind would still compile but expose the wrong views.
   */
  private DeviceDetailBinding(@NonNull ConstraintLayout rootView,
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
    // Parameter names differ from the field names; this block alone decides which looked-up view
    // each public field exposes.
    this.primaryButton = frameOne;
    this.backButton = divider;
    this.networkText = labelOne;
    this.emptyImage = imageOne;
    this.showStatusText = labelTwo;
    this.resolutionText = labelThree;
    this.secondaryButton = frameTwo;
    this.remarkText = labelFour;
    this.iconImage = imageTwo;
    this.contentPanel = rootLayout;
    this.deviceList = recycler;
    this.groupText = labelFive;
    this.tertiaryButton = frameThree;
    this.emptyText = labelSix;
    this.extraButton = frameFour;
    this.networkToggle = frameFive;
    this.showStatusToggle = frameSix;
    this.copySnButton = labelSeven;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after it still knows which ID was being
    // looked up when a break happened.
    int id;
    // Each failed lookup breaks out to the throw below. For example, with both R.id.divider and
    // R.id.list absent, the message names divider because it is checked first.
    missingId: {
      id = R.id.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.preview;
      FrameLayout frameOne = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameOne == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.labelOne;
      TextView labelOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.imageOne;
      ImageView imageOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.labelTwo;
      TextView labelTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.labelThree;
      TextView labelThree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.gap;
      View gap = ViewBindings.findChildViewById(rootView, id);
      if (gap == null) {
        break missingId;
      }

      id = R.id.frameTwo;
      FrameLayout frameTwo = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameTwo == null) {
        break missingId;
      }

      id = R.id.labelFour;
      TextView labelFour = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView imageTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      // The root is cast rather than looked up, and only after the avatar check. A root that is
      // not a ConstraintLayout throws ClassCastException here, while a view missing earlier in the
      // list still produces the missing-ID exception first.
      ConstraintLayout frame = (ConstraintLayout) rootView;

      id = R.id.list;
      RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.strip;
      View strip = ViewBindings.findChildViewById(rootView, id);
      if (strip == null) {
        break missingId;
      }

      id = R.id.name;
      TextView labelFive = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = R.id.frameThree;
      FrameLayout frameThree = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameThree == null) {
        break missingId;
      }

      id = R.id.labelSix;
      TextView labelSix = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelSix == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.frameFour;
      FrameLayout frameFour = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameFour == null) {
        break missingId;
      }

      id = R.id.frameFive;
      FrameLayout frameFive = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameFive == null) {
        break missingId;
      }

      id = R.id.frameSix;
      FrameLayout frameSix = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameSix == null) {
        break missingId;
      }

      id = R.id.labelSeven;
      TextView labelSeven = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelSeven == null) {
        break missingId;
      }

      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      // frame fills both the rootView and rootLayout slots, so getRoot and contentPanel return the
      // same object.
      return new DeviceDetailBinding(frame, spacer, frameOne, divider, labelOne, separator, imageOne, labelTwo, labelThree, gap, frameTwo, labelFour, imageTwo, frame, recycler, strip, labelFive, frameThree, labelSix, hint, note, frameFour, frameFive, frameSix, labelSeven, bottomLine);
    }
    // Resolves the numeric ID to its full resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params while keeping
    // the inflated layout's own root as the view bind receives.
    View root = inflater.inflate(R.layout.device_detail, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }
}
