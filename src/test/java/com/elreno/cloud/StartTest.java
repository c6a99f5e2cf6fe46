package com.elreno.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elreno.cloud.home.UploadFileActivity;
import com.elreno.cloud.introduce.IntroduceActivity;
import com.elreno.cloud.jpush.JPushReceiver;
import com.elreno.cloud.login.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.ApiService;
import app.binding.ThreeLabelBinding;
import app.ui.dialog.PolicyDialogFragment;
import app.util2.PreferenceHelper;
import cn.jpush.android.api.CustomMessage;
import di.ApiClient;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /**
     * Idles the main looper first so the dialog committed during onCreate is attached. Returns
     * null when no policy is shown.
     */
    private static PolicyDialogFragment policy(SplashActivity activity) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PolicyDialogFragment) {
                return (PolicyDialogFragment) fragment;
            }
        }
        return null;
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void appStartPointsTheClientAtTheBackendAndRegistersRoutes() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The code request only reaches the test backend if app start pointed the client at it.
        ApiClient.instance.create(ApiService.class).sendCode("13800000001", 0, "device").blockingFirst();
        assertNotNull(TestBackend.smsCode("13800000001"));

        // Drains the intent started by the splash, so the next read is the one from the route.
        nextStarted();
        // Resolves only if ARouter routes were registered during app start.
        ARouter.getInstance().build("/file/upload").navigation(activity);
        TestBackend.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(UploadFileActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void firstRunShowsThePolicyWithItsTwoLinks() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        PolicyDialogFragment dialog = policy(activity);
        assertNotNull(dialog);
        // Back and outside taps cannot close the policy; the user must choose.
        assertFalse(dialog.isCancelable());
        Spanned text = (Spanned) ((ThreeLabelBinding) dialog.binding).subtitleLabel.getText();
        // One clickable span for each of the two links.
        assertEquals(2, text.getSpans(0, text.length(), ClickableSpan.class).length);
    }

    @Test
    public void declineClosesTheApp() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((ThreeLabelBinding) policy(activity).binding).declineText.performClick();
        assertTrue(activity.isFinishing());
        // Declining starts no screen.
        assertNull(nextStarted());
        // Consent stays unset, so the policy shows again next run.
        assertFalse(PreferenceHelper.getInstance().getBoolean(SplashActivity.POLICY_AGREED));
    }

    @Test
    public void agreeStoresConsentAndOpensTheIntro() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ((ThreeLabelBinding) policy(activity).binding).agreeText.performClick();
        assertTrue(PreferenceHelper.getInstance().getBoolean(SplashActivity.POLICY_AGREED));
        assertEquals(IntroduceActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void introHasThreePagesAndTheEnterButtonOnlyOnTheLast() {
        IntroduceActivity activity = Robolectric.buildActivity(IntroduceActivity.class).setup().get();
        ViewPager2 pager = activity.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getItemCount());
        // ViewPager2 tags its page fragments "f" + item id, and the default item id is the
        // position, so "f0" is the first page.
        View first = activity.getSupportFragmentManager().findFragmentByTag("f0").getView();
        assertEquals(View.GONE, first.findViewById(R.id.itemSubtitleText).getVisibility());

        // The jump is not animated, and the looper is idled, so page 2's fragment exists before it
        // is looked up.
        pager.setCurrentItem(2, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View last = activity.getSupportFragmentManager().findFragmentByTag("f2").getView();
        assertEquals(activity.getString(R.string.introduce_third_title),
                ((TextView) last.findViewById(R.id.subtitleText)).getText().toString());
        // Only the last page shows the enter button.
        assertEquals(View.VISIBLE, last.findViewById(R.id.itemSubtitleText).getVisibility());
    }

    @Test
    public void aPushMessageIsBroadcastToThisAppOnly() {
        CustomMessage message = new CustomMessage();
        message.message = "maintenance tonight";
        new JPushReceiver().onMessage(RuntimeEnvironment.getApplication(), message);
        // Other broadcasts may have been recorded too, so only the push message action is taken.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.jiguang.demo.message".equals(i.getAction())).findFirst().get();
        assertEquals("maintenance tonight", sent.getStringExtra("msg"));
        // The package set on the intent limits delivery to this app.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), sent.getPackage());
    }

    @Test
    public void laterRunSkipsThePolicyAndOpensSignIn() {
        // Stored before the splash is created, because the splash checks consent while starting.
        PreferenceHelper.getInstance().putBoolean(SplashActivity.POLICY_AGREED, true);
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(policy(activity));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
