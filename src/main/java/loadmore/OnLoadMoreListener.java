package loadmore;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore when a list that was moving forward comes to rest with its last row fully
 * shown.
 */
public abstract class OnLoadMoreListener extends RecyclerView.OnScrollListener {
    /**
     * False until the list has moved, so a list that fits without scrolling never triggers a load.
     */
    private boolean movingForward = false;

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        // -1 when no row is fully shown. That never equals itemCount - 1, since itemCount > 0 is
        // also required.
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
        int itemCount = layoutManager.getItemCount();
        if (movingForward && itemCount > 0 && lastVisible == itemCount - 1) {
            onLoadMore();
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only the last scroll step before rest counts. A final move back or up clears the flag.
        // dx lets horizontal lists trigger too.
        movingForward = dy > 0 || dx > 0;
    }

    public abstract void onLoadMore();
}
