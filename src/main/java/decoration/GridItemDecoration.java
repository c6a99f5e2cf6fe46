package decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elreno.cloud.R;

/**
 * Spacing of a device grid: the card_spacing left over in a row is shared out around the cards,
 * and rows are card_spacing / 3 apart. Rows that span the whole width (a footer) get no spacing.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public GridItemDecoration(Context context) {
        spacing = context.getResources().getDimensionPixelSize(R.dimen.card_spacing);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (!(layoutManager instanceof GridLayoutManager)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        // A GridLayoutManager gives its children GridLayoutManager.LayoutParams, so this cast
        // holds after the check above.
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        // A full-width item, such as a footer, gets no spacing.
        if (params.getSpanSize() == spanCount) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // Integer division. Spacing 30 with 3 columns gives 5 px on either side of each card and
        // 10 px below each row.
        int side = spacing / (2 * spanCount);
        outRect.set(side, 0, side, spacing / spanCount);
    }
}
