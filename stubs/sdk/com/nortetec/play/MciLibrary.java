package com.nortetec.play;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stands in for the vendor player's native library (libmci.so), which cannot be had here: no .so
 * exists. Robolectric, the app's host, routes SWDataSource's native methods here (robolectric.properties
 * names this class; the library's load is a no-op there). Like the library, it takes the connect target
 * from the login params and reports the connection state through SWDataSource.postEventFromNative; where
 * the library would talk to the device, it only notes what the app sends and hands no frames. Native
 * methods not written here return 0.
 */
@Implements(value = SWDataSource.class, isInAndroidSdk = false)
public class MciLibrary {

    private static final int PLAY_ONCONNECTED = 200;

    /** What each device (by pad code) was sent, in order. */
    private static final Map<String, List<String>> SENT = new HashMap<>();

    @RealObject
    private SWDataSource source;
    private String controlIp;
    private int controlPort;
    private String padCode;
    private volatile boolean started;

    public static synchronized List<String> sent(String padCode) {
        List<String> list = SENT.get(padCode);
        return list == null ? Collections.emptyList() : new ArrayList<>(list);
    }

    private void note(String what) {
        synchronized (MciLibrary.class) {
            SENT.computeIfAbsent(String.valueOf(padCode), k -> new ArrayList<>()).add(what);
        }
    }

    @Implementation
    protected int native_setLoginParams(String controlIP, int controlPort, int businessId, String cloudId,
                                        String cloudKey, int appId) {
        this.controlIp = controlIP;
        this.controlPort = controlPort;
        this.padCode = cloudKey;
        note("login " + controlIP + ":" + controlPort + " " + businessId + " " + cloudId);
        return 0;
    }

    @Implementation
    protected int native_start() {
        if (controlIp == null || controlIp.isEmpty() || controlPort <= 0) {
            return -1;
        }
        started = true;
        note("start");
        postEvent(PLAY_ONCONNECTED, 0, 0, null, null);
        return 0;
    }

    @Implementation
    protected void native_stop() {
        started = false;
        note("stop");
    }

    /** No frames: waits as long as the library would for one, then says none yet. */
    @Implementation
    protected int native_popVideoFrame(DecoderInputBuffer frameBuffer, int timeoutMs) {
        try {
            Thread.sleep(timeoutMs);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return 0;
    }

    @Implementation
    protected int native_sendKeyEvent(int action, int keyCode) {
        note("key " + action + " " + keyCode);
        return 0;
    }

    @Implementation
    protected int native_sendTouchEvent(int action, int touchCount, int[] intX, int[] intY, float[] pressure) {
        note("touch " + action + " " + touchCount + " " + intX[0] + "," + intY[0]);
        return 0;
    }

    @Implementation
    protected int native_copyToRemote(byte[] textByte) {
        note("copy " + new String(textByte, 0, Math.max(0, textByte.length - 1), java.nio.charset.StandardCharsets.UTF_8));
        return 0;
    }

    private void postEvent(int what, int arg1, int arg2, String msg, String extra) {
        try {
            Method post = SWDataSource.class.getDeclaredMethod("postEventFromNative", Object.class, int.class,
                    int.class, int.class, String.class, String.class);
            post.setAccessible(true);
            post.invoke(null, source, what, arg1, arg2, msg, extra);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
