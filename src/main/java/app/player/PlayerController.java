package app.player;

import android.view.MotionEvent;

/**
 * A cloud phone's stream as the screen drives it: connect (setHeader for video, setUrl for
 * control), send input, release.
 */
public interface PlayerController {

    void setOption(String text, String targetId);

    void seekTo(int index);

    void onTouch(int width, int height, MotionEvent event);

    void setUrl(String url);

    void setHeader(String url, String header);

    void setListener(PlayerCallback playerCallback);

    void release();
}
