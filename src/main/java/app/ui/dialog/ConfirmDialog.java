/*
 * Shows a title with OK and cancel buttons. The constructor and setters only store fields, which
 * initViews reads once, so setters must run before the view is set up. OK notifies the OK
 * listener, then the two-way listener, then dismisses.
 */
package app.ui.dialog;

import app.base.BaseFragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.FourTextBinding;

public class ConfirmDialog extends BaseFragment<FourTextBinding> {
	String title;
	String subtitle;
	String message;
	String footer;
	OkListener okListener;
	ConfirmListener listener;
	public ConfirmDialog(String title, OkListener okListener) {
		this.title = title;
		this.okListener = okListener;
	}
	/**
	 * Cancel reports only to the two-way listener; the OK listener hears nothing.
	 */
	private void onCancelClick(View v) {
		if (listener != null) {
			listener.cancel();
		}
		dismiss();
	}
	private void onOkClick(View v) {
		if (okListener != null) {
			okListener.onOk();
		}
		if (listener != null) {
			listener.onConfirm();
		}
		dismiss();
	}
	@Override
	protected FourTextBinding inflateBinding(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
		return FourTextBinding.inflate(inflater, parent, attachToRoot);
	}
	public void setFooter(String footer) {
		this.footer = footer;
	}
	public void setListener(ConfirmListener listener) {
		this.listener = listener;
	}
	public void setMessage(String content) {
		message = content;
	}
	@Override
	protected void initViews() {
		binding.note.setText(title == null ? "" : title);
		// With a two-way listener set, back presses and outside touches stop closing the dialog,
		// leaving the two buttons, each of which reports to it.
		if (listener != null) {
			setCancelable(false);
		}
		binding.label.setOnClickListener(this::onCancelClick);
		binding.unit.setOnClickListener(this::onOkClick);
		if (!TextUtils.isEmpty(subtitle)) {
			binding.value.setVisibility(View.VISIBLE);
			binding.value.setText(subtitle);
		}
		if (!TextUtils.isEmpty(message)) {
			binding.unit.setText(message);
		}
		// Applied after message to the same view, so a non-empty footer wins over message.
		if (!TextUtils.isEmpty(footer)) {
			binding.unit.setText(footer);
		}
	}
	@Override
	protected void initData() {}
	public interface ConfirmListener {
		void onConfirm();
		void cancel();
	}
	public interface OkListener {
		void onOk();
	}
}
