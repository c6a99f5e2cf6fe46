/*
 * Hands an incoming deep link or path string on to the right screen and finishes within onCreate.
 * A link's host is treated as a command. openDevice with a positive numeric deviceId opens that
 * device in MainActivity, and any other host goes to MainActivity as its tab command. A path_url
 * extra is split at its first hyphen and sent to an external browser, the in-app web view or
 * MainActivity.
 */
package com.elreno.cloud;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.elreno.cloud.activity.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

import app.util2.RxSchedulers;

import io.reactivex.rxjava3.disposables.Disposable;

public class RouterActivity extends AppCompatActivity {
    private List<Disposable> disposables = new ArrayList<>();
    protected Context context;

    /**
     * A null path starts nothing.
     */
    public static void start(Context context, String pathUrl) {
        if (pathUrl == null) {
            return;
        }
        Intent intent = new Intent(context, RouterActivity.class);
        intent.putExtra("path_url", pathUrl);
        context.startActivity(intent);
    }

    /**
     * Example: "active-3" is passed to MainActivity whole, which splits it again and opens the
     * product screen, while "h5-" followed by a URL opens that URL in the in-app web view. A
     * string with no hyphen is ignored.
     */
    private void dispatchPath(String pathUrl) {
        String key = "";
        String value = pathUrl;
        String[] split = pathUrl.split("-", 2);
        if (split.length == 2) {
            key = split[0];
            value = split[1];
        } else {
            return;
        }

        switch (key) {
            case "web":
                Uri uri = Uri.parse(value);
                Intent webIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(webIntent);
                break;
            case "h5":
                WebViewActivity.launcher.openUrl(this, value);
                break;
            case "active":
                MainActivity.startWithTab(RouterActivity.this, pathUrl);
                break;
        }
    }

    public void handleUri(Uri uri) {
        String path = uri.getHost();
        if (TextUtils.isEmpty(path)) {
            finish();
            return;
        }
        // default comes first here, but a Java switch still matches every case label, so
        // openDevice is still reached.
        switch (path) {
            default:
                MainActivity.startWithTab(this, path);
                break;
            case "openDevice": {
                String deviceId = uri.getQueryParameter("deviceId");
                int id = -1;
                try {
                    // A missing or non-numeric id leaves -1, so nothing is opened. The original
                    // string is forwarded, not the parsed number.
                    id = Integer.parseInt(deviceId);
                } catch (Exception e) {

                }
                if (id > 0) {
                    MainActivity.startWithDevice(context, deviceId);
                }
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // 获取传入的 URI
        Intent intent = getIntent();
        Uri data = intent.getData();
        String pathUrl = getIntent().getStringExtra("path_url");
        if (data == null && pathUrl == null) {
            finish();
            return;
        }
        // A link takes precedence over the extra, and the activity finishes after dispatch in
        // every case.
        if (data != null) {
            handleUri(data);
        } else if (pathUrl != null) {
            dispatchPath(pathUrl);
        }

        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxSchedulers.dispose(disposables);
    }
}
