package com.elreno.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.ClipboardManager;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.elreno.cloud.model.ShareData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.binding.TripleSectionBinding;
import app.ui.dialog.ShareDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /**
     * The icon is served by the test backend, so its load succeeds. The helper returns only once
     * the sheet is attached.
     */
    private static ShareDialog sheet(FragmentActivity host, String link) {
        ShareData data = new ShareData("一起用云手机", System.getProperty("cloud.baseUrl") + "img/share.png",
                "注册送 3 天", link);
        ShareDialog dialog = new ShareDialog(data, link);
        dialog.showAsDialog(host);
        TestBackend.waitUntil(() -> FileJobsTest.fragment(host, ShareDialog.class) != null);
        return dialog;
    }

    @Test
    public void copyLinkPutsTheLinkOnTheClipboard() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShareDialog dialog = sheet(host, "https://cloudservice.example/s/k7");
        ((TripleSectionBinding) dialog.binding).sectionOne.performClick();
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://cloudservice.example/s/k7", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", TestBackend.latestToast());
        // The sheet dismisses itself after copying.
        TestBackend.waitUntil(() -> FileJobsTest.fragment(host, ShareDialog.class) == null);
    }

    @Test
    public void weChatShareSaysWeChatIsNotInstalled() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShareDialog dialog = sheet(host, "https://cloudservice.example/s/q2");
        ((TripleSectionBinding) dialog.binding).sectionThree.performClick();
        TestBackend.waitUntil(() -> FileJobsTest.fragment(host, ShareDialog.class) == null);
        // No WeChat package exists under Robolectric, so this branch is the one taken.
        assertEquals(host.getString(R.string.wechat_not_installed), TestBackend.latestToast());
    }

    @Test
    public void aShareWhoseIconFailsToLoadHidesTheLoaderAndSaysSo() {
        FragmentActivity host = Robolectric.buildActivity(com.elreno.cloud.login.ForgetPasswordActivity.class).setup().get();
        // An empty icon URL makes the image load fail.
        ShareData data = new ShareData("一起用云手机", "", "注册送 3 天", "https://cloudservice.example/s/m5");
        ShareDialog dialog = new ShareDialog(data, data.getNavigateUrl());
        dialog.showAsDialog(host);
        TestBackend.waitUntil(() -> FileJobsTest.fragment(host, ShareDialog.class) != null);
        ((TripleSectionBinding) dialog.binding).sectionTwo.performClick();
        TestBackend.waitUntil(() -> host.getString(R.string.fail).equals(TestBackend.latestToast()));
        // The latest dialog is the loader, which has to be hidden again after the failure.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }
}
