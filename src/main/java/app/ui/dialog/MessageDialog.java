/*
 * Shows a title with confirm and cancel buttons, following the same flow as ConfirmDialog but with
 * a subtitle setter instead of a listener setter. Fields are stored by the constructor and setters
 * and read once in initViews. Confirm notifies the OK listener first, then the two-way listener,
 * then dismisses.
 */
package app.ui.dialog;

import app.base.BaseFragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.DialogBinding;

/**
 * Text dialog with one confirm and an optional two-way listener; listener has no setter here,
 * so it stays null unless set from the package.
 */
public class MessageDialog extends BaseFragment<DialogBinding> {
	String title;
	String subtitle;
	String message;
	String footer;
	ConfirmDialog.OkListener confirmListener;
	ConfirmDialog.ConfirmListener listener;
	public MessageDialog(String title, ConfirmDialog.OkListener confirmListener) {
		this.title = title;
		this.confirmListener = confirmListener;
	}
	/**
	 * Cancel reports only to the two-way listener, never to the OK listener.
	 */
	private void onCancelClick(View v) {
		if (listener != null) {
			listener.cancel();
		}
		dismiss();
	}
	private void onConfirmClick(View v) {
		if (confirmListener != null) {
			confirmListener.onOk();
		}
		if (listener != null) {
			listener.onConfirm();
		}
		dismiss();
	}
	@Override
	protected DialogBinding inflateBinding(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
		return DialogBinding.inflate(inflater, parent, attachToRoot);
	}
	public void setFooter(String footer) {
		this.footer = footer;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	@Override
	protected void initViews() {
		binding.titleText.setText(title == null ? "" : title);
		// Read once here, so a listener assigned after view setup does not make the dialog
		// non-cancelable.
		if (listener != null) {
			setCancelable(false);
		}
		binding.cancelText.setOnClickListener(this::onCancelClick);
		binding.confirmText.setOnClickListener(this::onConfirmClick);
		if (!TextUtils.isEmpty(subtitle)) {
			// The subtitle row is shown only for a non-empty subtitle; otherwise it keeps the
			// layout's visibility.
			binding.subtitleText.setVisibility(View.VISIBLE);
			binding.subtitleText.setText(subtitle);
		}
		if (!TextUtils.isEmpty(message)) {
			binding.confirmText.setText(message);
		}
		if (!TextUtils.isEmpty(footer)) {
			binding.confirmText.setText(footer);
		}
	}
	@Override
	protected void initData() {}
}
