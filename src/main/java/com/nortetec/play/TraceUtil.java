package com.nortetec.play;

import android.os.Trace;

/**
 * Systrace sections around the decoder calls.
 */
public class TraceUtil {
    /**
     * Each beginSection must be closed by endSection on the same thread.
     */
    public static void beginSection(String name) {
        Trace.beginSection(name);
    }

    public static void endSection() {
        Trace.endSection();
    }
}
