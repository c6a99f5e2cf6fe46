package com.elreno.cloud;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Holds the background mark that the screens set when the user leaves with back or comes back.
 */
public class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Changed only by onBackground and onForeground; no lifecycle callback below touches it.
     */
    private boolean background;

    public void onBackground() {
        background = true;
    }

    public void onForeground() {
        background = false;
    }

    /**
     * All callbacks are empty: registering this class tracks no activity by itself.
     */
    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
