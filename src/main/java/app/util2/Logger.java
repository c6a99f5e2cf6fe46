package app.util2;

import android.util.Log;

/**
 * The app's log lines.
 */
public class Logger {

    public static void log(String tag, String message) {
        // A null message is logged as the text "null" rather than passed on as null.
        Log.i(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }
}
