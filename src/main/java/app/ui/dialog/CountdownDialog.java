/*
 * Shows a cancel button and a next-step button that stays disabled until a five-second
 * CountDownTimer finishes; once enabled, tapping it calls the OK listener and dismisses. The timer
 * created in initViews is shared with onDestroy, which cancels it.
 */
package app.ui.dialog;

import app.base.BaseFragment;

import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.DualLabelBinding;

import app.ui.dialog.ConfirmDialog.OkListener;

import app.util2.ClipboardHelper;

import com.elreno.cloud.R;

public class CountdownDialog extends BaseFragment<DualLabelBinding> {
	OkListener okListener;
	CountDownTimer timer;
	public CountdownDialog(OkListener okListener) {
		this.okListener = okListener;
	}
	private void onCancelClick(View v) {
		dismiss();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the timer so it cannot write to views after the dialog is destroyed; this assumes
		// initViews already created the timer.
		timer.cancel();
	}
	private void onOkClick(View v) {
		okListener.onOk();
		dismiss();
	}
	@Override
	protected DualLabelBinding inflateBinding(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
		return DualLabelBinding.inflate(inflater, parent, attachToRoot);
	}
	@Override
	protected void initViews() {
		// The confirm button stays disabled for five seconds
		timer = new CountDownTimer(5000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division drops the fraction, so 3200 ms left shows 3.
				binding.nextStepText.setText(ClipboardHelper.instance.formatString(R.string.count_down, (int) (millisUntilFinished / 1000)));
			}
			@Override
			public void onFinish() {
				binding.nextStepText.setText(getString(R.string.next_step));
				// Enabling here is the only way the next-step click listener can fire, since
				// initViews disables the button.
				binding.nextStepText.setEnabled(true);
				binding.nextStepText.setTextColor(0xFF27314A);
			}
		};
		timer.start();
		binding.cancelText.setOnClickListener(this::onCancelClick);
		binding.nextStepText.setText(getString(R.string.next_step));
		// Starts the button in its disabled look and state; each tick then replaces the label with
		// the count until onFinish restores it.
		binding.nextStepText.setTextColor(0xFFA5A9B7);
		binding.nextStepText.setEnabled(false);
		binding.nextStepText.setOnClickListener(this::onOkClick);
	}
	@Override
	protected void initData() {}
}
