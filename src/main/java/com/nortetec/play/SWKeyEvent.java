package com.nortetec.play;

import android.view.MotionEvent;

/**
 * Input that the display hands to the data source.
 */
public interface SWKeyEvent {
    /**
     * The int-returning calls give a result code; the On calls return nothing.
     */
    int sendKeyEvent(int type, int keyval);

    void OnTouchEvent(int eventAction, int count, int[] x, int[] y, float[] pressure, MotionEvent motionEvent);

    void OnKeyDown(int scanCode);

    void OnKeyUp(int scanCode);

    int requestBack();

    int requestHome();

    int requestMenu();
}
