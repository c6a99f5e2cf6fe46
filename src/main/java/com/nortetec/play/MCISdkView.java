package com.nortetec.play;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The view a screen adds to show a cloud phone: one SWDisplay filling it.
 */
public class MCISdkView extends FrameLayout {
    /**
     * The display fills this view, so its size follows the view's layout.
     */
    private final SWDisplay swDisplay;
    private boolean usingSoftDecode;

    public MCISdkView(Context context) {
        super(context);
        swDisplay = new SWDisplay(context);
        addView(swDisplay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUsingSoftDecode(boolean usingSoftDecode) {
        this.usingSoftDecode = usingSoftDecode;
    }

    /**
     * Returned as a plain View, so callers need a cast to reach SWDisplay methods.
     */
    public View getSwDisplay() {
        return swDisplay;
    }
}
