package com.nortetec.play;

import android.media.MediaFormat;

/**
 * Sizes the picture of a display from the decoder's output format.
 */
public class RendererBase {
    /**
     * The base class ignores the format; only an override sizes the picture.
     */
    public void handleFormat(MediaFormat format) {
    }
}
