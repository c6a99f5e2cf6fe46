package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * View binding for the file type tab layout.
 * Provides type-safe access to views in the layout
 */
public final class FragmentFileTypeTabBinding implements ViewBinding {
  /**
   * The root is the view cast to ConstraintLayout in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Title text view
   */
  @NonNull
  public final TextView titleText;

  /**
   * Tab layout for the pages
   */
  @NonNull
  public final TabLayout tabLayout;

  /**
   * ViewPager2 for swipeable content pages
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * toolbarTitleText and toolbarBackButton must exist in the layout but are not stored, so callers
   * cannot reach them.
   */
  private FragmentFileTypeTabBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull View toolbarTitleText, @NonNull View toolbarBackButton, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.titleText = titleText;
    // tabLayout and viewPager are stored side by side; this binding does not connect them.
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new FragmentFileTypeTabBinding instance and add to parent.
   * @param inflater LayoutInflater to use for inflation
   * @param parent Parent ViewGroup to attach to
   * @param attachToParent Whether to attach to parent
   * @return New FragmentFileTypeTabBinding instance
   */
  @NonNull
  public static FragmentFileTypeTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach; addView runs only when attachToParent is true and then needs a
    // non-null parent.
    View view = inflater.inflate(R.layout.fragment_file_type_tab, parent, false);
    // A non-null parent still supplies the root's layout params even when attachToParent is false.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  /**
   * Bind FragmentFileTypeTabBinding to existing view hierarchy.
   * @param rootView Root view of the layout
   * @return New FragmentFileTypeTabBinding instance
   * @throws NullPointerException if required views are missing
   */
  @NonNull
  public static FragmentFileTypeTabBinding bind(@NonNull View rootView) {
    // Lookup order decides which id is reported when several views are missing: titleText, both
    // toolbar views, tabLayout, then viewPager.
    int viewId;
    // Each lookup updates viewId first, so the first missing view is the one named in the thrown
    // exception.
    missingViewValue: {
      // The ids here are literal numbers, not R.id constants; each must equal the id built for
      // fragment_file_type_tab, or its lookup misses and bind throws.
      viewId = 2131296910;
      // A view of the wrong type here throws ClassCastException rather than the missing-view
      // exception.
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, viewId);
      if (titleText == null) {
        break missingViewValue;
      }

      viewId = 2131296913;
      // Looked up as a plain View, so only presence is checked for both toolbar views, not their
      // types.
      View toolbarTitleText = ViewBindings.findChildViewById(rootView, viewId);
      if (toolbarTitleText == null) {
        break missingViewValue;
      }

      viewId = 2131296974;
      View toolbarBackButton = ViewBindings.findChildViewById(rootView, viewId);
      if (toolbarBackButton == null) {
        break missingViewValue;
      }

      viewId = 2131296987;
      // The cast requires a TabLayout or subclass at this id; any other type throws
      // ClassCastException.
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, viewId);
      if (tabLayout == null) {
        break missingViewValue;
      }

      viewId = 2131297113;
      // The cast requires a ViewPager2 at this id; any other type throws ClassCastException.
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, viewId);
      if (viewPager == null) {
        break missingViewValue;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, and only after all
      // five children were found.
      return new FragmentFileTypeTabBinding((ConstraintLayout) rootView, titleText, toolbarTitleText,
          toolbarBackButton, tabLayout, viewPager);
    }
    // getResourceName throws Resources.NotFoundException if the failing id has no name.
    String resourceName = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
