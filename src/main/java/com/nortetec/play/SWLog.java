package com.nortetec.play;

import android.util.Log;

/**
 * The player's log.
 */
public class SWLog {
    /**
     * The tag and message go unchanged to android.util.Log, at the same level.
     */
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
