/*
 * Callback receiving a service code with its parsed JSON result.
 */
package app.oauth.token;

import org.json.JSONObject;

/**
 * 请求json回调
 */
public interface JsonCallback {
    void onResult(int serviceCode, JSONObject jsonObject);
}
