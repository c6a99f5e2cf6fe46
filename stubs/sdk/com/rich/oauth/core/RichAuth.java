// Stand-in for the carrier one-click login SDK, a sign-in service that cannot be had here: its
// init always fails, so the app falls back to its password and SMS sign-in. preLogin and login
// report failure too.
package com.rich.oauth.core;

import android.app.Activity;
import android.content.Context;

import com.rich.oauth.callback.InitCallback;
import com.rich.oauth.callback.PreLoginCallback;
import com.rich.oauth.callback.TokenCallback;

public class RichAuth {
    private static final RichAuth instance = new RichAuth();

    public static RichAuth getInstance() {
        return instance;
    }

    public void init(Context context, String appId, InitCallback callback, long timeout) {
        callback.onInitFailure("carrier one-click login is not available");
    }

    public void preLogin(Activity activity, PreLoginCallback callback) {
        callback.onPreLoginFailure("carrier one-click login is not available");
    }

    public void login(Activity activity, TokenCallback callback, UIConfigBuild uiConfig) {
        callback.onTokenFailureResult("carrier one-click login is not available");
    }
}
