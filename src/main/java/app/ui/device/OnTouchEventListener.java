/*
 * Callback that receives a MotionEvent and returns a boolean result.
 */
package app.ui.device;

import android.view.MotionEvent;

public interface OnTouchEventListener {
    boolean dispatchTouch(MotionEvent motionEvent);
}
