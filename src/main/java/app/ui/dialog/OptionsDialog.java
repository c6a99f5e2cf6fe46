/*
 * Offers close, edit and delete buttons; edit and delete call the matching OptionsListener method
 * before dismissing, while close just dismisses.
 */
package app.ui.dialog;

import app.base.BaseFragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.ChipRowBinding;

import helper.DialogRegistry;

public class OptionsDialog extends BaseFragment<ChipRowBinding> {
	/**
	 * Set once by the constructor and used by both the edit and the delete handler.
	 */
	OptionsListener listener;
	public OptionsDialog(OptionsListener listener) {
		this.listener = listener;
	}
	private void onCloseClick(View v) {
		dismiss();
	}
	private void onEditClick(View v) {
		// The listener runs before dismiss, while the dialog is still showing.
		listener.onEdit();
		dismiss();
	}
	private void onDeleteClick(View v) {
		listener.onDelete();
		dismiss();
	}
	@Override
	protected ChipRowBinding inflateBinding(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
		return ChipRowBinding.inflate(inflater, parent, attachToRoot);
	}
	@Override
	public void onStart() {
		super.onStart();
		// Called on every onStart, not only the first.
		DialogRegistry.register(this);
	}
	@Override
	protected void initViews() {
		binding.closeText.setOnClickListener(this::onCloseClick);
		binding.editOptionText.setOnClickListener(this::onEditClick);
		binding.deleteOptionText.setOnClickListener(this::onDeleteClick);
	}
	@Override
	protected void initData() {}
	public interface OptionsListener {
		void onEdit();
		void onDelete();
	}
}
