/*
 * Requests a token by signing a fixed set of fields, posting them as JSON with a random query
 * value, and turning the reply into TokenResultCallback calls. Status 0 yields the token; any
 * other status, a null body, an error body or no response at all becomes a failure JSON built from
 * a code and message. The request goes onto the shared request queue with its own retry policy.
 */
package app.oauth.token;

import com.rich.oauth.callback.TokenResultCallback;
import com.rich.oauth.core.RichAuth;
import com.rich.oauth.util.JsonBuildUtil;
import com.rich.oauth.util.MD5Utils;
import com.rich.oauth.util.TimeUtil;

import java.security.SecureRandom;
import java.util.Random;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenRequester {
    public void requestToken(final String appId, final String openAuthId, final String authTaskId, final String serviceType, final TokenResultCallback tokenCallback) {
        if (tokenCallback == null) {
            return;
        }
        String timeStamp = TimeUtil.getTime();
        Random r = new SecureRandom();
        // nextInt(89999) returns 0 to 89998, so each part is 10000 to 99998 and always five
        // digits, making random ten digits, such as 1000099998.
        int firstPart = r.nextInt(89999) + 10000;
        int secondPart = r.nextInt(89999) + 10000;
        String random = String.valueOf(firstPart) + String.valueOf(secondPart);

        // TreeMap keeps keys sorted, so the fields reach the digest in key order; systemType is
        // the string "2" here but the number 2 in the posted JSON.
        final TreeMap map = new TreeMap();
        map.put("appId", appId);
        map.put("systemType", "2");
        map.put("timeStamp", timeStamp);
        map.put("serviceType", serviceType);
        map.put("taskId", authTaskId);
        map.put("param", openAuthId);

        String sign = MD5Utils.getDigest(map, appId, "utf-8");

        JSONObject postJson = new JSONObject();
        try {
            postJson.put("appId", appId);
            postJson.put("systemType", 2);
            postJson.put("timeStamp", timeStamp);
            postJson.put("serviceType", serviceType);
            postJson.put("taskId", authTaskId);
            postJson.put("param", openAuthId);
            postJson.put("sign", sign);
        } catch (JSONException e) {
            // On failure the request is still sent with whatever fields were set.
            e.printStackTrace();
        }

        String tokenUrl = "https://nvs.im.tencent.cn/v5/rapidauth/querytoken" + "?sdkappid=" + appId + "&random="
                + random;

        BaseRequest post = new JsonPostRequest(tokenUrl, postJson, new NetworkResult.SuccessCallback() {
            @Override
            public void onSuccess(Object data) {
                JSONObject dataJson = (JSONObject)data;
                if (dataJson == null) {
                    tokenCallback.getTokenFailure(JsonBuildUtil.getJsonString(
                            55556, "token换取token返回的json为null"));
                    return;
                }
                int status = dataJson.optInt("status");
                String msg = dataJson.optString("msg");

                String token = dataJson.optString("token");
                // Only status 0 counts as success; any other status forwards the server's status
                // and msg.
                if (status == 0) {
                    tokenCallback.getTokenSuccess(token);
                } else {
                    tokenCallback.getTokenFailure(JsonBuildUtil.getJsonString(status, msg));
                }
            }
        }, new NetworkResult.ErrorCallback() {
            @Override
            public void onError(RequestError err) {
                NetworkResponse error = err.response;
                // A null response is reported with code 81010; otherwise the body is decoded with
                // the platform default charset and parsed for status and msg, falling back to
                // 55556 with the raw text when it is not JSON.
                if (error != null) {
                    byte[] errorResponseData = error.data;
                    String errorDataStr = new String(errorResponseData);
                    try {
                        JSONObject dataJson = new JSONObject(errorDataStr);
                        int status = dataJson.optInt("status");
                        String msg = dataJson.optString("msg");
                        tokenCallback.getTokenFailure(JsonBuildUtil.getJsonString(status, msg));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tokenCallback.getTokenFailure(JsonBuildUtil.getJsonString(55556, errorDataStr));
                    }
                } else {
                    tokenCallback.getTokenFailure(JsonBuildUtil.getJsonString(81010, "无网络，token换取失败，请打开网络，并稍后进行登录"));
                }
            }
        });

        post.retryPolicy = new DefaultRetryPolicy(10 * 1000, 1, 1f);
        RichAuth.getInstance().getRequestQueue().add(post);
    }
}
