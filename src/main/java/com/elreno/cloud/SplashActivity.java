package com.elreno.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.dialog.PolicyDialogFragment;
import app.util2.PreferenceHelper;
import com.elreno.cloud.introduce.IntroduceActivity;
import com.elreno.cloud.login.LoginActivity;

/**
 * The launcher: on the first run it asks for consent to the policy, then shows the intro; later
 * runs go to sign-in, or to the main window when a token is stored.
 */
public class SplashActivity extends AppCompatActivity {

    static final String POLICY_AGREED = "policy_agreed";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Until agreement is stored, every start shows the dialog. Declining closes the app
        // without storing anything, so the dialog appears again next time.
        if (!PreferenceHelper.getInstance().getBoolean(POLICY_AGREED)) {
            new PolicyDialogFragment(new PolicyDialogFragment.PolicyListener() {
                @Override
                public void onAgree() {
                    // Stored before the intro opens, so later starts skip both the dialog and the
                    // intro.
                    PreferenceHelper.getInstance().putBoolean(POLICY_AGREED, true);
                    open(IntroduceActivity.class);
                }

                @Override
                public void onDecline() {
                    finish();
                }
            }).showAsDialog(this);
        } else if (TextUtils.isEmpty(CloudApplication.getInstance().getToken())) {
            open(LoginActivity.class);
        } else {
            open(MainActivity.class);
        }
    }

    /**
     * The splash finishes itself, so Back from the next screen does not return here.
     */
    private void open(Class<?> screen) {
        startActivity(new Intent(this, screen));
        finish();
    }
}
