/*
 * Forwards named events to EventTracker and sets up LogReporter at level 3 when given a non-empty
 * value.
 */
package marketing;

import util.EventTracker;
import logging.LogReporter;

import android.text.TextUtils;

public class MarketingLogger {
    public static String sessionId;

    public static String sessionTag;

    public static void trackEvent(String functionEvent, String funcPropertyValue, boolean rightNow) {
        EventTracker.track(functionEvent, funcPropertyValue);
    }

    public static void initLogger(String value) {
        try {
            // Empty or null input skips setup entirely; exceptions are printed rather than
            // propagated.
            if (!TextUtils.isEmpty(value)) {
                LogReporter.setLevel(3);
                LogReporter.init(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
