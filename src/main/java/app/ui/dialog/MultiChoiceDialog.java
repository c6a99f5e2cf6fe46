/*
 * Shows a titled list of strings in one of two modes. In single mode, a row tap goes from
 * ChoiceAdapter to onItemSelected, which reports the index to the item listener and dismisses. In
 * multi mode, set by enableSelection, taps toggle indices in the selected list, which the dialog
 * and adapter share with the caller, and the confirm button hands that same list to the
 * SelectionListener. The mode and list are read once in initViews and passed into the adapter by
 * setSelection.
 */
package app.ui.dialog;

import app.base.BaseFragment;
import app.session.OnItemClickListener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.MediaListBinding;
import app.binding.CellTextCaptionBinding;

import java.util.List;

import helper.DialogRegistry;

public class MultiChoiceDialog extends BaseFragment<MediaListBinding> {
	List<String> items;
	String title;
	OnItemClickListener itemListener;
	List<Integer> selected;
	SelectionListener selectionListener;
	boolean multiSelect = false;
	public MultiChoiceDialog(List<String> items, String title) {
		this.items = items;
		this.title = title;
	}
	private void onCloseClick(View v) {
		dismiss();
	}
	/**
	 * With no item listener the tap is ignored and the dialog stays open.
	 */
	private void onItemSelected(int index) {
		if (itemListener != null) {
			itemListener.onItemClick(index);
			dismiss();
		}
	}
	public static class ChoiceViewHolder extends RecyclerView.ViewHolder {
		CellTextCaptionBinding binding;
		public ChoiceViewHolder(@NonNull View itemView, CellTextCaptionBinding binding) {
			super(itemView);
			this.binding = binding;
		}
	}
	public static class ChoiceAdapter extends RecyclerView.Adapter<ChoiceViewHolder> {
		List<String> items;
		OnItemClickListener listener;
		boolean multiSelect;
		List<Integer> selected;
		public ChoiceAdapter(List<String> items, OnItemClickListener listener) {
			this.items = items;
			this.listener = listener;
		}
		@Override
		public void onBindViewHolder(ChoiceViewHolder holder, int position) {
			holder.binding.messageText.setText(items.get(position));
			holder.binding.messageText.setOnClickListener(v -> onItemClick(position, v));
			if (multiSelect) {
				// Both colour branches are set because recycled holders would otherwise keep the
				// colour of the row they last showed; in single mode the layout's colour is left
				// alone.
				if (selected.contains(position)) {
					holder.binding.messageText.setTextColor(0xFF6049DE);
				} else {
					holder.binding.messageText.setTextColor(0xFF27314A);
				}
			}
		}
		@Override
		public ChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			CellTextCaptionBinding binding = CellTextCaptionBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
			return new ChoiceViewHolder(binding.getRoot(), binding);
		}
		private void onItemClick(int position, View v) {
			// In multi-select mode a click toggles the item instead of reporting it
			if (multiSelect) {
				if (selected.contains(position)) {
					// The cast picks remove(Object) so the value is removed, not the element at
					// that index: with selected [0, 3], tapping row 3 leaves [0], whereas
					// remove(3) would target index 3 and fail.
					selected.remove((Integer) position);
				} else {
					selected.add(position);
				}
				// Rebinds just this row so its colour matches the new membership.
				notifyItemChanged(position);
			} else {
				if (listener != null) {
					listener.onItemClick(position);
				}
			}
		}
		public void setSelection(boolean multiSelect, List<Integer> selected) {
			this.multiSelect = multiSelect;
			this.selected = selected;
		}
		@Override
		public int getItemCount() {
			return items.size();
		}
	}
	@Override
	public void onStart() {
		super.onStart();
		DialogRegistry.register(this);
	}
	public interface SelectionListener {
		void onSelected(List<Integer> selected);
	}
	@Override
	protected MediaListBinding inflateBinding(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
		return MediaListBinding.inflate(inflater, container, attachToParent);
	}
	/**
	 * Must be called before the view is set up, because initViews reads these fields once;
	 * selected must not be null.
	 */
	public void enableSelection(SelectionListener listener, List<Integer> selected) {
		selectionListener = listener;
		multiSelect = true;
		this.selected = selected;
	}
	@Override
	protected void initViews() {
		binding.titleText.setText(title);
		binding.closeIcon.setOnClickListener(this::onCloseClick);
		binding.recycler.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
		ChoiceAdapter adapter = new ChoiceAdapter(items, this::onItemSelected);
		adapter.setSelection(multiSelect, selected);
		binding.recycler.setAdapter(adapter);
		// In multi mode the close icon gives way to the confirm button.
		if (multiSelect) {
			binding.closeIcon.setVisibility(View.GONE);
			binding.confirmText.setVisibility(View.VISIBLE);
			binding.confirmText.setOnClickListener(this::onConfirmClick);
		}
	}
	private void onConfirmClick(View v) {
		// The listener receives the same list the caller passed in, already changed in place by
		// each toggle.
		selectionListener.onSelected(selected);
		dismiss();
	}
	@Override
	protected void initData() {}
}
