package app.player;

import android.view.MotionEvent;

/**
 * A cloud phone's stream as the screen drives it: connect (connectVideo for video, connectControl
 * for control), send input, release.
 */
public interface PlayerController {

    void sendText(String text, String targetId);

    void sendCommand(int index);

    void onTouch(int width, int height, MotionEvent event);

    void connectControl(String url);

    /**
     * Video needs the device id as well; connectControl takes only a url.
     */
    void connectVideo(String url, String deviceId);

    void setListener(PlayerCallback playerCallback);

    void release();
}
