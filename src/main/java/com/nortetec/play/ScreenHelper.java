package com.nortetec.play;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;

/**
 * Turns the hosting activity with the cloud phone's screen: 1 landscape, 0 portrait.
 */
public class ScreenHelper {
    private static boolean forceLandScape = false;

    public static void setForceLandScape(boolean force) {
        forceLandScape = force;
    }

    public static void setScreenOrientation(Context context, int type) {
        // Only an Activity can request an orientation; any other context is ignored.
        if (!(context instanceof Activity)) {
            return;
        }
        // Forced landscape wins over forced portrait; any type other than 1 gives portrait.
        boolean landscape = forceLandScape || (type == 1 && !Util.getForcePortrait());
        ((Activity) context).setRequestedOrientation(landscape
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
