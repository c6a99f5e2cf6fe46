/*
 * Holds a token string, a gid and a creation time, and converts them to and from JSON. parseToken
 * restores all three fields from JSON. parsePasToken decodes one encoded string through TokenCodec
 * and leaves gid at 0. validToken checks that gid, token and age are acceptable before a stored
 * token is reused.
 */
package com.yd.yunapp.gameboxlib.impl.model;

import codec.TokenCodec;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceToken {
    private String token;
    private long timeStamp;
    private int gid;

    /**
     * A null argument yields null. On a JSONException, the partly filled object is still returned
     * as text.
     */
    public static String buildJson(DeviceToken deviceToken) {
        if (deviceToken == null) {
            return null;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("token", deviceToken.token);
            obj.put("gid", deviceToken.gid);
            obj.put("timeStamp", deviceToken.timeStamp);
            return obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    public DeviceToken() {
        super();
        // Stamps the creation time that validToken measures age from; parseToken overwrites it
        // with the stored value.
        timeStamp = System.currentTimeMillis();
    }

    public int getGid() {
        return gid;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getToken() {
        return token;
    }

    public static DeviceToken parsePasToken(String encoded) {
        if (TextUtils.isEmpty(encoded)) {
            return null;
        }
        DeviceToken token = new DeviceToken();
        // gid stays 0 here, so validToken returns false until setGid is called.
        token.token = TokenCodec.decode(encoded);
        return token;
    }

    public static DeviceToken parseToken(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(json);
            DeviceToken deviceToken = new DeviceToken();
            // A missing timeStamp reads as 0, which makes validToken fail on age.
            deviceToken.timeStamp = obj.optLong("timeStamp");
            deviceToken.gid = obj.optInt("gid");
            deviceToken.token = obj.optString("token");
            return deviceToken;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("DeviceToken{");
        sb.append("token='").append(token).append('\'');
        sb.append(", timeStamp=").append(timeStamp);
        sb.append(", gid=").append(gid);
        sb.append('}');
        return sb.toString();
    }

    public boolean validToken() {
        if (gid == 0) {
            return false;
        }
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        // Tokens older than 120000 ms (two minutes) are rejected; for example, one stamped 121 s
        // ago fails.
        if (System.currentTimeMillis() - timeStamp > 120000) {
            return false;
        }
        return true;
    }
}
