package util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs on the main thread.
 */
public class UiExecutor {
    /**
     * Bound to the main looper when the class loads. post() from any thread then runs the task on
     * the main thread, after messages already queued.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }
}
