package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elreno.cloud.R;

/**
 * Binding for R.layout.share_item: one share with its times and actions.
 */
public final class ShareItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView shareTimeText;

  @NonNull
  public final TextView expiryDateText;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView shareButton;

  private ShareItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView shareTimeText,
      @NonNull TextView expiryDateText,
      @NonNull TextView statusView,
      @NonNull TextView cancelButton,
      @NonNull TextView shareButton) {
    this.rootView = rootView;
    this.shareTimeText = shareTimeText;
    this.expiryDateText = expiryDateText;
    this.statusView = statusView;
    this.cancelButton = cancelButton;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends its layout params without attaching; a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.share_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the view not found.
    missingId: {
      id = R.id.shareTimeText;
      // The generic lookup returns the type asked for; a view of another type with this id fails
      // with ClassCastException on this assignment.
      TextView shareTimeText = ViewBindings.findChildViewById(rootView, id);
      if (shareTimeText == null) {
        break missingId;
      }

      id = R.id.expiryDateText;
      TextView expiryDateText = ViewBindings.findChildViewById(rootView, id);
      if (expiryDateText == null) {
        break missingId;
      }

      id = R.id.statusView;
      TextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.shareButton;
      TextView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // All five views must be present, and the root must be a ConstraintLayout, or this cast
      // throws.
      return new ShareItemBinding((ConstraintLayout) rootView, shareTimeText, expiryDateText, statusView, cancelButton, shareButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the first view not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
