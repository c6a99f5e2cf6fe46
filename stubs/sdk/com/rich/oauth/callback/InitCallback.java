// Stand-in for the carrier one-click login SDK's callback, which cannot be had here.
package com.rich.oauth.callback;

public interface InitCallback {
    void onInitFailure(String message);

    void onInitSuccess();
}
