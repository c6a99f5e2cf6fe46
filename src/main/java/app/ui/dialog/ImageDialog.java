/*
 * Shows an image placeholder and a text button; tapping the text copies a fixed account string to
 * the clipboard, dismisses the dialog and shows a copy-result toast.
 */
package app.ui.dialog;

import app.base.BaseFragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.binding.ImageTextItemBinding;

import app.util2.ClipboardHelper;
import app.util2.ToastNotifier;

import com.elreno.cloud.R;

import image.ImageLoader;

public class ImageDialog extends BaseFragment<ImageTextItemBinding> {
	private void onShareClick(View v) {
		String key = "ExampleAccount";
		// The copied text is the fixed value in key, whatever the image shows.
		ClipboardHelper.instance.copy(requireContext(), key);
		dismiss();
		ToastNotifier.instance.show2(requireContext(), getString(R.string.copy_result));
	}
	@Override
	protected ImageTextItemBinding inflateBinding(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
		return ImageTextItemBinding.inflate(inflater, parent, attachToRoot);
	}
	@Override
	protected void initViews() {
		ImageLoader.with(requireContext()).placeholder(R.mipmap.ic_placeholder).into(binding.icon);
		binding.text.setOnClickListener(this::onShareClick);
	}
	@Override
	protected void initData() {}
}
