/*
 * Collects one line of text, checks that it is non-empty and within maxLength, and only then
 * passes it to the InputListener and closes. Failed checks show a toast and leave the dialog open
 * so the user can correct the text.
 */
package app.ui.dialog;

import app.base.BaseFragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.InputFormBinding;

import app.util2.ToastNotifier;

import com.elreno.cloud.R;

public class InputDialog extends BaseFragment<InputFormBinding> {
	private int maxLength = -1;
	private String hintText;
	private String title;
	InputListener callback;

	public InputDialog(String title, String hint, int maxLength, InputListener callback) {
		this.title = title;
		hintText = hint;
		this.callback = callback;
		this.maxLength = maxLength;
	}
	private void onCancelClick(View v) {
		dismiss();
	}
	private void onConfirmClick(View v) {
		String inputText = binding.input.getText().toString();
		if (TextUtils.isEmpty(inputText)) {
			// The hint doubles as the empty-input message.
			ToastNotifier.instance.show2(requireContext(), hintText);
			return;
		}
		int len = inputText.length();
		// A non-positive maxLength means no length limit
		if (maxLength > 0 && len > maxLength) {
			// Example: with maxLength 20, a 25-character entry is rejected with char_over
			// formatted with 20; with maxLength 0 or -1 any length passes.
			String newString = String.format(requireContext().getString(R.string.char_over), maxLength);
			ToastNotifier.instance.show2(requireContext(), newString);
			return;
		}
		callback.submit(inputText);
		dismiss();
	}
	@Override
	protected InputFormBinding inflateBinding(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
		// attachToRoot is ignored; the layout is always inflated unattached.
		return InputFormBinding.inflate(inflater, parent, false);
	}
	@Override
	protected void initViews() {
		binding.titleText.setText(title);
		binding.input.setHint(hintText);
		binding.cancelText.setOnClickListener(this::onCancelClick);
		binding.confirmText.setOnClickListener(this::onConfirmClick);
	}
	@Override
	protected void initData() {}
	public interface InputListener {
		void submit(String value);
	}
}
