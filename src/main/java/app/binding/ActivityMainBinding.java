/*
 * Holds typed references to the views of the activity_main layout: a divider, a tab strip and a
 * ViewPager2 under a ConstraintLayout root. Both inflate methods go through inflateAttached, which
 * inflates the layout and hands the view to bind. bind looks up each child by id and builds an
 * instance only when all three are found, so every public field is non-null once construction
 * succeeds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class ActivityMainBinding implements ViewBinding {

    private final ConstraintLayout rootLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final ViewPager2 pager;

    private ActivityMainBinding(@NonNull ConstraintLayout root,
                             @NonNull View divider,
                             @NonNull TabLayout tabs,
                             @NonNull ViewPager2 pager) {
        this.rootLayout = root;
        this.divider = divider;
        this.tabs = tabs;
        this.pager = pager;
    }

    @NonNull
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToParent false inflates the layout with no parent layout
        // parameters and leaves it detached.
        return inflateAttached(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflateAttached(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only for layout parameters, and attaching is done by
        // addView below, so parent must be non-null whenever attachToParent is true.
        View view = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * The divider, tabs and pager are looked up in that order, and the first null lookup ends the
     * chain. Because id is reassigned before each lookup, the exception names the id that was
     * missing. root must be a ConstraintLayout or the cast fails.
     */
    public static ActivityMainBinding bind(View root) {
        int id;
        id = 2131296743;
        View divider = ViewBindings.findChildViewById(root, id);
        if (divider != null) {
            id = 2131296987;
            TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(root, id);
            if (tabs != null) {
                id = 2131297113;
                ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(root, id);
                if (pager != null) {
                    return new ActivityMainBinding((ConstraintLayout) root, divider, tabs, pager);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
            + root.getResources().getResourceName(id));
    }
}
