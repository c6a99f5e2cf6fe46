package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

/**
 * Binds R.layout.tab_list; the divider must exist but is not kept as a field.
 */
public final class TabListBinding implements ViewBinding {
    /**
     * Fields and constructor parameters differ in name: back takes logoView (R.id.back), emptyView
     * takes tabContainer (R.id.left), recyclerView takes listView (R.id.list), upload takes
     * titleView (R.id.upload), uploadRecord takes footerView (R.id.uploadRecord).
     */
    public final ImageView back;

    public final LinearLayout emptyView;

    public final RecyclerView recyclerView;

    public final TextView upload;

    public final TabLayout tabLayout;

    public final TextView uploadRecord;

    private final ConstraintLayout root;

    /**
     * separatorView is checked for presence only and is not stored.
     */
    private TabListBinding(ConstraintLayout root, ImageView logoView, LinearLayout tabContainer,
            RecyclerView listView, TextView titleView, TabLayout tabLayout, View separatorView,
            TextView footerView) {
        this.root = root;
        this.back = logoView;
        this.emptyView = tabContainer;
        this.recyclerView = listView;
        this.upload = titleView;
        this.tabLayout = tabLayout;
        this.uploadRecord = footerView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static TabListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no parent layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the parent only supplies layout params. Attachment, if
        // any, happens on the next lines.
        View root = inflater.inflate(R.layout.tab_list, parent, false);
        // attachToParent with a null parent throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabListBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.back;
            // findChildViewById never matches the root itself, so each of these ids must sit on a
            // descendant.
            ImageView logoView = ViewBindings.findChildViewById(rootView, id);
            if (logoView == null) {
                break missingId;
            }

            id = R.id.left;
            // R.id.left must be a LinearLayout; if it has another type, the typed assignment fails
            // instead of breaking out.
            LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
            if (tabContainer == null) {
                break missingId;
            }

            id = R.id.list;
            RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.upload;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.tabs;
            // tabs must be a Material TabLayout, so the Material components library is required.
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.divider_top;
            // Any View type passes here because the result is not narrowed. Only its presence
            // matters.
            View separatorView = ViewBindings.findChildViewById(rootView, id);
            if (separatorView == null) {
                break missingId;
            }

            id = R.id.uploadRecord;
            TextView footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }

            // Arguments follow the constructor order, and the root must be a ConstraintLayout.
            return new TabListBinding(
                    (ConstraintLayout) rootView,
                    logoView,
                    tabContainer,
                    listView,
                    titleView,
                    tabLayout,
                    separatorView,
                    footerView);
        }
        // id names the first view that is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
