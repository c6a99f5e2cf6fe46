package com.nortetec.play.util;

import android.os.Handler;
import android.os.Message;

/**
 * Handler calls that do nothing when the handler is already gone.
 */
public class HandlerUtils {
    public static void sendEmptyMessage(Handler handler, int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    public static void sendEmptyMessageDelayed(Handler handler, int what, long delayMillis) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(what, delayMillis);
        }
    }

    public static void removeMessages(Handler handler, int what) {
        if (handler != null) {
            handler.removeMessages(what);
        }
    }

    public static void removeCallbacksAndMessages(Handler handler, Object token) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(token);
        }
    }

    public static Message obtainMessage(Handler handler, int what, int arg1, int arg2) {
        if (handler != null) {
            return handler.obtainMessage(what, arg1, arg2);
        }
        // Without a handler the message has no target, so the caller still gets a message and
        // never null.
        return Message.obtain(null, what, arg1, arg2);
    }

    public static void sendMessageDelayed(Handler handler, Message msg, long delayMillis) {
        // A null handler or null message drops the send without an error.
        if (handler != null && msg != null) {
            handler.sendMessageDelayed(msg, delayMillis);
        }
    }
}
