/*
 * Wraps the tab_pager layout in a binding that holds typed references to its child views. inflate
 * builds the view tree and passes it to bind. bind looks up nine children by ID, in order, and
 * hands them to the private constructor, which keeps six of them in public fields. If any lookup
 * returns null, bind throws a NullPointerException naming that child's resource, so an instance
 * exists only when every child was found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final ImageView upload;

    public final TextView uploadRecord;

    public final View statusBar;

    public final TabLayout tabLayout;

    public final ImageView myFiles;

    public final ViewPager2 viewPager;

    /**
     * Receives all nine looked-up views, but imageView3, subtitleText and imageView are only
     * checked for presence and are not stored in any field.
     */
    private TabPagerBinding(
            ConstraintLayout rootView,
            ImageView iconImage,
            TextView titleText,
            View imageView3,
            View divider,
            TabLayout tabLayout,
            TextView subtitleText,
            View imageView,
            ImageView actionImage,
            ViewPager2 viewPager
    ) {
        this.rootView = rootView;
        // Field names differ from the layout IDs: iconImage becomes upload, titleText becomes
        // uploadRecord, divider becomes statusBar and actionImage becomes myFiles.
        this.upload = iconImage;
        this.uploadRecord = titleText;
        this.statusBar = divider;
        this.tabLayout = tabLayout;
        this.myFiles = actionImage;
        this.viewPager = viewPager;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static TabPagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false and adds the view by hand afterwards, so parent must be
        // non-null whenever attachToParent is true, or addView throws.
        View rootView = inflater.inflate(R.layout.tab_pager, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static TabPagerBinding bind(View rootView) {
        int id;
        // A failed lookup breaks out with id still holding that child's ID. For example, if
        // divider is absent, the first three lookups succeed and the error names divider.
        missingId: {
            id = R.id.iconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }
            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.imageView3;
            View imageView3 = ViewBindings.findChildViewById(rootView, id);
            if (imageView3 == null) {
                break missingId;
            }
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            id = R.id.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            id = R.id.imageView;
            View imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.actionImage;
            ImageView actionImage = ViewBindings.findChildViewById(rootView, id);
            if (actionImage == null) {
                break missingId;
            }
            id = R.id.viewPager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new TabPagerBinding((ConstraintLayout) rootView, iconImage, titleText, imageView3, divider, tabLayout, subtitleText, imageView, actionImage, viewPager);
        }
        // This line is reached only by a break, so id is the first missing view's ID, and
        // getResourceName turns it into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
