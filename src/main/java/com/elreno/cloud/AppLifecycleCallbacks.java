package com.elreno.cloud;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Holds the foreground mark that the screens set when the user leaves with back or comes back.
 */
public class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private boolean foreground;

    public void onForeground() {
        foreground = true;
    }

    public void onBackground() {
        foreground = false;
    }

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
