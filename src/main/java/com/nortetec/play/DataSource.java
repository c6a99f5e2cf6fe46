package com.nortetec.play;

/**
 * A cloud phone's audio/video stream and its input channel, as a player reads and drives it.
 */
public abstract class DataSource {
    protected final Object lock = new Object();
    protected boolean started = false;
    /**
     * mId changes only through setId, which is visible only within this package.
     */
    protected int mId;
    protected Format videoFormat;
    protected Format audioFormat;
    /**
     * One listener of each kind is kept; setting another replaces the first.
     */
    protected OnVideoStreamChangedListener mOnVideoStreamChangedListener;
    protected OnAudioStreamChangedListener mOnAudioStreamChangedListener;

    public interface OnVideoStreamChangedListener {
        void onVideoStreamChanged(DataSource dataSource, int width, int height);

        void onScreenRotation(DataSource dataSource, int type);
    }

    public interface OnAudioStreamChangedListener {
        void onAudioStreamChanged(DataSource dataSource);
    }

    void setId(int id) {
        mId = id;
    }

    /**
     * The display hands touch and key input to the object returned here.
     */
    protected abstract SWKeyEvent getKeyEventHandler();

    protected abstract long getRef();

    protected abstract void stop();

    protected abstract void release();

    protected abstract int start();

    protected abstract int recordVideo(String dir);

    protected abstract int getVideoFrameCount();

    protected abstract int getAudioFrameCount();

    /**
     * The audio renderer reads a result above 0 as a frame placed in frameBuffer. A result of 0 or
     * less means none came within timeoutMs.
     */
    protected abstract int popAudioFrame(DecoderInputBuffer frameBuffer, int timeoutMs);

    protected abstract int popVideoFrame(DecoderInputBuffer frameBuffer, int timeoutMs);

    /**
     * Statistics hooks do nothing by default, so a subclass overrides only what it collects.
     */
    protected void collectDecodeTime(int decodeTime) {
    }

    protected void collectVideoRenderer() {
    }

    public abstract void setNoOpsTimeOut(long foreGroundTimeOut, long backgroundTimeOut);

    public abstract int sendVideo(int frameType, byte[] data);

    public abstract int sendAudio(int audioId, byte[] data);

    public abstract void resetTime(boolean isResume);

    public abstract int reStart();

    public abstract void setExtraData(int key, String value);

    public abstract void setFixedResolution(boolean fixedResolution);

    public abstract int avTransReq(int type);

    public abstract int sendTransparentMsgReq(int type, String msgStr, String msgEnc);

    public abstract int sendTransparentMsgReq(int type, byte[] msg, String ext);

    public abstract int currentControlMode();

    public abstract int sendTransparentMsgRes(int type, int code, String msg);

    public abstract int sendInputString(byte[] textBytes);

    public abstract int sendInputAccelerometer(float x, float y, float z);

    public abstract int sendInputAltimeter(float x, float y);

    public abstract int sendInputGameController(int buttonid, int action, int key, int axis, int value, int left,
                                                int right, int dpad, int type);

    public abstract int sendInputGravity(float x, float y, float z);

    public abstract int sendInputGyro(float x, float y, float z);

    public abstract int sendInputLocation(float latitude, float longitude, float altitude, float accuracy, float speed,
                                          float bearing, float altitudeAccuracy, float speedAccuracy, String provider);

    public abstract int sendInputMagnetometer(float x, float y, float z);

    public abstract int copyToRemote(byte[] textByte);

    public abstract int sendControlGrant(boolean isGive);

    public abstract int screenSharing(int isStart);

    public abstract int setVideoLevels(SWPlayInfo.VideoLevel[] levels);

    public abstract int getVideoLevel();

    public abstract int setVideoLevel(int level);

    public abstract int setVideoLevel(int encodeType, int width, int height, int maxFps, int minFps, int bitRate);

    /**
     * Both formats stay null until set, so readers must allow for null.
     */
    public void setAudioFormat(Format format) {
        audioFormat = format;
    }

    public void setVideoFormat(Format format) {
        videoFormat = format;
    }

    public Format getVideoFormat() {
        return videoFormat;
    }

    public Format getAudioFormat() {
        return audioFormat;
    }

    public void setOnAudioStreamChangedListener(OnAudioStreamChangedListener listener) {
        mOnAudioStreamChangedListener = listener;
    }

    public void setOnVideoStreamChangedListener(OnVideoStreamChangedListener listener) {
        mOnVideoStreamChangedListener = listener;
    }
}
