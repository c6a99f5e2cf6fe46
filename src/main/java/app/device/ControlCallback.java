package app.device;

/**
 * What a play session reports to its screen.
 */
public interface ControlCallback {
    /**
     * Only onNoOpsTimeout returns a value. Every other method is a one-way report.
     */
    void onCopyFromRemote(String text);

    void onCopyToRemoteResult(int result);

    void onOutputBright(float brightness);

    void onPlayStats(int rtt, int bitrate);

    void onPlayInfo(String info);

    void onVideoSizeChanged(int width, int height);

    void onScreenRotation(int rotation);

    /**
     * Return true to keep the screen open after a no-ops timeout.
     */
    boolean onNoOpsTimeout(int type, long timeout);
}
