package com.nortetec.play;

import android.content.Context;

/**
 * A player: pulls frames from a DataSource and shows them on a SWVideoDisplay.
 */
public abstract class SWPlayer {
    protected Context mActivity;
    protected int mId;
    /**
     * Final, so every subclass synchronizes on the same monitor for the player's whole life.
     */
    protected final Object lock = new Object();
    protected boolean started = false;
    protected DataSource mDataSource;
    protected SWVideoDisplay mSurfaceView;
    protected OnVideoSizeChangedListener mOnVideoSizeChangedListener;

    public interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(SWPlayer player, int width, int height);

        void onRenderedFirstFrame(SWPlayer player, int width, int height);

        void onScreenRotation(SWPlayer player, int type);
    }

    /**
     * Only hardware decoding (2) exists; a request for software decoding (1) gets the same player.
     */
    public static SWPlayer create(Context context, int decodeType) {
        // The decode type is never read; every call builds a new hardware player.
        return new SWPlayerHardImpl(context);
    }

    public int getId() {
        return mId;
    }

    public SWVideoDisplay getSurfaceView() {
        return mSurfaceView;
    }

    /**
     * Does nothing here; a subclass may override it.
     */
    public void audioPauseResume(boolean resume) {
    }

    /**
     * One listener only: a later call replaces the earlier one, and null clears it.
     */
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    public abstract int start();

    public abstract void stop();

    public abstract void release();

    public abstract void pause();

    public abstract void resume();

    public abstract void setDataSource(DataSource dataSource);

    public abstract void setDisplay(SWVideoDisplay display);

    public abstract SWVideoDisplay detachDisplay();
}
