/*
 * Offers an app update described by UpdateInfo and starts its download on tap. Upgrade mode 2
 * hides the close icon and keeps the dialog open so DownloadCallback can show progress; any other
 * mode starts the download, calls the OK listener and dismisses. Back presses and outside touches
 * never close the dialog, and onStart sizes and centres its window from dimension resources.
 */
package app.ui.dialog;

import download.DownloadBuilder;

import downloadlistener.DownloadListener;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.binding.DialogUpgradeBinding;

import app.base.BaseFragment;

import app.ui.dialog.ConfirmDialog.OkListener;

import app.util2.ClipboardHelper;

import com.elreno.cloud.R;
import com.elreno.cloud.model.UpdateInfo;

import java.io.File;

public class UpgradeDialog extends BaseFragment<DialogUpgradeBinding> {
	UpdateInfo info;
	OkListener okListener;
	public UpgradeDialog(UpdateInfo info, OkListener okListener) {
		this.info = info;
		this.okListener = okListener;
	}
	private void onCancelClick(View v) {
		// Closing also calls the OK listener, the same call an upgrade makes in any mode other
		// than 2.
		okListener.onOk();
		dismiss();
	}
	class DownloadCallback implements DownloadListener {
		/**
		 * Created with the dialog itself, so dialog.info and the outer binding belong to the same
		 * instance.
		 */
		private final UpgradeDialog dialog;
		DownloadCallback(UpgradeDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onSuccess(File file) {}
		@Override
		public void onError(Exception e) {}
		@Override
		public void start() {}
		@Override
		public void cancel() {}

		@Override
		public void onProgress(int totalBytes, int currentBytes) {
			// Only in upgrade mode 2 does the dialog stay open to show the progress
			if (dialog.info.getUpgradeMode() != 2) {
				return;
			}
			binding.progressButton.setVisibility(View.VISIBLE);
			// The float keeps the ratio from truncating to 0: 512 of 2048 bytes gives 0.25 * 100 =
			// 25 percent.
			binding.progressButton.setProgress((int) (currentBytes * 1.0f / totalBytes * 100));
		}
	}
	private void onUpgradeClick(View v) {
		DownloadBuilder builder = new DownloadBuilder.Builder(requireActivity())
				.url(info.getReleaseUrl())
				.showNotification(true)
				.fileName("update.apk")
				.callback(new UpgradeDialog.DownloadCallback(this))
				.icon(R.mipmap.ic_upgrade).build();
		builder.start();
		// The download is started before this check, so it runs in every mode; only the closing
		// depends on the mode.
		if (info.getUpgradeMode() != 2) {
			okListener.onOk();
			dismiss();
		}
	}
	@Override
	protected DialogUpgradeBinding inflateBinding(LayoutInflater inflater, ViewGroup parent, boolean attachToRoot) {
		return DialogUpgradeBinding.inflate(inflater, parent, attachToRoot);
	}
	@Override
	public void onStart() {
		super.onStart();
		if (getDialog() != null) {
			Window dialogWindow = getDialog().getWindow();
			if (dialogWindow != null) {
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				// Zero decor padding lets the content fill the width and height set below.
				dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
				lp.gravity = Gravity.CENTER;
				lp.width = ClipboardHelper.instance.getDimen(requireContext(), R.dimen.upgrade_dialog_width);
				lp.height = ClipboardHelper.instance.getDimen(requireContext(), R.dimen.upgrade_dialog_height);
				dialogWindow.setAttributes(lp);
			}
		}
	}
	@Override
	protected void initViews() {
		setCancelable(false);
		if (info.getUpgradeMode() == 2) {
			binding.closeIcon.setVisibility(View.GONE);
		} else {
			binding.closeIcon.setVisibility(View.VISIBLE);
		}
		binding.versionText.setText(info.getVersion());
		binding.subtitle.setText(info.getUpgradeDesc());
		binding.closeIcon.setOnClickListener(this::onCancelClick);
		binding.upgradeText.setOnClickListener(this::onUpgradeClick);
	}
	@Override
	protected void initData() {}
}
