package decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elreno.cloud.R;

/**
 * A card_spacing gap between the rows of a vertical list, none after the last row.
 */
public class ListItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public ListItemDecoration(Context context) {
        spacing = context.getResources().getDimensionPixelSize(R.dimen.card_spacing);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A child with no adapter position is treated as the last row. With 4 items, rows 0 to 2
        // get the gap below them.
        boolean last = position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1;
        outRect.set(0, 0, 0, last ? 0 : spacing);
    }
}
