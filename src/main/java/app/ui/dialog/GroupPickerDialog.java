/*
 * Lets the user pick one group from a list and reports its id and name to a GroupSelectListener.
 * The dialog and its GroupAdapter share the same list, so a row position from the adapter indexes
 * the group the dialog looks up. A click flows from the row to the adapter's OnItemClickListener,
 * which is the dialog's onGroupClick, then to the select listener before dismissing.
 */
package app.ui.dialog;

import app.base.BaseFragment;
import app.session.OnItemClickListener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ListPageBinding;
import app.binding.LabelBinding;

import com.elreno.cloud.model.Group;

import java.util.List;

import decoration.DividerItemDecoration;

import helper.DialogRegistry;

public class GroupPickerDialog extends BaseFragment<ListPageBinding> {
	List<Group> groups;
	GroupAdapter adapter;
	GroupSelectListener listener;
	public GroupPickerDialog(GroupSelectListener listener, List<Group> groups) {
		this.listener = listener;
		this.groups = groups;
	}
	/**
	 * pos must be within groups; it comes from the adapter, which sizes itself on the same list.
	 */
	private void onGroupClick(int pos) {
		Group item = groups.get(pos);
		listener.onGroupSelected(item.getId(), item.getName());
		dismiss();
	}
	public static class GroupViewHolder extends RecyclerView.ViewHolder {
		LabelBinding binding;
		public GroupViewHolder(View itemView, LabelBinding binding) {
			super(itemView);
			this.binding = binding;
		}
	}
	public static class GroupAdapter extends RecyclerView.Adapter<GroupViewHolder> {
		List<Group> groups;
		OnItemClickListener listener;
		public GroupAdapter(List<Group> groups, OnItemClickListener listener) {
			this.groups = groups;
			this.listener = listener;
		}
		private void onItemClick(int position, View view) {
			listener.onItemClick(position);
		}
		@Override
		public void onBindViewHolder(GroupViewHolder holder, int position) {
			Group item = groups.get(position);
			holder.binding.labelText.setText(item.getName());
			// The lambda captures the position at bind time, so a click reports the index the row
			// had when last bound.
			holder.itemView.setOnClickListener(v -> onItemClick(position, v));
		}
		@Override
		public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflates with attachToParent false because the RecyclerView attaches item views
			// itself.
			LabelBinding binding = LabelBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
			return new GroupViewHolder(binding.getRoot(), binding);
		}
		@Override
		public int getItemCount() {
			return groups.size();
		}
	}
	public interface GroupSelectListener {
		void onGroupSelected(int id, String text);
	}
	@Override
	protected ListPageBinding inflateBinding(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
		return ListPageBinding.inflate(inflater, container, attachToParent);
	}
	@Override
	public void onStart() {
		super.onStart();
		// Runs each time onStart runs, so the dialog is registered again on every start, not just
		// once.
		DialogRegistry.register(this);
	}
	@Override
	protected void initViews() {
		adapter = new GroupAdapter(groups, this::onGroupClick);
		binding.recyclerList.setAdapter(adapter);
		binding.recyclerList.setLayoutManager(new LinearLayoutManager(requireContext()));
		// Adds a decoration each time initViews runs, so a repeated setup would stack dividers.
		binding.recyclerList.addItemDecoration(new DividerItemDecoration(requireContext()));
	}
	@Override
	protected void initData() {}
}
