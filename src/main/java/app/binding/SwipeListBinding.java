/*
 * Binds the swipe_list layout, whose root is a FrameLayout, to three typed children: an
 * empty-state container, a SwipeRefreshLayout and a RecyclerView. inflate creates the layout and
 * calls bind. bind requires all three IDs in order and throws a NullPointerException naming the
 * first one it cannot find.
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

public final class SwipeListBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final LinearLayout emptyContainer;

    public final SwipeRefreshLayout swipeRefresh;

    public final RecyclerView recyclerView;

    private SwipeListBinding(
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

    public static SwipeListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params without attaching. The manual
        // addView below needs a non-null parent when attachToParent is true.
        View rootView = inflater.inflate(R.layout.swipe_list, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static SwipeListBinding bind(View rootView) {
        int id;
        // Each failed lookup jumps to the throw with id still set to the ID that was not found.
        // For example, a layout lacking only recyclerView reports R.id.recyclerView, because the
        // first two lookups succeed.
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
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws ClassCastException.
            return new SwipeListBinding((FrameLayout) rootView, emptyContainer, swipeRefresh, recyclerView);
        }
        // The message carries the full resource name of the missing ID, of the form
        // package:id/entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
