package app.ui.permission;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.BaseFragment;
import app.binding.FourTextBinding;

import com.elreno.cloud.R;

/**
 * Explains why permissions are needed before the system asks for them; OK runs the callback
 * (which asks), Cancel only closes.
 */
public class PermissionDialog extends BaseFragment<FourTextBinding> {
    /**
     * Type 1: storage and phone state, for listing local files to upload.
     */
    public static final int TYPE_FILES = 1;

    private final Runnable callback;
    private final int type;

    public PermissionDialog(Runnable callback, int type) {
        this.callback = callback;
        this.type = type;
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    private void onOkClick(View v) {
        // Closes first, so the callback runs after the dialog is gone.
        dismiss();
        // With no callback, OK only closes the dialog.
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
        // Any other type, including 0, gets the general note.
        if (type == TYPE_FILES) {
            binding.note.setText("Storage access is needed to list the files on this phone.");
        } else {
            binding.note.setText("This feature needs your permission.");
        }
        // label acts as Cancel and unit as OK. Subclasses may relabel them; the handlers stay as
        // set here.
        binding.label.setText(R.string.cancel);
        binding.unit.setText(R.string.confirm);
        binding.label.setOnClickListener(this::onCancelClick);
        binding.unit.setOnClickListener(this::onOkClick);
    }
}
