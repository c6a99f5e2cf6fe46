/*
 * A titled confirm dialog with cancel and confirm buttons, where confirm runs the callback before
 * closing. When built with a settingKey, it also shows a check icon and hint text that toggle a
 * stored boolean under that key, and showIfNeeded skips showing the dialog once that boolean is
 * true. The toggle writes the preference immediately, so the choice is kept even if the user then
 * cancels.
 */
package app.ui.device;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.elreno.cloud.R;
import app.util2.PreferenceHelper;
import binding.TextListBinding;

public class ShareOptionsDialog extends DialogFragment {

    public interface ActionCallback {
        void onAction();
    }

    TextListBinding binding;

    String title;

    String shareLink;

    /**
     * Names the preference behind the check icon. The two-argument constructor sets it to empty,
     * which hides the icon and hint.
     */
    String settingKey;

    ActionCallback callback;

    /**
     * Starts false on every new instance and is not read back from the preference, so the icon
     * always opens unchecked.
     */
    boolean enabled = false;

    public ShareOptionsDialog(String title, ActionCallback callback) {
        this.title = title;
        settingKey = "";
        this.callback = callback;
    }

    public ShareOptionsDialog(String title, ActionCallback callback, String settingKey) {
        this.title = title;
        this.settingKey = settingKey;
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        binding = TextListBinding.inflate(inflater, viewGroup, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        bindViews();
    }

    /**
     * hintText gets its visibility twice. The settingKey check at the end overrides the shareLink
     * check, so settingKey alone decides whether the hint shows.
     */
    protected void bindViews() {
        binding.titleText.setText(title != null ? title : "");
        binding.cancelButton.setOnClickListener(this::onCancelClick);
        binding.confirmButton.setOnClickListener(this::onConfirmClick);
        if (!TextUtils.isEmpty(shareLink)) {
            binding.hintText.setVisibility(View.VISIBLE);
            binding.hintText.setText(shareLink);
        } else {
            binding.hintText.setVisibility(View.GONE);
        }

        binding.checkIcon.setImageResource(enabled ? R.drawable.check_on : R.drawable.check_off);
        binding.checkIcon.setOnClickListener(this::onIconClick);
        binding.hintText.setOnClickListener(this::onLinkClick);
        if (TextUtils.isEmpty(settingKey)) {
            binding.checkIcon.setVisibility(View.GONE);
            binding.hintText.setVisibility(View.GONE);
        } else {
            binding.checkIcon.setVisibility(View.VISIBLE);
            binding.hintText.setVisibility(View.VISIBLE);
        }
    }

    private void onLinkClick(View view) {
        toggleState();
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * The callback runs before dismiss.
     */
    private void onConfirmClick(View view) {
        callback.onAction();
        dismiss();
    }

    private void onIconClick(View view) {
        toggleState();
    }

    /**
     * Flips the state, updates the icon and stores the new value at once, whether or not confirm
     * is pressed afterwards.
     */
    void toggleState() {
        enabled = !enabled;
        binding.checkIcon.setImageResource(enabled ? R.drawable.check_on : R.drawable.check_off);
        PreferenceHelper.getInstance().putBoolean(settingKey, enabled);
    }

    /**
     * Returns false without showing the dialog when the stored boolean is true. Otherwise it tries
     * to show the dialog (an IllegalStateException is printed) and returns true.
     */
    public boolean showIfNeeded(FragmentActivity activity) {

        if (PreferenceHelper.getInstance().getBoolean(settingKey)) {
            return false;
        }
        try {
            super.show(activity.getSupportFragmentManager(), ShareOptionsDialog.class.getSimpleName());
        } catch (IllegalStateException illegalStateException) {
            illegalStateException.printStackTrace();
        }
        return true;
    }


}
