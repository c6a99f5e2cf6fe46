package loadmore;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Wraps a list adapter and adds one footer row after its rows that shows the paging state:
 * 1 loading, 2 loaded (footer empty), 3 no more data. The footer spans every column of a grid.
 * Notifications given to the wrapper reach the list with the same positions and payloads.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int LOADING = 1;
    public static final int LOADING_COMPLETE = 2;
    public static final int LOADING_END = 3;
    // Must differ from every view type the wrapped adapter returns, or that adapter's rows would
    // be built and bound as footers.
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private final RecyclerView.Adapter adapter;
    // A new wrapper starts as LOADING_COMPLETE, so its footer row is present but invisible.
    private int loadState = LOADING_COMPLETE;

    public LoadMoreAdapter(RecyclerView.Adapter adapter) {
        // The footer comes after the wrapped rows, so those rows keep their positions. That is why
        // the observer below forwards positions unchanged.
        this.adapter = adapter;
        // Changes the wrapped adapter announces itself reach the list through the wrapper.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            // RecyclerView has no ranged move notification, so a range is sent as itemCount single
            // moves.
            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                for (int i = 0; i < itemCount; i++) {
                    notifyItemMoved(fromPosition + i, toPosition + i);
                }
            }
        });
    }

    // The footer is always the last row. Only that row is rebound. Any value other than the three
    // constants shows the same as LOADING_END.
    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so an empty wrapped list still has one row.
        return adapter.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the wrapped count is the footer. Lower positions go to the wrapped
        // adapter unchanged.
        if (position == adapter.getItemCount()) {
            return TYPE_FOOTER;
        }
        return adapter.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(parent);
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footers are told apart by holder class. Every other holder came from the wrapped adapter
        // and goes back to it.
        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).bind(loadState);
        } else {
            adapter.onBindViewHolder(holder, position);
        }
    }

    // RecyclerView binds through this overload. Routing it here passes payloads on to the wrapped
    // adapter.
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (holder instanceof FooterViewHolder) {
            ((FooterViewHolder) holder).bind(loadState);
        } else {
            adapter.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        adapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager present at attach time gets this lookup. Any lookup already on
        // it is replaced, and wrapped rows then take one column each.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_FOOTER ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        adapter.onDetachedFromRecyclerView(recyclerView);
    }

    // Footer holders are never handed to the wrapped adapter, which did not create them.
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FooterViewHolder)) {
            adapter.onViewRecycled(holder);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        final ProgressBar progressBar;
        final TextView textView;

        FooterViewHolder(ViewGroup parent) {
            super(new LinearLayout(parent.getContext()));
            LinearLayout layout = (LinearLayout) itemView;
            // 12dp of padding and a 20dp spinner converted to pixels. At density 3.0 that is 36px
            // and 60px.
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(padding, padding, padding, padding);
            progressBar = new ProgressBar(parent.getContext());
            int size = (int) (20 * parent.getResources().getDisplayMetrics().density);
            layout.addView(progressBar, new LinearLayout.LayoutParams(size, size));
            textView = new TextView(parent.getContext());
            textView.setTextColor(0xFF999999);
            textView.setPadding(padding / 2, 0, 0, 0);
            layout.addView(textView);
        }

        void bind(int loadState) {
            // INVISIBLE rather than GONE keeps the footer row's space in the layout.
            itemView.setVisibility(loadState == LOADING_COMPLETE ? View.INVISIBLE : View.VISIBLE);
            progressBar.setVisibility(loadState == LOADING ? View.VISIBLE : View.GONE);
            textView.setText(loadState == LOADING ? "Loading..." : "No more data");
        }
    }
}
