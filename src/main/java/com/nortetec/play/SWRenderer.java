package com.nortetec.play;

import android.media.MediaFormat;

/**
 * Renderer of a SWDisplay: keeps the video size and its crop from the decoder's output format.
 */
public class SWRenderer extends RendererBase {
    public static int sVideoWidth;
    public static int sVideoHeight;
    public int cropWidth;
    public int cropHeight;

    @Override
    public void handleFormat(MediaFormat format) {
        int width = format.getInteger(MediaFormat.KEY_WIDTH);
        int height = format.getInteger(MediaFormat.KEY_HEIGHT);
        if (format.containsKey("crop-right") && format.containsKey("crop-left")) {
            // The crop bounds are inclusive, hence the +1: crop-left 0 and crop-right 1919 give a
            // width of 1920.
            width = format.getInteger("crop-right") - format.getInteger("crop-left") + 1;
        }
        if (format.containsKey("crop-bottom") && format.containsKey("crop-top")) {
            height = format.getInteger("crop-bottom") - format.getInteger("crop-top") + 1;
        }
        cropWidth = width;
        cropHeight = height;
    }
}
