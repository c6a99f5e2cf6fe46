package com.nortetec.play;

import android.app.Application;

/**
 * The player runtime: hands out player ids.
 */
public class SWRuntime {
    private static final SWRuntime instance = new SWRuntime();
    private int lastId = 0;
    private Application application;

    public static SWRuntime getInstance() {
        return instance;
    }

    public void init(Application application, String soPath, int logLevel, Boolean logcat, String logFilePath) {
        this.application = application;
        SWLog.i("SWRuntime", "init, so:" + soPath + ", logLevel:" + logLevel + ", log:" + logFilePath);
    }

    public synchronized int genId() {
        // Synchronized so two callers never get the same id. Ids start at 1, so -1, the "no
        // player" value of SWVideoDisplay, never names a player.
        return ++lastId;
    }
}
