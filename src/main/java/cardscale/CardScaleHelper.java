package cardscale;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Sizes the cards of a horizontal card gallery. Each card is the parent's width less
 * (pagePadding + sideMargin) on both sides, so the neighbours show sideMargin of themselves. The
 * first and the last card get that space as an outer margin, so they too can be centred.
 */
public class CardScaleHelper {
    private final int pagePadding;
    private int sideMargin;

    public CardScaleHelper(int pagePadding, int sideMargin) {
        this.pagePadding = pagePadding;
        this.sideMargin = sideMargin;
    }

    public void setSideMargin(int sideMargin) {
        // Cards already made keep the width attach gave them; bind uses the new margin at once.
        this.sideMargin = sideMargin;
    }

    /** Gives a newly made card its width; call before it is first laid out. */
    public void attach(ViewGroup parent, View itemView) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // Parent width 1080, pagePadding 20, sideMargin 60: 1080 - 2 * 80 = 920. The parent must
        // already be laid out.
        params.width = parent.getWidth() - 2 * (pagePadding + sideMargin);
        itemView.setLayoutParams(params);
    }

    /** Sets the card's padding and, for the first and last card, its outer margin. */
    public void bind(View itemView, int position, int itemCount) {
        itemView.setPadding(pagePadding, 0, pagePadding, 0);
        int outer = pagePadding + sideMargin;
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        // Set on every bind, since a recycled view that was an end card may come back as a middle
        // one; a single card gets both margins.
        params.leftMargin = position == 0 ? outer : 0;
        params.rightMargin = position == itemCount - 1 ? outer : 0;
        itemView.setLayoutParams(params);
    }
}
