/*
 * Reports whether identifier support is available and fetches the OAID through IdentifierManager.
 * isSupported reaches the application context reflectively through
 * ActivityThread.currentApplication, caching the Method in a static field, and any reflection
 * failure is logged and makes it return false.
 */
package device.oaid;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;

public class OpenIdHelper {

    public static Method currentApplicationMethod;

    public static final boolean isSupported() {
        Context appContext = null;
        try {
            if (currentApplicationMethod == null) {
                currentApplicationMethod = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
                currentApplicationMethod.setAccessible(true);
            }
            // The target is static, so it is invoked with a null receiver, and a null result also
            // leads to false.
            appContext = (Context) currentApplicationMethod.invoke(null);
        } catch (Exception e) {
            Log.e("OpenIdHelper", "ActivityThread:currentApplication --> " + e.toString());
        }
        if (appContext != null) {
            return IdentifierManager.getInstance().checkSupport(appContext, false);
        } else {
            return false;
        }
    }

    public static String getOaid(Context ctx) {
        IdentifierManager mIdentifierManager = IdentifierManager.getInstance();
        Context appContext = ctx.getApplicationContext();
        return mIdentifierManager.getId(appContext, mIdentifierManager.oaidKey);
    }

}
