package adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.binding.DetailSheetBinding;
import app.session.OnItemClickListener;

import com.elreno.cloud.model.OrderInfo;

/**
 * Rows of the order list: a click on a row opens the order, a click on its service line reports
 * the position to the service listener.
 */
public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderHolder> {

    /**
     * Told which row's service line was clicked.
     */
    public interface OnServiceClickListener {
        void onServiceClick(int pos);
    }

    /**
     * Held by reference; the caller owns the list and must notify this adapter after changing it.
     */
    private final List<OrderInfo> orders;
    /**
     * Must be non-null, because row clicks call it without a check.
     */
    private final OnItemClickListener itemClickListener;
    private OnServiceClickListener serviceClickListener;

    public OrderAdapter(List<OrderInfo> orders, OnItemClickListener itemClickListener) {
        this.orders = orders;
        this.itemClickListener = itemClickListener;
    }

    public void setOnServiceClickListener(OnServiceClickListener serviceClickListener) {
        this.serviceClickListener = serviceClickListener;
    }

    @NonNull
    @Override
    public OrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderHolder(DetailSheetBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OrderHolder holder, int position) {
        OrderInfo order = orders.get(position);
        DetailSheetBinding binding = holder.binding;
        binding.headerText.setText(order.getProductName());
        binding.subtitleText.setText(order.getOrderTypeName());
        binding.amountText.setText(order.getOrderSn());
        binding.balanceText.setText(order.getCreateTime());
        binding.feeText.setText(order.getOrderContent());
        // The quantity gets an "x" prefix, e.g. 3 shows as "x3".
        binding.totalText.setText("x" + order.getOrderQuantity());
        binding.noteText.setText(order.getOrderAmount());
        binding.dateText.setText(order.getTotalAmount());
        binding.timeText.setText(order.getPayStatusName());
        binding.codeText.setText(order.getServiceContent());
        // Listeners get the position read at click time, which can be NO_POSITION for a row that
        // is leaving.
        binding.getRoot().setOnClickListener(v -> itemClickListener.onItemClick(holder.getAdapterPosition()));
        // The service line has its own click listener, so clicking it consumes the click and does
        // not also open the order.
        binding.codeText.setOnClickListener(v -> {
            // Optional; service-line clicks do nothing until a listener is set.
            if (serviceClickListener != null) {
                serviceClickListener.onServiceClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    static class OrderHolder extends RecyclerView.ViewHolder {
        final DetailSheetBinding binding;

        OrderHolder(DetailSheetBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
