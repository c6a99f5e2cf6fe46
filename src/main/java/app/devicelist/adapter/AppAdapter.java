package app.devicelist.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ImageTextsBinding;
import app.session.OnItemClickListener;

import com.elreno.cloud.model.AppModel;

import java.util.ArrayList;

import image.ImageLoader;

/**
 * App rows: icon, name and an install button. A row click goes to the item listener, the install
 * button to the OnAppItemClickListener.
 */
public class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppViewHolder> {

    /**
     * This is separate from OnItemClickListener, so the install button and the row can go to
     * different handlers.
     */
    public interface OnAppItemClickListener {
        void onItemClick(int position);
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder {

        ImageTextsBinding binding;

        public AppViewHolder(View itemView, ImageTextsBinding binding) {
            super(itemView);
            this.binding = binding;
        }
    }

    private ArrayList<AppModel> apps;
    private OnItemClickListener listener;
    private OnAppItemClickListener appItemClickListener;

    public AppAdapter(ArrayList<AppModel> apps, OnItemClickListener listener) {
        this.apps = apps;
        this.listener = listener;
    }

    public void setOnAppItemClickListener(OnAppItemClickListener appItemClickListener) {
        this.appItemClickListener = appItemClickListener;
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Not attached here; RecyclerView adds the row itself.
        ImageTextsBinding binding = ImageTextsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new AppViewHolder(binding.getRoot(), binding);
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        // apps is non-null here: with a null list, getItemCount is 0 and no row is bound.
        AppModel app = apps.get(position);
        holder.binding.subtitleText.setText(app.getName());
        // Set on every bind because holders are reused across rows.
        holder.binding.titleText.setText("Install");
        ImageLoader.with(holder.itemView.getContext()).load(app.getApkIcon()).into(holder.binding.iconImage);

        // Positions are read at click time, so they follow the row's current place.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(holder.getLayoutPosition());
            }
        });
        // The install label has its own click handler, so a tap on it goes to
        // appItemClickListener, not to the row listener.
        holder.binding.titleText.setOnClickListener(v -> {
            if (appItemClickListener != null) {
                appItemClickListener.onItemClick(holder.getLayoutPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of throwing.
        return apps == null ? 0 : apps.size();
    }
}
