package com.nortetec.play;

/**
 * Events of a connection to a cloud phone; override those of interest.
 */
public abstract class SWDataSourceListener implements SWPlayer.OnVideoSizeChangedListener {
    /**
     * Every event defaults to doing nothing, so a listener overrides just the ones it handles.
     */
    public void onConnected() {
    }

    public void onDisconnected(int errorCode) {
    }

    public void onReconnecting(int retry, int errorCode) {
    }

    public void onTransparentMsg(int what, int type, int code, String msg, String extra) {
    }

    public void onCloudAppNotification(String msg) {
    }

    public void onOutputBright(float bright) {
    }

    public void onCopyFromRemote(String text) {
    }

    public void onScreenRotation(int rotation) {
    }

    public void onSensorInput(int sensor, int state) {
    }

    public void onPlayInfo(String info) {
    }

    public void onControlUserCount(int count) {
    }

    public void onControlQueryAuthReq(int userId) {
    }

    public void onControlAuthChangeNotify(int mode) {
    }

    public void onControlTime(int time) {
    }

    public void onCopyToRemoteRes(int result) {
    }

    public void onControlVideo(int arg1, int arg2) {
    }

    public void onScreenSharing(boolean sharing, boolean result) {
    }

    public void onVideoSizeChanged(int width, int height) {
    }

    public void onTimeOut(int type, long millis) {
    }

    public void onGameScreenshots(String userId, byte[] jpeg) {
    }

    /**
     * These three take the player and come from SWPlayer.OnVideoSizeChangedListener. The
     * same-named methods above without a player are separate, so overriding one does not catch the
     * other.
     */
    @Override
    public void onVideoSizeChanged(SWPlayer player, int width, int height) {
    }

    @Override
    public void onRenderedFirstFrame(SWPlayer player, int width, int height) {
    }

    @Override
    public void onScreenRotation(SWPlayer player, int type) {
    }
}
