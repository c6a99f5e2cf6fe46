package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for R.layout.image_detail: the row of login-mode switches included in the login screens.
 */
public final class ImageDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final TextView oneClickText;

  @NonNull
  public final ImageView switchIcon;

  @NonNull
  public final TextView switchText;

  private ImageDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backIcon,
      @NonNull TextView oneClickText,
      @NonNull ImageView switchIcon,
      @NonNull TextView switchText) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.oneClickText = oneClickText;
    this.switchIcon = switchIcon;
    this.switchText = switchText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The four children are looked up in a fixed order. On the first absent one, id still holds that
   * lookup's id, so the exception names it and the later views are not checked.
   */
  @NonNull
  public static ImageDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backIcon;
      // findChildViewById searches the root's descendants but never the root itself. It returns
      // null when the root is not a ViewGroup, so such a root reports backIcon as missing.
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.oneClickText;
      TextView oneClickText = ViewBindings.findChildViewById(rootView, id);
      if (oneClickText == null) {
        break missingId;
      }

      id = R.id.switchIcon;
      ImageView switchIcon = ViewBindings.findChildViewById(rootView, id);
      if (switchIcon == null) {
        break missingId;
      }

      id = R.id.switchText;
      TextView switchText = ViewBindings.findChildViewById(rootView, id);
      if (switchText == null) {
        break missingId;
      }

      // The root cast runs only after all four children are found. A non-LinearLayout root
      // therefore fails with ClassCastException, not the missing-view error.
      return new ImageDetailBinding((LinearLayout) rootView, backIcon, oneClickText, switchIcon, switchText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
