/*
 * Lists price items, each with a name, a formula line and a total, plus a close icon that
 * dismisses. PriceAdapter turns each item's fen price and optional day and count factors into a
 * formula string and a total divided by 100.
 */
package app.ui.dialog;

import app.base.BaseFragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ImageListBinding;
import app.binding.CellScoreBinding;

import com.elreno.cloud.model.PriceInfo;

import java.util.List;

import helper.DialogRegistry;

public class PriceListDialog extends BaseFragment<ImageListBinding> {
	List<PriceInfo> prices;
	public PriceListDialog(List<PriceInfo> prices) {
		this.prices = prices;
	}
	private void onCloseClick(View v) {
		dismiss();
	}
	public static class PriceViewHolder extends RecyclerView.ViewHolder {
		CellScoreBinding binding;
		public PriceViewHolder(@NonNull View itemView, CellScoreBinding binding) {
			super(itemView);
			this.binding = binding;
		}
	}
	public static class PriceAdapter extends RecyclerView.Adapter<PriceViewHolder> {
		List<PriceInfo> items;
		public PriceAdapter(List<PriceInfo> items) {
			this.items = items;
		}
		@Override
		public void onBindViewHolder(@NonNull PriceViewHolder holder, int position) {
			PriceInfo item = items.get(position);
			holder.binding.titleText.setText(item.getName());
			// Prices are stored in fen and shown divided by 100
			float unitPrice = item.getPriceFen() * 1.0f / 100;
			String sum = "";
			float total;
			// Days count only together with a positive count; days above zero with a count of zero
			// fall through to the plain unit price.
			if (item.getDays() > 0 && item.getNum() > 0) {
				// Example: 1250 fen, 3 days, count 2 gives the text "12.5*3*2=" and a total of
				// 7500 fen, shown as 75.0.
				sum = unitPrice + "*" + item.getDays() + "*" + item.getNum() + "=";
				total = item.getPriceFen() * item.getDays() * item.getNum();
			} else {
				if (item.getNum() > 0) {
					// Example: 1250 fen with days 0 and count 2 gives "12.5*2=" and 2500 fen,
					// shown as 25.0.
					sum = unitPrice + "*" + item.getNum() + "=";
					total = item.getPriceFen() * item.getNum();
				} else {
					// With no positive count the formula stays empty and the total is the unit
					// price alone, e.g. 12.5.
					total = item.getPriceFen();
				}
			}
			// The product is formed in fen and divided by 100 only once, at the end.
			float result = total * 1.0f / 100;
			holder.binding.scoreText.setText("" + result);
			holder.binding.subtitleText.setText(sum);
		}
		@NonNull
		@Override
		public PriceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			CellScoreBinding binding = CellScoreBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
			return new PriceViewHolder(binding.getRoot(), binding);
		}
		@Override
		public int getItemCount() {
			return items.size();
		}
	}
	@Override
	protected ImageListBinding inflateBinding(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
		return ImageListBinding.inflate(inflater, container, attachToParent);
	}
	@Override
	public void onStart() {
		super.onStart();
		DialogRegistry.register(this);
	}
	@Override
	protected void initViews() {
		binding.recyclerList.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
		PriceAdapter adapter = new PriceAdapter(prices);
		binding.recyclerList.setAdapter(adapter);
		binding.closeIcon.setOnClickListener(this::onCloseClick);
	}
	@Override
	protected void initData() {}
}
