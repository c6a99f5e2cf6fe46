// Stand-in for the analytics SDK, which cannot be had here: it sends nothing.
package analytics;

import android.content.Context;

public class AnalyticsHelper {
    public static void setLogEnabled(Context context, boolean enabled) {
    }

    public static void setAppKey(String key) {
    }

    public static void init(Context context, String channel, boolean enabled) {
    }

    public static void setDeviceType(Context context, int type) {
    }

    public static void setUploadEnabled(Context context, boolean enabled) {
    }

    public static void setCrashReportEnabled(boolean enabled) {
    }

    public static void setDebug(boolean debug) {
    }

    public static void start(Context context) {
    }
}
