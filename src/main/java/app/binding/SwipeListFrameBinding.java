/*
 * Binds the swipe_list_frame layout, whose root is a FrameLayout, to an empty-state LinearLayout,
 * a SwipeRefreshLayout and a RecyclerView. inflate creates the layout from
 * R.layout.swipe_list_frame and calls bind. bind checks the three IDs in a fixed order and throws
 * a NullPointerException naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SwipeListFrameBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final LinearLayout emptyContainer;

    public final SwipeRefreshLayout swipeRefresh;

    public final RecyclerView recyclerView;

    private SwipeListFrameBinding(
            FrameLayout rootView,
            LinearLayout emptyContainer,
            SwipeRefreshLayout swipeRefresh,
            RecyclerView recyclerView
    ) {
        this.rootView = rootView;
        this.emptyContainer = emptyContainer;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static SwipeListFrameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation uses parent only for layout params. When attachToParent is true, the root is
        // added by hand, so parent must not be null.
        View rootView = inflater.inflate(R.layout.swipe_list_frame, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static SwipeListFrameBinding bind(View rootView) {
        int id;
        // On a null lookup, the break skips the return, and the throw below reports whichever ID
        // id holds at that moment.
        missingId: {
            id = R.id.emptyContainer;
            LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
            if (emptyContainer == null) {
                break missingId;
            }
            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            // The lookup result is assigned to RecyclerView, so a view of another type under this
            // ID throws ClassCastException instead of the missing-ID error.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Throws ClassCastException if the root view is not a FrameLayout.
            return new SwipeListFrameBinding((FrameLayout) rootView, emptyContainer, swipeRefresh, recyclerView);
        }
        // getResourceName yields a name like package:id/swipeRefresh, and throws if the ID is
        // unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
