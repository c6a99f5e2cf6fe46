// Stand-in for the vendor player's log upload (its log server is outside): logs locally, sends nothing.
package com.nortetec.play.log;

import android.content.Context;
import android.util.Log;

public class HandleUploadLog {
    private static final HandleUploadLog instance = new HandleUploadLog();

    public static HandleUploadLog getInstance() {
        return instance;
    }

    public static void setAppKey(String debugKey, String commercialKey) {
    }

    public void init(Context context, String version, String packageName, boolean enable) {
    }

    public void sendLogToServer(int type, String code, String msg, Object extra) {
        Log.w("HandleUploadLog", type + " " + code + " " + msg);
    }
}
