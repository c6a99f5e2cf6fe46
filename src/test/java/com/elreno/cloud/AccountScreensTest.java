package com.elreno.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.elreno.cloud.login.LoginNormalActivity;
import com.elreno.cloud.mobile.ModefyMobileActivity;
import com.elreno.cloud.model.DeviceModel;
import com.elreno.cloud.user.AboutActivity;
import com.elreno.cloud.user.AccountActivity;
import com.elreno.cloud.user.RealNameActivity;
import com.elreno.cloud.user.SettingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import api.ApiService;
import app.adapter.UserCenterFragment;
import app.base.BaseFragment;
import app.binding.ActivityModifyMobileBinding;
import app.binding.DetailPageBinding;
import app.binding.DualLabelBinding;
import app.binding.ActivityAuthBinding;
import app.binding.InputFormBinding;
import app.binding.ProfileBinding;
import di.ApiClient;

/** The "My" tab and the account screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * Starts the test backend once for every test in this class.
     */
    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /**
     * A new service built from the app's own ApiClient, so checks reach the same backend as the
     * screens.
     */
    private static ApiService api() {
        return ApiClient.instance.create(ApiService.class);
    }

    /**
     * Takes the next started activity: the class name for an explicit intent, the action for an
     * implicit one, null when none is left. Each call uses up one intent, so checks must follow
     * the clicks in order.
     */
    private static String started() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    /**
     * Idles the main looper first so a dialog just shown has been added. Returns the binding of
     * the first BaseFragment, cast unchecked to the type the caller expects.
     */
    @SuppressWarnings("unchecked")
    private static <T> T dialogBinding(AppCompatActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseFragment) {
                return (T) ((BaseFragment<?>) f).binding;
            }
        }
        return null;
    }

    @Test
    public void myTabShowsTheUserAndOpensEachEntry() {
        // Each test signs in with its own number, so accounts do not share state.
        TestBackend.signIn("16120000001");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UserCenterFragment fragment = UserCenterFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        DetailPageBinding b = DetailPageBinding.bind(fragment.requireView());
        // The user info arrives later, so wait for the number before checking the device count.
        TestBackend.waitUntil(() -> "16120000001".equals(b.textEighth.getText().toString()));
        assertEquals("Devices: 8", b.textFourth.getText().toString());

        b.iconFourth.performClick();
        assertEquals(AccountActivity.class.getName(), started());
        b.iconFifth.performClick();
        assertEquals(SettingActivity.class.getName(), started());
        b.textFirst.performClick();
        assertEquals(AboutActivity.class.getName(), started());
        b.textThird.performClick();
        // Opened by name rather than by class.
        assertEquals("com.elreno.cloud.user.ContactActivity", started());
        b.textNinth.performClick();
        assertEquals("com.elreno.cloud.pay.OrderListActivity", started());
    }

    @Test
    public void nicknameIsCheckedThenSaved() {
        TestBackend.signIn("16120000002");
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        activity.binding.descriptionText.performClick();
        InputFormBinding input = dialogBinding(activity);
        input.confirmText.performClick();
        assertEquals("Enter a nickname", TestBackend.latestToast());
        // "ElevenChars" has 11 characters, one over the 10 allowed. "Wanderer" below has 8.
        input.input.setText("ElevenChars");
        input.confirmText.performClick();
        assertEquals("At most 10 characters", TestBackend.latestToast());
        input.input.setText("Wanderer");
        input.confirmText.performClick();
        TestBackend.waitUntil(() -> "Nickname saved".equals(TestBackend.latestToast()));
        assertEquals("Wanderer", activity.binding.valueText.getText().toString());
        // Checks the server too, not only the screen.
        assertEquals("Wanderer", api().getUserInfo().blockingFirst().getUserName());
    }

    /** The avatar: a tap asks for storage, the picked picture shows and is uploaded, and the account keeps its URL. */
    @Test
    public void avatarIsPickedThenUploaded() throws Exception {
        TestBackend.signIn("16120000009");
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        activity.binding.badgeImage.performClick();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(android.Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // 0 is PackageManager.PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0});
        Intent picker;
        // Skips other intents started before the picker. If none is ACTION_OPEN_DOCUMENT, picker
        // becomes null and the loop throws.
        do {
            picker = shadowOf(activity).getNextStartedActivity();
        } while (!Intent.ACTION_OPEN_DOCUMENT.equals(picker.getAction()));
        java.io.File image = new java.io.File(activity.getCacheDir(), "me.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(image)) {
            // An 8x8 PNG is enough to pass as a picked picture.
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(image)));
        TestBackend.waitUntil(() -> "Avatar uploaded".equals(TestBackend.latestToast()));
        // Uploaded media gets a URL under the backend's base URL, taken from the cloud.baseUrl
        // property.
        assertTrue(api().getUserInfo().blockingFirst().getHeadPortrait().startsWith(System.getProperty("cloud.baseUrl") + "media/"));
    }

    @Test
    public void logoutClearsTheTokenAndOpensSignIn() {
        TestBackend.signIn("16120000003");
        String token = CloudApplication.getInstance().getToken();
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        activity.binding.labelText.performClick();
        // Signing out leaves an empty token, not null.
        TestBackend.waitUntil(() -> CloudApplication.getInstance().getToken().isEmpty());
        assertEquals(LoginNormalActivity.class.getName(), started());
        // Puts the old token back to show that the server no longer accepts it: the call ends in
        // an error.
        CloudApplication.getInstance().saveToken(token);
        assertTrue(api().isRealName().materialize().blockingFirst().isOnError());
    }

    @Test
    public void deleteAccountWaitsForItsCountdownThenSignsOut() {
        TestBackend.signIn("16120000004");
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        activity.binding.footerText.performClick();
        DualLabelBinding dialog = dialogBinding(activity);
        // The confirm button starts disabled. Six seconds of main-looper time covers the
        // countdown.
        assertTrue(!dialog.nextStepText.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(dialog.nextStepText.isEnabled());
        dialog.nextStepText.performClick();
        TestBackend.waitUntil(() -> "Account deletion requested".equals(TestBackend.latestToast()));
        assertEquals("", CloudApplication.getInstance().getToken());
        assertEquals(LoginNormalActivity.class.getName(), started());
    }

    @Test
    public void realNameIsVerifiedWithAnSmsCode() {
        TestBackend.signIn("16120000005");
        ActivityAuthBinding b = Robolectric.buildActivity(RealNameActivity.class).setup().get().binding;
        b.submitText.performClick();
        assertEquals("Enter your real name", TestBackend.latestToast());
        b.nameInput.setText("张三");
        b.idCardInput.setText("11010519491231002X");
        b.phoneInput.setText("16120000005");
        b.sendCodeText.performClick();
        TestBackend.waitUntil(() -> "Code sent".equals(TestBackend.latestToast()));
        // The backend hands back the code it sent to this number.
        b.codeInput.setText(TestBackend.smsCode("16120000005"));
        b.submitText.performClick();
        TestBackend.waitUntil(() -> "Verified".equals(TestBackend.latestToast()));
        assertTrue(api().isRealName().blockingFirst().getStatus());

        // A new account screen must show the new status.
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        TestBackend.waitUntil(() -> "Verified".equals(account.binding.detailText.getText().toString()));
    }

    @Test
    public void aboutChecksForUpdates() {
        TestBackend.signIn("16120000006");
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        activity.findViewById(R.id.bodyText).performClick();
        TestBackend.waitUntil(() -> "You have the latest version".equals(TestBackend.latestToast()));
    }

    @Test
    public void brandAndModelOfACloudPhoneAreChanged() {
        TestBackend.signIn("16120000007");
        // The first device of this account.
        DeviceModel device = api().getDevices(1, 20, 0).blockingFirst().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModefyMobileActivity.class);
        intent.putExtra("deviceId", device.getId());
        // The model label tapped before the brand list has come: no models yet, and no crash.
        ModefyMobileActivity early = Robolectric.buildActivity(ModefyMobileActivity.class, intent).create().get();
        early.binding.modelText.performClick();
        assertEquals(0, early.binding.optionList.getAdapter().getItemCount());
        ModefyMobileActivity activity = Robolectric.buildActivity(ModefyMobileActivity.class, intent).setup().get();
        ActivityModifyMobileBinding b = activity.binding;
        String before = api().getDeviceDetail(device.getId()).blockingFirst().getDeviceBrand();
        TestBackend.waitUntil(() -> before.equals(b.brandText.getText().toString()));
        // Each click toggles the option list. If it opened with one entry or fewer, the brands
        // have not come yet, so a second click closes it before the next try.
        TestBackend.waitUntil(() -> {
            b.brandText.performClick();
            boolean open = b.optionList.getAdapter().getItemCount() > 1;
            if (!open) {
                b.brandText.performClick();
            }
            return open;
        });
        // Measuring and laying out gives the list children, so getChildAt works under Robolectric.
        b.optionList.measure(0, 0);
        b.optionList.layout(0, 0, 1000, 2000);
        // Picks the first brand that differs from the current one.
        int other = 0;
        while (((android.widget.TextView) b.optionList.getChildAt(other)).getText().toString().equals(before)) {
            other++;
        }
        b.optionList.getChildAt(other).performClick();
        // Reads back both labels after the pick, including the model that came with the new brand,
        // then checks the server saved both.
        String brand = b.brandText.getText().toString();
        String model = b.modelText.getText().toString();
        b.saveText.performClick();
        TestBackend.waitUntil(() -> "Saved".equals(TestBackend.latestToast()));
        assertEquals(brand, api().getDeviceDetail(device.getId()).blockingFirst().getDeviceBrand());
        assertEquals(model, api().getDeviceDetail(device.getId()).blockingFirst().getDeviceModel());
    }
}
