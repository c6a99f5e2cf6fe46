package util;

import android.util.Log;

/**
 * Logs caught exceptions that the caller goes on from.
 */
public class ErrorLogger {
    private static final String TAG = "ErrorLogger";

    public static void log(Throwable throwable) {
        // String.valueOf gives "null" for a null throwable instead of throwing.
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
