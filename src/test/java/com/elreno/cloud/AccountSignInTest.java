package com.elreno.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elreno.cloud.login.ForgetPasswordActivity;
import com.elreno.cloud.login.LoginActivity;
import com.elreno.cloud.login.LoginNormalActivity;
import com.elreno.cloud.user.RecodeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import api.ApiService;
import app.binding.EditorItemBinding;
import app.binding.FormBinding;
import app.binding.LoginFormBinding;
import app.session.UserStorage;
import di.ApiClient;

/** Sign-in: one-click fallback, SMS code, password, re-verification, password reset, re-login on 401. */
@RunWith(RobolectricTestRunner.class)
public class AccountSignInTest {

    /**
     * The backend is started once for the whole class; each test uses its own mobile number, so
     * accounts made in one test never meet another's.
     */
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    private static ApiService api() {
        return ApiClient.instance.create(ApiService.class);
    }

    /**
     * Takes the next started intent off the application's queue, so each start is seen only once;
     * null when none is left.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String started() {
        Intent intent = nextStarted();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** An account that signed in once from deviceId, with a password set through the reset call. */
    private static void account(String mobile, String password, String deviceId) {
        // Type 0 asks for a sign-in code; smsCode can read the code back only after this call.
        api().sendCode(mobile, 0, deviceId).blockingFirst();
        Map<String, String> login = new HashMap<>();
        login.put("mobile", mobile);
        login.put("type", "1");
        login.put("code", TestBackend.smsCode(mobile));
        login.put("device_id", deviceId);
        api().login(login).blockingFirst();
        // Type 1 issues a fresh code for the reset, so smsCode is read again below instead of
        // reusing the sign-in code.
        api().sendCode(mobile, 1, deviceId).blockingFirst();
        Map<String, String> reset = new HashMap<>();
        reset.put("mobile", mobile);
        reset.put("password", password);
        reset.put("code", TestBackend.smsCode(mobile));
        api().resetPassword(reset).blockingFirst();
    }

    private static LoginFormBinding loginScreen() {
        // Drops one pending start so that started() in the test reports only what this screen
        // opens.
        nextStarted();
        return Robolectric.buildActivity(LoginNormalActivity.class).setup().get().binding;
    }

    @Test
    public void oneClickSignInFallsBackToTheNormalScreen() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The one-click screen gives up on its own here; the test waits for it to finish before
        // reading what it opened.
        TestBackend.waitUntil(activity::isFinishing);
        assertEquals(LoginNormalActivity.class.getName(), started());
    }

    @Test
    public void smsCodeSignInStoresTheUserAndOpensTheMainWindow() {
        LoginFormBinding b = loginScreen();
        // Switches the form to code sign-in, where status acts as the send-code button.
        b.includedSection.switchText.performClick();
        b.phoneInput.setText("16110000001");
        b.status.performClick();
        TestBackend.waitUntil(() -> "Sent".equals(TestBackend.latestToast()));
        // Once a code is sent, the button locks and counts down from 60s.
        assertFalse(b.status.isEnabled());
        assertEquals("60s", b.status.getText().toString());

        b.passwordInput.setText(TestBackend.smsCode("16110000001"));
        // Ticks the terms agreement; label is the sign-in button and refuses to sign in while the
        // box is unticked.
        b.leadingIcon.performClick();
        b.label.performClick();
        TestBackend.waitUntil(() -> "Logged in".equals(TestBackend.latestToast()));
        assertEquals(MainActivity.class.getName(), started());
        assertFalse(CloudApplication.getInstance().getToken().isEmpty());
        assertEquals("16110000001", UserStorage.getInstance().loadUser().getMobile());
    }

    @Test
    public void passwordSignInFromAKnownPhoneOpensTheMainWindow() {
        // The account signed in before with an empty device id, and the test expects that to count
        // as this phone, so no re-verification follows.
        account("16110000002", "secret77", "");
        LoginFormBinding b = loginScreen();
        b.phoneInput.setText("16110000002");
        b.passwordInput.setText("secret77");
        b.leadingIcon.performClick();
        b.label.performClick();
        TestBackend.waitUntil(() -> "Logged in".equals(TestBackend.latestToast()));
        assertEquals(MainActivity.class.getName(), started());
    }

    @Test
    public void signInMistakesAreRefusedWithAMessage() {
        account("16110000003", "secret77", "");
        LoginFormBinding b = loginScreen();
        b.phoneInput.setText("16110000003");
        b.passwordInput.setText("secret77");
        // The refusal comes before any request, so the toast is there without waiting.
        b.label.performClick();
        assertEquals("Please agree to the terms first", TestBackend.latestToast());

        b.leadingIcon.performClick();
        b.passwordInput.setText("wrong-one");
        b.label.performClick();
        TestBackend.waitUntil(() -> "wrong password".equals(TestBackend.latestToast()));

        // The agreement stays ticked. In code mode an empty number is refused on the spot, the
        // button stays enabled and no screen opens.
        b.includedSection.switchText.performClick();
        b.phoneInput.setText("");
        b.status.performClick();
        assertEquals("Enter your mobile number", TestBackend.latestToast());
        assertTrue(b.status.isEnabled());
        assertNull(nextStarted());
    }

    @Test
    public void aNewPhoneConfirmsWithAnSmsCodeBeforeSigningIn() {
        // The account is known only from another device, so a correct password leads to
        // RecodeActivity instead of the main window.
        account("16110000004", "secret77", "another-phone");
        LoginFormBinding b = loginScreen();
        b.phoneInput.setText("16110000004");
        b.passwordInput.setText("secret77");
        b.leadingIcon.performClick();
        b.label.performClick();
        // Peeks without taking the intent, so nextStarted below still gets it.
        TestBackend.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent recode = nextStarted();
        assertEquals(RecodeActivity.class.getName(), recode.getComponent().getClassName());

        // Built with the started intent so the screen gets the extras the login form put in it.
        EditorItemBinding r = Robolectric.buildActivity(RecodeActivity.class, recode).setup().get().binding;
        // Of 16110000004 only the first three and last four digits are shown.
        assertEquals("161****0004", r.valueView.getText().toString());
        r.unitView.performClick();
        // This screen's sent toast is a different string from the login form's "Sent".
        TestBackend.waitUntil(() -> "发送成功".equals(TestBackend.latestToast()));
        // A wrong code has to be refused with the server's message before the right one is
        // accepted.
        r.inputField.setText("000000");
        r.hintView.performClick();
        TestBackend.waitUntil(() -> "wrong SMS code".equals(TestBackend.latestToast()));
        r.inputField.setText(TestBackend.smsCode("16110000004"));
        r.hintView.performClick();
        TestBackend.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), started());
        assertFalse(CloudApplication.getInstance().getToken().isEmpty());
    }

    @Test
    public void forgottenPasswordIsResetWithAnSmsCode() {
        account("16110000005", "secret77", "");
        nextStarted();
        FormBinding f = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get().binding;
        // With no number, the send button is refused at once without a request.
        f.labelThree.performClick();
        assertEquals("Enter your mobile number", TestBackend.latestToast());
        // A number without an account reaches the server, and the server's message is shown.
        f.secondInput.setText("16110000095");
        f.labelThree.performClick();
        TestBackend.waitUntil(() -> "no account for 16110000095".equals(TestBackend.latestToast()));

        f.secondInput.setText("16110000005");
        f.labelThree.performClick();
        TestBackend.waitUntil(() -> "Sent".equals(TestBackend.latestToast()));
        // Only a number with an account gets a code, and the send button then locks.
        assertFalse(f.labelThree.isEnabled());
        f.firstInput.setText(TestBackend.smsCode("16110000005"));
        f.thirdInput.setText("newpass55");
        f.labelOne.performClick();
        TestBackend.waitUntil(() -> "Password changed".equals(TestBackend.latestToast()));
        // A changed password signs the user out: the login screen opens and the stored token is
        // emptied.
        assertEquals(LoginNormalActivity.class.getName(), started());
        assertEquals("", CloudApplication.getInstance().getToken());

        Map<String, String> login = new HashMap<>();
        login.put("mobile", "16110000005");
        // Type "2" is the password sign-in; getting a token back proves the server kept the new
        // password.
        login.put("type", "2");
        login.put("password", "newpass55");
        login.put("device_id", "");
        assertFalse(api().login(login).blockingFirst().getToken().isEmpty());
    }

    @Test
    public void changingThePasswordFromTheAccountShowsItsOwnTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ForgetPasswordActivity.class);
        // IS_RESET set to true gives the form the title for changing a known password.
        intent.putExtra("IS_RESET", true);
        FormBinding f = Robolectric.buildActivity(ForgetPasswordActivity.class, intent).setup().get().binding;
        assertEquals("Enter a new password", f.labelTwo.getText().toString());
    }

    @Test
    public void aRefusedTokenBringsTheSignInScreenBack() {
        TestBackend.signIn("16110000006");
        // A real session comes first, then a token the backend will refuse, so MainActivity's
        // first request gets a 401.
        CloudApplication.getInstance().saveToken("no-longer-valid");
        nextStarted();
        Robolectric.buildActivity(MainActivity.class).setup();
        TestBackend.waitUntil(() -> CloudApplication.getInstance().getToken().isEmpty());
        TestBackend.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next;
        boolean login = false;
        // MainActivity may start other screens as well, so every queued start is checked; implicit
        // intents have no component.
        while ((next = nextStarted()) != null) {
            login |= next.getComponent() != null
                    && LoginNormalActivity.class.getName().equals(next.getComponent().getClassName());
        }
        assertTrue(login);
    }

    @Test
    public void laterRunsOpenTheMainWindowWhenATokenIsStored() {
        // With the policy already agreed, the splash moves straight on instead of asking.
        app.util2.PreferenceHelper.getInstance().putBoolean(SplashActivity.POLICY_AGREED, true);
        TestBackend.signIn("16110000007");
        nextStarted();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainActivity.class.getName(), started());
    }
}
