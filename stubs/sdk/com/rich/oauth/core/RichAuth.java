// Stand-in for the carrier one-click login SDK, a sign-in service that cannot be had here: its
// init always fails, so the app falls back to its password and SMS sign-in.
package com.rich.oauth.core;

import android.content.Context;

import com.rich.oauth.callback.InitCallback;

public class RichAuth {
    private static final RichAuth instance = new RichAuth();

    public static RichAuth getInstance() {
        return instance;
    }

    public void init(Context context, String appId, InitCallback callback, long timeout) {
        callback.onInitFailure("carrier one-click login is not available");
    }
}
