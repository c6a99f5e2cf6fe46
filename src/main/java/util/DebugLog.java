package util;

import android.util.Log;

/**
 * Debug logging through android.util.Log.
 */
public class DebugLog {

    /**
     * Logs whatever DebugConfig.debug is set to. Callers decide whether to log.
     */
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    /**
     * Formats before logging. A format that does not match args throws IllegalFormatException.
     */
    public static void debugf(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }
}
