// Stand-in for the carrier one-click login SDK's token callback, which cannot be had here.
package com.rich.oauth.callback;

import android.content.Context;

import org.json.JSONObject;

public interface TokenCallback {
    void onOtherLoginWayResult();

    void onTokenSuccessResult(String token, String operator);

    void onTokenFailureResult(String message);

    void onBackPressedListener();

    void onCheckboxCheckedChange(boolean checked);

    void onCheckboxChecked(Context context, JSONObject object);

    void onLoginClickStart(Context context, JSONObject object);

    void onLoginClickComplete(Context context, JSONObject object);
}
