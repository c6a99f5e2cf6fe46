package app.ui.permission;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.BaseFragment;
import app.binding.FourTextBinding;

import com.elreno.cloud.R;

/**
 * Shown when permissions were refused before: the system will not ask again, so the user is
 * offered the app's settings page. The settings button runs the callback.
 */
public class GoSettingsDialog extends BaseFragment<FourTextBinding> {
    private final Runnable callback;

    public GoSettingsDialog(Runnable callback) {
        this.callback = callback;
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    private void onSettingsClick(View v) {
        dismiss();
        if (callback != null) {
            callback.run();
        }
    }

    @Override
    protected FourTextBinding inflateBinding(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return FourTextBinding.inflate(inflater, container, attachToRoot);
    }

    @Override
    protected void initViews() {
        binding.note.setText("Permissions were refused. Allow them in the app's settings to list your files.");
        binding.label.setText(R.string.cancel);
        binding.unit.setText(R.string.setting_item_06);
        binding.label.setOnClickListener(this::onCancelClick);
        binding.unit.setOnClickListener(this::onSettingsClick);
    }
}
