package cardscale;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal card gallery behaviour for a RecyclerView: a fling settles with one card centred,
 * the centred card is shown at full height and its neighbours shrink to 0.9 of it as they move
 * away from the centre. pagePadding and showLeftCardWidth are the card sizes that
 * {@link CardScaleHelper} lays the cards out with.
 */
public class CardScaleConfig {
    /**
     * Scale at one card width or more from the centre; closer in it moves linearly toward 1.
     */
    private static final float SCALE = 0.9f;

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    private final int pagePadding;
    private int showLeftCardWidth;
    private RecyclerView recyclerView;
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private OnItemSelectedListener onItemSelectedListener;
    private int currentPosition = 0;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The selection changes only when scrolling comes to rest, not while dragging.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                updateCurrentPosition();
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Only horizontal movement rescales; the 0,0 call after a layout pass is skipped, so
            // cards keep full height until the first horizontal scroll.
            if (dx != 0) {
                scaleCards();
            }
        }
    };

    public CardScaleConfig(int pagePadding, int showLeftCardWidth) {
        this.pagePadding = pagePadding;
        this.showLeftCardWidth = showLeftCardWidth;
    }

    public int getPagePadding() {
        return pagePadding;
    }

    public int getShowLeftCardWidth() {
        return showLeftCardWidth;
    }

    /** The adapter laid its cards out again with this side margin. */
    public void onSideMarginChanged(int sideMargin) {
        // Only the stored value changes; the cards themselves are sized by CardScaleHelper.
        this.showLeftCardWidth = sideMargin;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        // Detaching first leaves one scroll listener and frees the snap helper from the previous
        // list.
        detach();
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
        snapHelper.attachToRecyclerView(recyclerView);
    }

    public void detach() {
        if (recyclerView == null) {
            return;
        }
        recyclerView.removeOnScrollListener(scrollListener);
        snapHelper.attachToRecyclerView(null);
        recyclerView = null;
    }

    /** The list went back to its first card. */
    public void resetPosition() {
        // Only the stored index changes; the list is not scrolled and the listener is not called.
        currentPosition = 0;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    private void updateCurrentPosition() {
        RecyclerView.LayoutManager layoutManager = recyclerView == null ? null : recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        View snapView = snapHelper.findSnapView(layoutManager);
        if (snapView == null) {
            return;
        }
        int position = layoutManager.getPosition(snapView);
        // The listener fires only on a change, so settling on the current card gives no call, card
        // 0 at the start included.
        if (position != currentPosition) {
            currentPosition = position;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(position);
            }
        }
    }

    private void scaleCards() {
        // Scaling needs a LinearLayoutManager; with any other, cards are left as they are.
        if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        float center = recyclerView.getWidth() / 2f;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int width = child.getWidth();
            // A card not yet measured is skipped, which also keeps the division below from
            // dividing by zero.
            if (width == 0) {
                continue;
            }
            float childCenter = (child.getLeft() + child.getRight()) / 2f;
            // With width 800 and a centre 400 from the list's centre, fraction is 0.5 and scaleY
            // 0.95; 800 or more gives 0.9.
            float fraction = Math.min(1f, Math.abs(childCenter - center) / width);
            // Only the height scales; widths and gaps stay as laid out.
            child.setScaleY(1f - (1f - SCALE) * fraction);
        }
    }
}
