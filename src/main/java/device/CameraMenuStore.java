/*
 * Reads one integer from the private "camera_menu" preferences, returning 0 when the key is
 * absent.
 */
package device;

import android.content.Context;

public class CameraMenuStore {

    private static final String PREF_NAME = "camera_menu";

    public static int readCameraMenuInt(Context context, String key) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getInt(key, 0);
    }
}
