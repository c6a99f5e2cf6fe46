package com.nortetec.play;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceView;

/**
 * The surface a player draws the cloud phone's screen on; touches and keys on it go to the
 * key event handler (the data source) in the video's coordinates.
 */
public class SWVideoDisplay extends SurfaceView {
    protected SWKeyEvent keyEventHandler;
    protected int type;
    /**
     * -1 means no player owns this display.
     */
    protected int playerId = -1;
    protected int videoWidth;
    protected int videoHeight;

    public SWVideoDisplay(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void init(int type, int playerId) {
        this.type = type;
        this.playerId = playerId;
    }

    public void detach(int playerId) {
        // Only the owning player clears the owner, so a late detach from a replaced player leaves
        // the new owner in place.
        if (this.playerId == playerId) {
            this.playerId = -1;
        }
    }

    public void release() {
        keyEventHandler = null;
    }

    public void resetVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    public boolean isVideoSizeChanged(int width, int height) {
        return width != videoWidth || height != videoHeight;
    }

    public Surface getSurface() {
        return getHolder().getSurface();
    }

    public void setKeyEventHandler(SWKeyEvent handler) {
        keyEventHandler = handler;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (keyEventHandler == null) {
            // Touches are consumed even without a handler.
            return true;
        }
        int count = event.getPointerCount();
        int[] x = new int[count];
        int[] y = new int[count];
        float[] pressure = new float[count];
        // Keeps the division below from dividing by 0 before layout, while the view's size is
        // still 0.
        int width = getWidth() > 0 ? getWidth() : 1;
        int height = getHeight() > 0 ? getHeight() : 1;
        // Scaling needs a known video size; otherwise view pixels are sent as they are.
        boolean scale = !Util.isIgnoreTouchResolution() && Util.getVideoWidth() > 0 && Util.getVideoHeight() > 0;
        for (int i = 0; i < count; i++) {
            // View 540 px wide and video 1080 px wide: a touch at x 270 is sent as x 540.
            x[i] = scale ? (int) (event.getX(i) * Util.getVideoWidth() / width) : (int) event.getX(i);
            y[i] = scale ? (int) (event.getY(i) * Util.getVideoHeight() / height) : (int) event.getY(i);
            pressure[i] = event.getPressure(i);
        }
        keyEventHandler.OnTouchEvent(event.getActionMasked(), count, x, y, pressure, event);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A handled key is consumed; without a handler the default handling runs.
        if (keyEventHandler != null) {
            keyEventHandler.OnKeyDown(event.getScanCode());
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyEventHandler != null) {
            keyEventHandler.OnKeyUp(event.getScanCode());
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
