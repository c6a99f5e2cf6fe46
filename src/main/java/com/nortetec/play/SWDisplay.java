package com.nortetec.play;

import android.content.Context;

/**
 * The display of MCISdkView, with its renderer.
 */
public class SWDisplay extends SWVideoDisplay {
    /**
     * Each display creates one renderer, and getRenderer always returns that same object.
     */
    private final RendererBase renderer = new SWRenderer();

    public SWDisplay(Context context) {
        super(context);
    }

    public RendererBase getRenderer() {
        return renderer;
    }
}
