package adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import com.elreno.cloud.R;
import com.elreno.cloud.model.ProductPackage;

/**
 * Grid of purchasable packages (name, price, tag). A click selects the package and reports its
 * position; clear() drops the selection only, since the list belongs to the caller.
 */
public class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.PackageHolder> {

    /**
     * Told the position of the package that was picked.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Kept by reference, not copied, so the caller must notify this adapter after changing the
     * list; clear() never empties it.
     */
    private final List<ProductPackage> packages;
    private OnItemClickListener onItemClickListener;
    /**
     * An adapter position, or NO_POSITION when nothing is picked; nothing here moves it when items
     * are inserted or removed.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public PackageAdapter(List<ProductPackage> packages) {
        this.packages = packages;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Only resets the field; without a later notify call the old highlight stays on screen until
     * that row is bound again.
     */
    public void clear() {
        selectedPosition = RecyclerView.NO_POSITION;
    }

    @NonNull
    @Override
    public PackageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.card_spacing);
        cell.setPadding(padding, padding, padding, padding);
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView name = addText(cell, 14, R.color.text_primary);
        name.setTypeface(Typeface.DEFAULT_BOLD);
        TextView price = addText(cell, 16, R.color.primary);
        TextView tag = addText(cell, 12, R.color.text_secondary);
        return new PackageHolder(cell, name, price, tag);
    }

    private static TextView addText(LinearLayout cell, int sizeSp, int colorRes) {
        TextView textView = new TextView(cell.getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTextColor(ContextCompat.getColor(cell.getContext(), colorRes));
        cell.addView(textView);
        return textView;
    }

    @Override
    public void onBindViewHolder(@NonNull PackageHolder holder, int position) {
        ProductPackage productPackage = packages.get(position);
        Context context = holder.itemView.getContext();
        holder.name.setText(productPackage.getName());
        // The discount price, not any other price, is shown after the currency sign.
        holder.price.setText("￥" + productPackage.getDiscountPrice());
        holder.tag.setText(productPackage.getTag());

        // A new drawable on every bind, since the stroke colour depends on whether this row is the
        // selected one.
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(context.getResources().getDimension(R.dimen.round_corner));
        background.setColor(ContextCompat.getColor(context, R.color.white));
        // Integer halving rounds down, e.g. a px5 size of 5 gives a 2 px stroke.
        background.setStroke(context.getResources().getDimensionPixelSize(R.dimen.px5) / 2,
                ContextCompat.getColor(context, position == selectedPosition ? R.color.primary : R.color.divider));
        holder.itemView.setBackground(background);
        holder.itemView.setSelected(position == selectedPosition);

        holder.itemView.setOnClickListener(v -> {
            // Read at click time rather than taken from the bound position, which goes stale once
            // items move; NO_POSITION means the row has no current position.
            int clicked = holder.getAdapterPosition();
            if (clicked == RecyclerView.NO_POSITION) {
                return;
            }
            selectedPosition = clicked;
            // Rebinds every row, so the previous pick loses its primary stroke and the new one
            // gains it.
            notifyDataSetChanged();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(clicked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

    static class PackageHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView price;
        final TextView tag;

        PackageHolder(LinearLayout cell, TextView name, TextView price, TextView tag) {
            super(cell);
            this.name = name;
            this.price = price;
            this.tag = tag;
        }
    }
}
