package app.ui.permission;

import com.elreno.cloud.R;

/**
 * Shown when permissions were refused before: the system will not ask again, so the user is
 * offered the app's settings page. The settings button runs the callback.
 */
public class GoSettingsDialog extends PermissionDialog {

    public GoSettingsDialog(Runnable callback) {
        // Type 0 is not TYPE_FILES, so the base first writes its general note.
        super(callback, 0);
    }

    @Override
    protected void initViews() {
        // Must run first: the base sets texts and click handlers, and the lines below then replace
        // the note and the button label.
        super.initViews();
        binding.note.setText("Permissions were refused. Allow them in the app's settings to list your files.");
        binding.unit.setText(R.string.setting_item_06);
    }
}
