package app.devicelist.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ImagePreviewBinding;
import app.session.OnItemClickListener;

import com.elreno.cloud.model.AppSpecialModel;

import java.util.ArrayList;

import image.ImageLoader;

/**
 * Topic rows, each shown as its topic image; a click goes to the item listener.
 */
public class SpecialAdapter extends RecyclerView.Adapter<SpecialAdapter.SpecialViewHolder> {

    public static class SpecialViewHolder extends RecyclerView.ViewHolder {

        ImagePreviewBinding binding;

        public SpecialViewHolder(View itemView, ImagePreviewBinding binding) {
            super(itemView);
            this.binding = binding;
        }
    }

    private ArrayList<AppSpecialModel> specials;
    private OnItemClickListener listener;

    public SpecialAdapter(ArrayList<AppSpecialModel> specials, OnItemClickListener listener) {
        this.specials = specials;
        this.listener = listener;
    }

    @NonNull
    @Override
    public SpecialViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Not attached here; RecyclerView adds the row itself.
        ImagePreviewBinding binding = ImagePreviewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new SpecialViewHolder(binding.getRoot(), binding);
    }

    @Override
    public void onBindViewHolder(@NonNull SpecialViewHolder holder, int position) {
        // specials is non-null here: a null list gives a count of 0, so no row is bound.
        AppSpecialModel special = specials.get(position);
        // The row shows no text, so the name is given as the image's content description.
        holder.binding.imageView.setContentDescription(special.getName());
        ImageLoader.with(holder.itemView.getContext()).load(special.getTopicUrl()).into(holder.binding.imageView);
        // Set again on each bind because holders are reused. The position is read at click time,
        // so it follows the row if it moves.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(holder.getLayoutPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return specials == null ? 0 : specials.size();
    }
}
