package com.elreno.cloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.elreno.cloud.activity.WebViewActivity;
import com.elreno.cloud.fragment.WebViewFragment;
import com.elreno.cloud.home.UploadFileActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import app.JsBridge;
import app.ui.dialog.ShareDialog;

@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    /**
     * setup() takes the activity through create, start and resume, so the page has loaded by the
     * time it returns. The title extra is optional.
     */
    private static WebViewActivity open(String url, String title) {
        Intent intent = new Intent().putExtra("url", url);
        if (title != null) {
            intent.putExtra("title", title);
        }
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    private static ShadowWebView web(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView));
    }

    @Test
    public void webScreenLoadsItsPageWithTheTokenOnTheServiceHostOnly() {
        // Signs in first so that there is a token to append. Since the URL already has a query,
        // the token is joined with "&".
        TestBackend.signIn("16300000301");
        String token = CloudApplication.getInstance().getToken();
        WebViewActivity page = open("https://h5.cloudservice.example/web/page?from=app", "活动");
        assertEquals("https://h5.cloudservice.example/web/page?from=app&token=" + token, web(page).getLastLoadedUrl());
        assertEquals("活动", page.getTitle().toString());

        // A host outside the service gets the URL unchanged, with no token.
        WebViewActivity other = open("https://example.org/news", null);
        assertEquals("https://example.org/news", web(other).getLastLoadedUrl());
    }

    @Test
    public void webTabLoadsItsUrl() {
        String url = System.getProperty("cloud.baseUrl") + "web/tab";
        // A bare FragmentActivity hosts the fragment. commitNow builds its view before the assert
        // runs.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, WebViewFragment.newInstance(url)).commitNow();
        assertEquals(url, web(host).getLastLoadedUrl());
    }

    @Test
    public void pageScriptsRetitleTheScreenOpenTheShareSheetAndGoBack() {
        WebViewActivity page = open("https://cloudservice.example/invite", "邀请");
        // The bridge is called from the test thread. The title may change only after posted work
        // runs, hence the wait.
        JsBridge bridge = (JsBridge) web(page).getJavascriptInterface(JsBridge.interfaceName);
        bridge.UpdateTitle("{\"title\":\"邀请好友\"}");
        TestBackend.waitUntil(() -> "邀请好友".contentEquals(page.getTitle()));

        bridge.SendInvite("{\"ShareTitle\":\"一起用云手机\",\"ShareIcon\":\"http://127.0.0.1:1/i.png\","
                + "\"ShareAbstract\":\"送你 3 天\",\"NavigateUrl\":\"https://cloudservice.example/s/abc\"}");
        TestBackend.waitUntil(() -> FileJobsTest.fragment(page, ShareDialog.class) != null);
        assertEquals("一起用云手机", FileJobsTest.fragment(page, ShareDialog.class).getShareData().getShareTitle());

        bridge.nativeBack();
        TestBackend.waitUntil(page::isFinishing);
    }

    @Test
    public void linksToTheUploadScreenAreRoutedAndOthersLoadInPlace() {
        WebViewActivity page = open("https://cloudservice.example/help", "帮助");
        WebView view = page.findViewById(R.id.webView);
        // true means the app handled the link itself: "deviceId=7" becomes the extra "7" on the
        // upload screen.
        assertTrue(web(page).getWebViewClient().shouldOverrideUrlLoading(view, "cloudmobile://uploadDevice?deviceId=7"));
        Intent upload = shadowOf(page).getNextStartedActivity();
        assertEquals(UploadFileActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals("7", upload.getStringExtra("deviceId"));

        // false lets the WebView load the link in place.
        assertFalse(web(page).getWebViewClient().shouldOverrideUrlLoading(view, "https://cloudservice.example/help/2"));
        // No WeChat app here: the launch finds nothing to open it.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).checkActivities(true);
        assertFalse(web(page).getWebViewClient().shouldOverrideUrlLoading(view, "weixin://dl/business"));
        assertEquals("未安装微信客户端", TestBackend.latestToast());
        assertFalse(page.isFinishing());
    }

    @Test
    public void thePagesFilePickerHandsTheChosenFileBackAndNullOnCancel() {
        WebViewActivity page = open("https://cloudservice.example/feedback", "反馈");
        WebView view = page.findViewById(R.id.webView);
        // An array, because the lambda cannot assign a local.
        Uri[][] got = new Uri[1][];
        ValueCallback<Uri[]> callback = value -> got[0] = value;
        // Returning true commits the app to calling the callback, with null on cancel.
        assertTrue(web(page).getWebChromeClient().onShowFileChooser(view, callback, null));
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        Uri picked = Uri.parse("content://media/external/file/42");
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertArrayEquals(new Uri[]{picked}, got[0]);

        // got[0] still holds the first Uri here, so assertNull proves the cancel delivered null.
        web(page).getWebChromeClient().onShowFileChooser(view, callback, null);
        chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertNull(got[0]);
    }
}
