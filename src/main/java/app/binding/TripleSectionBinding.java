package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the triple section layout.
 * Provides type-safe access to views in the layout
 */
public final class TripleSectionBinding implements ViewBinding {
  /**
   * The root field holds the view cast to ConstraintLayout in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Heading text view
   */
  @NonNull
  public final TextView heading;

  /**
   * First section linear layout
   */
  @NonNull
  public final LinearLayout sectionOne;

  /**
   * Second section linear layout
   */
  @NonNull
  public final LinearLayout sectionTwo;

  /**
   * Third section linear layout
   */
  @NonNull
  public final LinearLayout sectionThree;

  /**
   * Unlike the other bindings here, every looked-up view is kept and none is discarded.
   */
  private TripleSectionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView alignTitle,
      @NonNull LinearLayout section1, @NonNull LinearLayout section2,
      @NonNull LinearLayout section3) {
    this.rootView = rootView;
    this.heading = alignTitle;
    this.sectionOne = section1;
    this.sectionTwo = section2;
    this.sectionThree = section3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new TripleSectionBinding instance and add to parent.
   * @param inflater LayoutInflater to use for inflation
   * @param parent Parent ViewGroup to attach to
   * @param attachToParent Whether to attach to parent
   * @return New TripleSectionBinding instance
   */
  @NonNull
  public static TripleSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent makes addView throw NullPointerException.
    View view = inflater.inflate(R.layout.triple_section, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Bind TripleSectionBinding to existing view hierarchy.
   * @param rootView Root view of the layout
   * @return New TripleSectionBinding instance
   * @throws NullPointerException if required views are missing
   */
  @NonNull
  public static TripleSectionBinding bind(@NonNull View rootView) {
    int viewId;
    // Four views are required; the block exits at the first missing one with its id in viewId.
    missingViewValue: {
      viewId = 2131296390;
      TextView alignTitle = (TextView) ViewBindings.findChildViewById(rootView, viewId);
      if (alignTitle == null) {
        break missingViewValue;
      }

      viewId = 2131296446;
      // Each section must be a LinearLayout or subclass; any other type throws ClassCastException
      // rather than the missing-view error.
      LinearLayout section1 = (LinearLayout) ViewBindings.findChildViewById(rootView, viewId);
      if (section1 == null) {
        break missingViewValue;
      }

      viewId = 2131296876;
      LinearLayout section2 = (LinearLayout) ViewBindings.findChildViewById(rootView, viewId);
      if (section2 == null) {
        break missingViewValue;
      }

      viewId = 2131297117;
      LinearLayout section3 = (LinearLayout) ViewBindings.findChildViewById(rootView, viewId);
      if (section3 == null) {
        break missingViewValue;
      }

      return new TripleSectionBinding((ConstraintLayout) rootView, alignTitle, section1, section2,
          section3);
    }
    // The message names the missing id, or Resources.NotFoundException is thrown if the id has no
    // name.
    String resourceName = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
