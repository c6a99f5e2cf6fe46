/*
 * Supplies one process-wide holder of executors, created lazily with double-checked locking, whose
 * getExecutor returns the pool passed as networkIO. The no-argument constructor makes a
 * three-thread pool for that role. MainThreadExecutor runs work on the Android main thread.
 */
package app.base;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AppExecutors {
    private static volatile AppExecutors instance;
    private ExecutorService executor;


    public AppExecutors(ExecutorService diskIO, ExecutorService networkIO, Executor mainThread) {
        this.executor = networkIO;
    }

    /**
     * The volatile field plus the second null check inside the lock ensure concurrent first
     * callers create exactly one instance.
     */
    public static AppExecutors getInstance() {
        if (instance == null) {
            synchronized (AppExecutors.class) {
                if (instance == null) {
                    instance = new AppExecutors();
                }
            }
        }
        return instance;
    }

    public AppExecutors() {
        this(Executors.newSingleThreadExecutor(),
                Executors.newFixedThreadPool(3),
                new MainThreadExecutor());
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    public static class MainThreadExecutor implements Executor {
        private Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // Already on the main looper, the command runs synchronously; otherwise it is queued
            // on the main Handler and runs later.
            if (Looper.getMainLooper().equals(Looper.myLooper())) {
                command.run();
            } else {
                handler.post(command);
            }
        }
    }
}
