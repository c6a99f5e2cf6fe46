package app.devices;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elreno.video.model.DeviceModel;

import java.util.List;

import binding.TextBinding;

/**
 * The side panel's device list: one row a device (remark, else SN); the row of the selected SN is
 * marked selected.
 */
public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.ViewHolder> {

    public interface OnItemClick {
        void onItemClick(int pos);
    }

    private final List<DeviceModel> devices;
    private final OnItemClick listener;
    /**
     * Starts empty, so no row is marked until setSelectedSn is called.
     */
    private String selectedSn = "";

    public DeviceListAdapter(List<DeviceModel> devices, OnItemClick listener) {
        this.devices = devices;
        this.listener = listener;
    }

    /**
     * Does not refresh rows. The caller must notify the adapter for the mark to move.
     */
    public void setSelectedSn(String sn) {
        this.selectedSn = sn;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(TextBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DeviceModel device = devices.get(position);
        String remark = device.getDeviceRemark();
        // An empty remark counts as none, so the SN is shown.
        holder.binding.textView.setText(remark == null || remark.isEmpty() ? device.getDeviceSn() : remark);
        holder.binding.textView.setSelected(device.getDeviceSn().equals(selectedSn));
        // listener is called without a null check, so it must be given.
        holder.binding.textView.setOnClickListener(view -> listener.onItemClick(holder.getLayoutPosition()));
    }

    @Override
    public int getItemCount() {
        // devices must not be null.
        return devices.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextBinding binding;

        ViewHolder(TextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
