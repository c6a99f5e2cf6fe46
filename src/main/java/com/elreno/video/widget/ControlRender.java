/*
 * Gives an outside listener the first look at each touch event. dispatchTouchEvent passes the
 * event to the interceptor set through setInterceptor, and normal View dispatch runs only when no
 * interceptor is set or it returns false.
 */
package com.elreno.video.widget;

import app.ui.device.OnTouchEventListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ControlRender extends View {
    OnTouchEventListener interceptor;

    public ControlRender(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterceptor(OnTouchEventListener interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When the interceptor returns true, the event counts as consumed and the view's own touch
        // handling never runs for it.
        if (this.interceptor == null || !this.interceptor.dispatchTouch(event)) {
            return super.dispatchTouchEvent(event);
        } else {
            return true;
        }
    }
}
