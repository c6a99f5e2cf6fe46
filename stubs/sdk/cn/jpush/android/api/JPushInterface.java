// Stand-in for the push SDK, which cannot be had here: no push service, so no registration id.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void setDebugMode(boolean debug) {
    }

    /**
     * Does nothing; JPush's init starts push.
     */
    public static void init(Context context) {
    }
}
