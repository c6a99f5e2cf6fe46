/*
 * Binds the views of R.layout.activity_auth to typed fields so callers can reach them without
 * their own id lookups. Both inflate overloads create the layout and pass its root to bind. bind
 * searches for thirteen children in a fixed order and, once all are found, passes them with the
 * root to the private constructor. Only eight of those children are stored; the rest are only
 * checked for presence. If any lookup comes back null, bind stops and throws, naming the missing
 * id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the children of R.layout.activity_auth; the four icon views and statusText must
 * exist but are not kept as fields.
 */
public final class ActivityAuthBinding implements ViewBinding {
  /**
   * The layout root, cast to ConstraintLayout in bind; a root of any other class fails that cast
   * with a ClassCastException before a binding exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * Holds the view found under R.id.emailInput. The constructor maps the four inputs by position,
   * so emailInput, infoInput, numberInput and passwordInput become phoneInput, codeInput,
   * nameInput and idCardInput in that order.
   */
  @NonNull
  public final AppCompatEditText phoneInput;

  @NonNull
  public final AppCompatEditText codeInput;

  @NonNull
  public final AppCompatEditText nameInput;

  @NonNull
  public final AppCompatEditText idCardInput;

  /**
   * Holds the TextView found under R.id.error.
   */
  @NonNull
  public final TextView submitText;

  @NonNull
  public final TextView register;

  @NonNull
  public final TextView sendCodeText;

  /**
   * Parameters arrive in bind's lookup order; the four image views and statusText are accepted but
   * never assigned, so they cannot be reached through this binding.
   */
  private ActivityAuthBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull AppCompatEditText emailInput, @NonNull AppCompatEditText infoInput,
      @NonNull AppCompatEditText numberInput, @NonNull AppCompatEditText passwordInput,
      @NonNull ImageView emailImage, @NonNull ImageView infoImage,
      @NonNull ImageView numberImage, @NonNull ImageView passwordImage,
      @NonNull TextView submitText, @NonNull TextView sendCodeText, @NonNull TextView statusText,
      @NonNull TextView register) {
    this.rootView = rootView;
    this.back = back;
    this.phoneInput = emailInput;
    this.codeInput = infoInput;
    this.nameInput = numberInput;
    this.idCardInput = passwordInput;
    this.submitText = submitText;
    this.register = register;
    this.sendCodeText = sendCodeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout root itself; it is added by
    // hand only when asked, and parent must then be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Every failed check breaks out of this labelled block with id still set to the view that was
    // missing; only a run in which every lookup succeeds reaches the return inside it.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.emailInput;
      AppCompatEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.infoInput;
      AppCompatEditText infoInput = ViewBindings.findChildViewById(rootView, id);
      if (infoInput == null) {
        break missingId;
      }

      id = R.id.numberInput;
      AppCompatEditText numberInput = ViewBindings.findChildViewById(rootView, id);
      if (numberInput == null) {
        break missingId;
      }

      id = R.id.passwordInput;
      AppCompatEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.emailImage;
      ImageView emailImage = ViewBindings.findChildViewById(rootView, id);
      if (emailImage == null) {
        break missingId;
      }

      id = R.id.infoImage;
      ImageView infoImage = ViewBindings.findChildViewById(rootView, id);
      if (infoImage == null) {
        break missingId;
      }

      id = R.id.numberImage;
      ImageView numberImage = ViewBindings.findChildViewById(rootView, id);
      if (numberImage == null) {
        break missingId;
      }

      id = R.id.passwordImage;
      ImageView passwordImage = ViewBindings.findChildViewById(rootView, id);
      if (passwordImage == null) {
        break missingId;
      }

      id = R.id.error;
      TextView submitText = ViewBindings.findChildViewById(rootView, id);
      if (submitText == null) {
        break missingId;
      }

      // The view under R.id.playerView is exposed as sendCodeText, and R.id.progressBar below
      // becomes statusText; both must be TextViews in this layout.
      id = R.id.playerView;
      TextView sendCodeText = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.register;
      TextView register = ViewBindings.findChildViewById(rootView, id);
      if (register == null) {
        break missingId;
      }

      // Passes the views in lookup order; the constructor decides which of them are kept.
      return new ActivityAuthBinding((ConstraintLayout) rootView, back, emailInput, infoInput,
          numberInput, passwordInput, emailImage, infoImage, numberImage, passwordImage,
          submitText, sendCodeText, statusText, register);
    }
    // Turns the numeric id into its full resource name for the message; a missing R.id.register,
    // for example, yields a name ending in id/register.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
