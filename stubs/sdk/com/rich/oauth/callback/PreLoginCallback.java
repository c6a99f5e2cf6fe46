// Stand-in for the carrier one-click login SDK's pre-login callback, which cannot be had here.
package com.rich.oauth.callback;

public interface PreLoginCallback {
    void onPreLoginSuccess();

    void onPreLoginFailure(String message);
}
