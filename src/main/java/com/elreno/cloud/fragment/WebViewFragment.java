/*
 * Hosts a WebView page inside a fragment. The start URL comes from the "url" argument in onCreate
 * and is loaded by loadData once the view exists; setUrlWithToken later swaps the page, appending
 * the login token for the service host. initViews hands link handling to UrlHandler, sends page
 * file-chooser requests to a system picker whose result onActivityResult returns to the page, and
 * exposes a JsBridge whose callbacks drive title updates, share dialogs and back navigation.
 * handleBackPress lets the host step back through page history first.
 */
package com.elreno.cloud.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.binding.WebPageBinding;

import app.ui.dialog.ShareDialog;

import com.elreno.cloud.CloudApplication;
import com.elreno.cloud.activity.WebViewActivity;
import com.elreno.cloud.mobile.MobileActivity;
import com.elreno.cloud.model.ShareData;
import com.elreno.cloud.model.Title;

import app.JsBridge;
import app.UrlHandler;
import helper.WebViewSettings;

import di.ApiClient;

import java.util.Locale;

public class WebViewFragment extends BaseBindingFragment<WebPageBinding> implements JsBridge.Listener {

    private String currentUrl = "";

    ValueCallback fileCallback;

    JsBridge jsBridge;

    private void loadUrl(String url) {
        // The URL is stored even when no view exists yet, so loadData picks it up once the binding
        // is created.
        this.currentUrl = url;
        if (TextUtils.isEmpty(url) || binding == null) {
            return;
        }
        binding.webView.loadUrl(url);
    }

    public static WebViewFragment newInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    private void openFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Request code 1000 is matched in onActivityResult to deliver the picked file to the page.
        startActivityForResult(intent, 1000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            currentUrl = getArguments().getString("url");
        }
    }


    @Override
    public void inflateBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = WebPageBinding.inflate(inflater, container, false);
    }

    @Override
    public void loadData() {
        if (!TextUtils.isEmpty(currentUrl)) {
            binding.webView.loadUrl(currentUrl);
        }
    }

    @Override
    public void initViews() {
        // Resize mode shrinks the window for the keyboard so focused page fields stay visible.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView not to load the URL itself because UrlHandler
                // dealt with it.
                return UrlHandler.handleUrl(context, url);
            }
        });

        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true means the fragment owns this callback and must answer it once,
                // with the picked URIs or null, which onActivityResult does.
                WebViewFragment.this.fileCallback = filePathCallback;
                WebViewFragment.this.openFileChooser();
                return true;
            }
        });

        WebViewSettings.INSTANCE.setup(binding.webView);
        jsBridge = new JsBridge(this);
        // The bridge is exposed to page JavaScript under JsBridge.interfaceName, which is how
        // onTitleUpdated, onInvite and onBack get called.
        binding.webView.addJavascriptInterface(jsBridge, JsBridge.interfaceName);
    }

    @Override
    public void onBack() {
        if (getActivity() == null) {
            return;
        }
        if (getActivity() instanceof MobileActivity) {
            getActivity().finish();
        }
        getActivity().onBackPressed();
    }

    @Override
    public void onTitleUpdated(String json) {
        // Only a WebViewActivity host shows the title, which is parsed from the page's JSON
        // through the shared Gson.
        if (getActivity() instanceof WebViewActivity) {
            ((WebViewActivity) getActivity()).showTitle(ApiClient.getGson().fromJson(json, Title.class).getTitle());
        }
    }

    /**
     * Returns true when the back press went to page history, false when the caller should handle
     * it itself.
     */
    public boolean handleBackPress() {
        if (binding.webView == null) {
            return false;
        }
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onInvite(String shareStr) {
        final ShareData data = ApiClient.getGson().fromJson(shareStr, ShareData.class);
        // The share dialog gets the parsed share data along with its navigate URL.
        new ShareDialog(data, data.getNavigateUrl()).showAsDialog(getActivity());
    }

    public void setUrlWithToken(String navigateUrl) {
        // Empty URLs and the URL already current are ignored; the comparison uses the URL before
        // any token is added.
        if (!TextUtils.isEmpty(navigateUrl) && !navigateUrl.equals(currentUrl)) {
            // Pages on the service host get the login token appended
            if (isServiceHost(navigateUrl)) {
                if (navigateUrl.contains("?")) {
                    navigateUrl = navigateUrl + "&token=";
                    navigateUrl = navigateUrl + CloudApplication.getInstance().getToken();
                } else {
                    navigateUrl = navigateUrl + "?token=";
                    navigateUrl = navigateUrl + CloudApplication.getInstance().getToken();
                }
            }
            this.currentUrl = navigateUrl;
            loadUrl(currentUrl);
        }
    }

    private static boolean isServiceHost(String url) {
        // getHost returns null for strings without an authority, such as relative paths, and those
        // count as other hosts.
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        // Lower-casing first makes the match case-insensitive; the leading dot lets subdomains
        // match, while a host such as othercloudservice.example does not.
        return host.equals("cloudservice.example") || host.endsWith(".cloudservice.example");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1000) {
            if (fileCallback == null) {
                return;
            }
            // Null is passed on when the picker was cancelled, telling the page that no file was
            // chosen.
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK && data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                // A data string, when present, replaces any clip-data list with that single URI.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }

            if (this.fileCallback != null) {
                this.fileCallback.onReceiveValue(results);
            }

            // Cleared so a later result without a pending page request is ignored.
            fileCallback = null;
        }
    }
}
