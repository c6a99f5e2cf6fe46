/*
 * A draggable floating image button that docks on the left or right screen edge and hides half of
 * itself there. After the first layout pass it computes its movement bounds and slides half off
 * its edge. Dragging moves it within those bounds, releasing snaps it to the nearer edge, and
 * tapping the hidden view slides it fully in. Snapping and expanding both restart a 3 second timer
 * whose finish hides it again, so atLeftEdge, isHidden and the computed bounds are shared across
 * these steps.
 */
package com.elreno.video.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatImageView;

import com.elreno.cloud.R;

import app.util2.ClipboardHelper;

public class FloatView extends AppCompatImageView
{
    private int screenWidth;
    private int screenHeight;
    int statusBarHeight = 0;

    private float downX;
    private float downY;

    int maxTranslationX;
    int maxTranslationY;
    /**
     * Half the view width, rounded up, is how far the view sticks past the edge when hidden; for
     * example, width 101 gives 51.
     */
    int hiddenOffset;

    boolean atLeftEdge = true;
    boolean isHidden = true;

    CountDownTimer hideTimer;

    public FloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void hideToEdge() {
        if (atLeftEdge) {
            animate().translationX(-hiddenOffset).setDuration(300).start();
        } else {
            animate().translationX(maxTranslationX + hiddenOffset).setDuration(300).start();
        }
        isHidden = true;
    }

    private void expand() {
        if (atLeftEdge) {
            animate().translationX(0).setDuration(300).start();
        } else {
            animate().translationX(maxTranslationX).setDuration(300).start();
        }
        hideTimer.cancel();
        hideTimer.start();
        isHidden = false;
    }

    private void snapToEdge() {

        int halfWidth = screenWidth / 2;

        // Adds hiddenOffset to the view's x and compares it with mid-screen. With screen 1080,
        // hiddenOffset 50 and x 480, the sum is 530, which is below 540, so the view docks left.
        if ((int) (getX() + hiddenOffset) < halfWidth) {
            atLeftEdge = true;
            animate().translationX(0).setDuration(300).start();
        } else {
            atLeftEdge = false;
            animate().translationX(maxTranslationX).setDuration(300).start();
        }
        hideTimer.cancel();
        hideTimer.start();
    }

    private void initView(Context context) {
        screenWidth = ClipboardHelper.INSTANCE.getScreenWidth(context);
        screenHeight = ClipboardHelper.INSTANCE.getScreenHeight(context);

        // Calls onFinish 3 s after each start. The cancel-then-start pairs in expand and
        // snapToEdge restart the full countdown instead of letting an earlier one run on.
        hideTimer = new CountDownTimer(3000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                hideToEdge();
            }
        };
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Sizes are known only after layout, so the bounds are computed here. The listener
                // removes itself afterwards so this runs once.
                hiddenOffset = (getWidth() + 1) / 2;
                maxTranslationX = screenWidth - getWidth();
                maxTranslationY = screenHeight - getWidth();
                hideToEdge();
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        statusBarHeight = ClipboardHelper.INSTANCE.getDimension(context, R.dimen.controlsLayout);
    }

    // Each axis only moves while it stays inside the allowed range
    private void moveTo(float translationX, float translationY) {
        // A component outside its range is dropped rather than clamped, so that axis keeps its
        // last valid position.
        if (translationX >= 0 && translationX <= maxTranslationX) {
            setTranslationX(translationX);
        }
        if (translationY >= 0 && translationY <= maxTranslationY) {
            setTranslationY(translationY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // event.getX is relative to the view, which moves with the finger, so its
                // difference from downX is the step of this move. For example, view x 200, downX
                // 30 and touch x 45 give 215.
                float translationX = getX() + (event.getX() - downX);
                float translationY = (getY() - statusBarHeight) + (event.getY() - downY);
                moveTo(translationX, translationY);
                // Returning here skips super.onTouchEvent, so move events never reach the default
                // click handling.
                return true;
            case MotionEvent.ACTION_UP:
                // super.onTouchEvent, called below, may then call performClick for a tap.
                snapToEdge();
                break;
        }
        return super.onTouchEvent(event);

    }

    @Override
    public boolean performClick() {
        // A tap on the hidden view only expands it; the click listener runs only when the view is
        // tapped while expanded.
        if (isHidden) {
            expand();
            return true;
        } else {
            return super.performClick();
        }
    }


}
