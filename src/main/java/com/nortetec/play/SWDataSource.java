/*
 * Connects app code to a native streaming library. App calls for login and play parameters, video
 * levels, touch, keys, sensors, clipboard and transparent messages pass straight to native
 * methods. Native events come in through postEventFromNative and are re-posted to an EventHandler,
 * which calls the SWDataSourceListener on a looper thread. Stream format changes arrive through
 * _onAudioStreamChanged and _onVideoStreamChanged, which build Format objects with codec setup
 * bytes and notify listeners. An optional pair of no-operation CountDownTimers runs on its own
 * HandlerThread; input restarts the foreground timer, and stop() under the shared lock tears down
 * the timers and native playback.
 */
package com.nortetec.play;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;

import com.nortetec.play.log.MCILog;
import com.nortetec.play.util.HandlerUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;

public class SWDataSource extends DataSource implements SWKeyEvent {

    private static final String TAG = "SWDataSourcer-j";
    /**
     * Public and possibly null: every callback path in this class checks it before use, so a null
     * listener just drops events.
     */
    public SWDataSourceListener mListener;
    /**
     * Handed to the base class through getRef(); it starts at 0, and no Java code in this class
     * assigns it afterwards.
     */
    private long mNativeContext = 0;
    /**
     * Set only by specificControl(); when the IP is non-null and the port is positive,
     * setLoginParams sends these instead of the caller's address.
     */
    private String specificControlIp = null;
    private int specificPort = 0;
    /**
     * Read by OnTouchEvent: only business types 0 and 2 forward ACTION_POINTER_UP to native, so
     * other types lose single-finger lifts in multi-touch.
     */
    private int mBusinessType = 0;
    /**
     * Chosen in the constructor and used for every listener callback, so callbacks run on that
     * handler's looper thread rather than the native caller's thread.
     */
    private EventHandler mEventHandler = null;

    /**
     * Hold the H.264 parameter sets after Util.addH264Heads. They stay null until
     * _onVideoStreamChanged accepts a stream and are replaced on each later accepted change.
     */
    public byte[] sps = null;
    public byte[] pps = null;

    /**
     * Keeps a Java copy for OnTouchEvent's pointer-up check and also passes the value to native,
     * so the two sides see the same type.
     */
    public void setBusinessType(final int businessType) {
        this.mBusinessType = businessType;
        native_setBusinessType(businessType);
    }

    /**
     * A CountDownTimer that reports which timeout ran out: setNoOpsTimeOut builds the foreground
     * one with type 2 and the background one with type 1.
     */
    private class NoOpsCountDownTimer extends CountDownTimer {

        private int mType = -1;

        public NoOpsCountDownTimer(int noOpsType, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mType = noOpsType;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            MCILog.d(MCILog.LOG_NO_OPS_TIMEOUT, "MyCountDownTimer onTick mType: " + mType + ", millisUntilFinished: " + millisUntilFinished);
        }

        @Override
        public void onFinish() {
            // With no listener the timer just ends silently and stop() is not called, so the
            // session keeps running.
            if (null != mListener) {
                // Reports the configured length in milliseconds for the timer type, e.g. a
                // background timeout set to 60 seconds is reported as 60000.
                long milliSecond = mForeGroundTimeOut;
                // type 1 is the background timer
                if (1 == mType) {
                    milliSecond = mBackgroundTimeOut;
                }

                MCILog.d(MCILog.LOG_NO_OPS_TIMEOUT, "MyCountDownTimer onFinish mType: " + mType + ", milliSecond: " + milliSecond);
                // stop() runs first, so by the time onTimeOut fires, both timers are cleared,
                // started is false and the timeout thread's looper is quitting; a new session
                // needs setNoOpsTimeOut again to get timers back.
                stop();
                mListener.onTimeOut(mType, milliSecond);
            }
        }
    }

    /**
     * Tick period in milliseconds for both timers; only the onTick logging depends on it.
     */
    private static final long COUNT_DOWN_INTERVAL = 1000;
    /**
     * Lengths in milliseconds; a value of 0 or less means that timer is never created.
     */
    private long mForeGroundTimeOut;
    private long mBackgroundTimeOut;
    private NoOpsCountDownTimer mForeGroundCountDownTimer;
    private NoOpsCountDownTimer mBackgroundCountDownTimer;
    private Handler mTimeOutHandler;
    private HandlerThread mTimeOutHandlerThread;

    /**
     * Codes for mTimeOutHandler: one builds the timers, the other restarts or pauses them
     * depending on a Boolean in msg.obj.
     */
    private static final int CREATE_NO_OPS_TIMEOUT = 0x0;
    private static final int RESET_NO_OPS_TIMEOUT = 0x1;

    @Override
    public void setNoOpsTimeOut(long foreGroundTimeOut, long backgroundTimeOut) {
        // Callers pass seconds, stored as milliseconds: 30 becomes 30000.
        mForeGroundTimeOut = foreGroundTimeOut * 1000;
        mBackgroundTimeOut = backgroundTimeOut * 1000;

        MCILog.d(MCILog.LOG_NO_OPS_TIMEOUT, "setNoOpsTimeOut mForeGroundTimeOut: " + mForeGroundTimeOut + ", mBackgroundTimeOut: mBackgroundTimeOut" + mBackgroundTimeOut);

        // If both values are 0 or less, no thread or handler is made, mTimeOutHandler stays as it
        // was and resetTime does nothing.
        if (mForeGroundTimeOut > 0 || mBackgroundTimeOut > 0) {
            mTimeOutHandlerThread = new HandlerThread("NoOpsTimeOutThread");
            mTimeOutHandlerThread.start();
            mTimeOutHandler = new Handler(mTimeOutHandlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    MCILog.d(MCILog.LOG_NO_OPS_TIMEOUT, "msg.what: " + msg.what + ", msg.obj： " + msg.obj + ", mForeGroundCountDownTimer: " + mForeGroundCountDownTimer + ", mBackgroundCountDownTimer: " + mBackgroundCountDownTimer);
                    switch (msg.what) {
                        case CREATE_NO_OPS_TIMEOUT:
                            if (mForeGroundTimeOut > 0) {
                                // Built inside handleMessage so each CountDownTimer is constructed
                                // on the timeout thread and its ticks and finish run on that
                                // looper. They are created but not started; the first RESET
                                // message starts one.
                                mForeGroundCountDownTimer = new NoOpsCountDownTimer(2, mForeGroundTimeOut, COUNT_DOWN_INTERVAL);
                            }

                            if (mBackgroundTimeOut > 0) {
                                mBackgroundCountDownTimer = new NoOpsCountDownTimer(1, mBackgroundTimeOut, COUNT_DOWN_INTERVAL);
                            }
                            break;
                        case RESET_NO_OPS_TIMEOUT:
                            // msg.obj was autoboxed in resetTime; unboxing here assumes only
                            // resetTime sends this code.
                            boolean isResume = (boolean) msg.obj;
                            // On resume the foreground countdown restarts from full and the
                            // background one stops. Going to background does the reverse, so at
                            // most one timer runs at a time. Under stop()'s lock, so the timers
                            // are not cleared in between.
                            synchronized (lock) {
                                if (isResume) {
                                    if (null != mForeGroundCountDownTimer) {
                                        mForeGroundCountDownTimer.cancel();
                                        mForeGroundCountDownTimer.start();
                                    }

                                    if (null != mBackgroundCountDownTimer) {
                                        mBackgroundCountDownTimer.cancel();
                                    }
                                } else {
                                    if (null != mForeGroundCountDownTimer) {
                                        mForeGroundCountDownTimer.cancel();
                                    }

                                    if (null != mBackgroundCountDownTimer) {
                                        mBackgroundCountDownTimer.cancel();
                                        mBackgroundCountDownTimer.start();
                                    }
                                }
                            }
                            break;
                    }
                }
            };
            // Creation is queued before any reset, and both use the same queue, so a resetTime
            // call right after this one finds the timers already built.
            HandlerUtils.sendEmptyMessage(mTimeOutHandler, CREATE_NO_OPS_TIMEOUT);
        }
    }

    public SWDataSource(int id, SWDataSourceListener listener) {
        Looper looper;
        // Prefers the constructing thread's looper, so listener callbacks land on the thread that
        // created the source, with the main looper as the fallback.
        if ((looper = Looper.myLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else if ((looper = Looper.getMainLooper()) != null) {
            mEventHandler = new EventHandler(this, looper);
        } else {
            mEventHandler = null;
        }
        // Listener and event handler are assigned before native_setup, so they are in place for
        // any event native posts from then on.
        this.mListener = listener;
        native_setup(id);
    }

    @Override
    protected SWKeyEvent getKeyEventHandler() {
        return this;
    }

    @Override
    void setId(int id) {
        // Updates the base id and the native id together, so both sides use the same id.
        super.setId(id);

        native_setId(id);
    }

    @Override
    protected long getRef() {
        return mNativeContext;
    }

    @Override
    protected void stop() {
        // Holds lock so a reset being handled on the timeout thread cannot run between clearing
        // the timers and dropping the handler.
        synchronized (lock) {
            started = false;
            // Native playback stops before the timers are torn down; started is already false, so
            // reStart returns -3 afterwards.
            native_stop();

            if (null != mBackgroundCountDownTimer) {
                mBackgroundCountDownTimer.cancel();
                mBackgroundCountDownTimer = null;
            }

            if (null != mForeGroundCountDownTimer) {
                mForeGroundCountDownTimer.cancel();
                mForeGroundCountDownTimer = null;
            }

            // Pending CREATE or RESET messages are discarded before the thread quits, so no timer
            // is rebuilt after stop.
            if (null != mTimeOutHandler) {
                mTimeOutHandler.removeCallbacksAndMessages(null);
                mTimeOutHandler = null;
            }

            if (null != mTimeOutHandlerThread) {
                mTimeOutHandlerThread.quit();
                mTimeOutHandlerThread = null;
            }

            // Only queued events are dropped; mEventHandler is kept, so later native events still
            // reach the listener.
            if (null != mEventHandler) {
                mEventHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    @Override
    protected void release() {
        native_release();
    }

    @Override
    public int sendVideo(int frameType, byte[] Data) {
        return native_sendVideo(frameType, Data);
    }

    @Override
    public int sendAudio(int audioId, byte[] data) {
        return native_sendAudio(audioId, data);
    }

    @Override
    public void resetTime(boolean isResume) {
        MCILog.d(MCILog.LOG_NO_OPS_TIMEOUT, "resetTime isResume: " + isResume + ", mTimeOutHandler: " + mTimeOutHandler);

	// Copies the field once, so a concurrent stop() setting it to null between the check and
	// sendMessage cannot cause a NullPointerException.
	Handler timeOutHandler = mTimeOutHandler;
	if(timeOutHandler != null){
		Message msg = timeOutHandler.obtainMessage();
		msg.what = RESET_NO_OPS_TIMEOUT;
		msg.obj = isResume;
		timeOutHandler.sendMessage(msg);
	}
    }

    @Override
    public int sendKeyEvent(int type, int keyval) {
        Log.d(TAG, "action : " + type + ", scanCode : " + keyval);
        resetTime(true);
        return native_sendKeyEvent(type, keyval);
    }

    private static final int SW_ACTION_DOWN = 0;
    private static final int SW_ACTION_UP = 1;
    private static final int SW_ACTION_MOVE = 2;
    private static final int SW_ACTION_CANCEL = 3;
    private static final int SW_ACTION_ROLLER = 4;

    /**
     * Key codes passed unchanged to native by requestHome, requestBack and requestMenu.
     */
    private static final int KEY_HOME = 172;
    private static final int KEY_BACK = 158;
    private static final int KEY_MENU = 139;

    @Override
    public void OnTouchEvent(int eventAction, int count, int[] x, int[] y, float[] pressure, MotionEvent motionEvent) {
        resetTime(true);
        MCILog.d(MCILog.LOG_MOUSE_ROLLER, "eventAction: " + eventAction + ", x: " + x[0] + ", y: " + y[0]);
        switch (eventAction) {
            // Both first and extra finger downs go to native as one DOWN action carrying all count
            // points.
            case MotionEvent.ACTION_DOWN://首个手指触摸屏幕
            case MotionEvent.ACTION_POINTER_DOWN: {//其他手指触摸屏幕
                native_sendTouchEvent(SW_ACTION_DOWN, count, x, y, pressure);
                break;
            }
            case MotionEvent.ACTION_UP: {//最后一个手指离开屏幕
                // -1 marks a slot as released; the last lift and a cancel both clear all count
                // slots and are sent as UP.
                Arrays.fill(x, 0, count, -1);
                Arrays.fill(y, 0, count, -1);
                Arrays.fill(pressure, 0, count, -1);
                native_sendTouchEvent(SW_ACTION_UP, count, x, y, pressure);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {//非最后一只手指离开
                if (mBusinessType == 0 || mBusinessType == 2) {
                    // The arrays are indexed by pointer id, so the lifted finger's id picks its
                    // slot. An id outside 0..count-1 leaves every slot as it was, and UP is still
                    // sent.
                    int pointIndex = motionEvent.getPointerId(motionEvent.getActionIndex());
                    if (pointIndex >= 0 && pointIndex < count) {
                        x[pointIndex] = -1;
                        y[pointIndex] = -1;
                        pressure[pointIndex] = -1;
                    }
                    native_sendTouchEvent(SW_ACTION_UP, count, x, y, pressure);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE://移动手指
                // Moves forward the arrays unchanged.
                native_sendTouchEvent(SW_ACTION_MOVE, count, x, y, pressure);
                break;
            case MotionEvent.ACTION_CANCEL: {
                Arrays.fill(x, 0, count, -1);
                Arrays.fill(y, 0, count, -1);
                Arrays.fill(pressure, 0, count, -1);
                native_sendTouchEvent(SW_ACTION_UP, count, x, y, pressure);
                break;
            }
            case MotionEvent.ACTION_SCROLL: {
                // For scroll, the pressure array carries the step and count in slots 0 and 1, and the
                // count argument carries the direction: 3 for up or zero, 2 when the vertical axis
                // is negative.
                pressure[0] = Util.getRollerStep();
                pressure[1] = Util.getRollerNum();
                int direction = 3;
                float scroll = motionEvent.getAxisValue(MotionEvent.AXIS_VSCROLL);
                if (scroll < 0) {
                    direction = 2;
                }

                MCILog.d(MCILog.LOG_MOUSE_ROLLER, "ACTION_SCROLL step: " + pressure[0] + ", num: " + pressure[1] + ", index: " + direction);
                native_sendTouchEvent(SW_ACTION_ROLLER, direction, x, y, pressure);
                break;
            }
            case MotionEvent.ACTION_HOVER_MOVE: {
                // Only in mouse mode is a hover forwarded, and then as a game controller input
                // carrying x[0] and y[0] in the left and right arguments; otherwise hover does
                // nothing.
                if (Util.isUseMouse()) {
                    MCILog.d(MCILog.LOG_MOUSE_ROLLER, "mouse move x: " + x[0] + ", y: " + y[0]);
                    native_sendInputGameController(0, 0, 0x16, 0, 0, x[0], y[0], 0, 0);
                }
            }

            break;
            default:
        }
    }

    @Override
    public void OnKeyDown(int scanCode)
    {
        native_sendKeyEvent(1, scanCode);
    }

    @Override
    public void OnKeyUp(int scanCode)
    {
        // Action 2 for key up, also without restarting the timer.
        native_sendKeyEvent(2, scanCode);
    }

    @Override
    public int requestBack() {
        // Action 3 through sendKeyEvent, so unlike OnKeyDown it also resets the timer; requestHome
        // and requestMenu work the same way.
        return sendKeyEvent(3, KEY_BACK);
    }

    @Override
    public int requestHome() {
        return sendKeyEvent(3, KEY_HOME);
    }

    @Override
    public int requestMenu() {
        return sendKeyEvent(3, KEY_MENU);
    }

    @Override
    public int reStart() {

        synchronized (lock) {
            if (!this.started) {
                return -3;
            }
            this.started = true;
            native_stop();
            return native_start();
        }
    }

    /* Name of the AAC MIME type. */
    private static final String MIMETYPE_AUDIO_AAC = "audio/mp4a-latm";

    /* Name of the AVC MIME type. */
    private static final String MIMETYPE_VIDEO_AVC = "video/avc";

    /* The audio sampling rate. */
    private static final int[] samplingFreq = {
            96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050,
            16000, 12000, 11025, 8000
    };

    /**
     * Rejects rates outside 8000..96000 and channel counts other than 1 or 2 with a log line only,
     * so the audio format and listener stay unchanged.
     */
    private void _onAudioStreamChanged(int audioType, int profile, int freq, int channels) {
        if (freq < 8000 || freq > 96000 || channels <= 0 || channels > 2) {
            SWLog.i(TAG, "id:" + mId + ", onAudioStreamChanged, sampleRate(" + freq + ") or channelCount(" + channels + ") invalid");
        } else {
            int i = 0;
            // Looks up the position of freq in samplingFreq; that position, not the rate, goes
            // into the config bytes.
            for (i = 0; i < samplingFreq.length; i++) {
                if (samplingFreq[i] == freq) {
                    break;
                }
            }
            // An in-range rate missing from the table, such as 45000, falls back to position 4
            // (44100).
            if (i >= samplingFreq.length) {
                i = 4;
            }

            // Two-byte AAC AudioSpecificConfig: (profile + 1) in the top five bits, the four-bit
            // rate position split across both bytes, then channels. For profile 1, 44100 Hz
            // (position 4) and 2 channels: byte0 = (2<<3)|(4>>1) = 0x12 and byte1 = (0<<7)|(2<<3)
            // = 0x10.
            byte[] audioSpecificConfig = new byte[2];
            audioSpecificConfig[0] = (byte) ((profile + 1) << 3 | i >> 1);
            audioSpecificConfig[1] = (byte) ((i % 2) << 7 | channels << 3);

            ArrayList<byte[]> initializationData = new ArrayList<byte[]>(1);
            initializationData.add(audioSpecificConfig);

            // The config bytes become the format's initialization data; profile is passed through
            // as given.
            setAudioFormat(
                    Format.createAudioSampleFormat(
                            MIMETYPE_AUDIO_AAC,
                            channels,
                            freq,
                            profile,
                            initializationData));

            // The audio listener runs on whatever thread called this method, not on mEventHandler.
            if (mOnAudioStreamChangedListener != null) {
                mOnAudioStreamChangedListener.onAudioStreamChanged(this);
            }
        }
    }
    /**
     * Dimensions must be 1..65535 and both parameter sets present; otherwise the change is only
     * logged and nothing is updated.
     */
    private void _onVideoStreamChanged(int width, int height, byte[] sps, byte[] pps) {
        if (width <= 0 || width > 65535 || height <= 0 || height > 65535 || sps == null || pps == null) {
            SWLog.i(TAG, "id:" + mId + ", onVideoStreamChanged, videoWidth(" + width + ") or videoHeight(" + height + ") invalid");
        } else {
            MCILog.d(MCILog.LOG_GLSURFACE_DIRECTION, "_onVideoStreamChanged videoWidth: " + width + ", videoHeight: " + height);
            // The renderer's static size and Util's size are both updated, so any code reading
            // either sees the new size.
            SWRenderer.sVideoWidth = width;
            SWRenderer.sVideoHeight = height;

            // The fields get the arrays returned by Util.addH264Heads.
            this.sps = Util.addH264Heads(sps);
            this.pps = Util.addH264Heads(pps);

            // The initialization data uses the parameter arrays as received, not the fields set
            // just above.
            ArrayList<byte[]> initializationData = new ArrayList<byte[]>(2);
            initializationData.add(sps);
            initializationData.add(pps);

            Util.setVideoWidth(width);
            Util.setVideoHeight(height);

            setVideoFormat(Format.createVideoSampleFormat(MIMETYPE_VIDEO_AVC, width, height, 0f, initializationData));

            // Posts the size through the handler as PLAY_RESOLUTION_CHANGED, so onVideoSizeChanged
            // reaches the listener on the looper thread while the format listeners below run at
            // once on this thread.
            if (mEventHandler != null) {
                Message m = mEventHandler.obtainMessage();
                m.what = PLAY_RESOLUTION_CHANGED;
                m.arg1 = width;
                m.arg2 = height;
                mEventHandler.sendMessage(m);
            }

            int rotation = 0;
            // A wider-than-tall frame always reports rotation 1; otherwise the last rotation
            // stored by PLAY_ONSCREENROTATION is reused.
            if (width > height) {
                rotation = 1;
            } else {
                rotation = Util.getVideoScreenRotation();
            }

            if (mOnVideoStreamChangedListener != null) {
                MCILog.d(MCILog.LOG_SCREEN_DIRECTION, "_onVideoStreamChanged videoWidth: " + width + ", videoHeight: " + height);
                mOnVideoStreamChangedListener.onScreenRotation(this, rotation);
            }

            if (mOnVideoStreamChangedListener != null) {
                mOnVideoStreamChangedListener.onVideoStreamChanged(this, width, height);
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////
    /// Listener Callback
    /////////////////////////////////////////////////////////////////////////////////////////////
    private static final int PLAY_ONRECONNECTING = 199;
    /**
     * Event codes that native passes to postEventFromNative; PLAY_RESOLUTION_CHANGED is posted
     * only from _onVideoStreamChanged.
     */
    private static final int PLAY_ONCONNECTED = 200;
    private static final int PLAY_ONDISCONNECTED = 201;
    private static final int PLAY_ONSCREENROTATION = 202;
    private static final int PLAY_ONSENSORINPUT = 203;
    private static final int PLAY_ONINFO = 204;
    private static final int PLAY_ONCONTROLUSERCOUNT = 205;
    private static final int PLAY_ONCONTROLQUERYAUTH_REQ = 206;
    private static final int PLAY_ONCONTROLAUTHCHANGE = 207;
    private static final int PLAY_ONCONTROLTIME = 208;
    private static final int PLAY_ONCOPYTOREMOTE_RES = 209;
    private static final int PLAY_ONCONTROLVIDEO_RES = 210;
    private static final int PLAY_ONSCREEN_SHARED_RES = 211;


    private static final int PLAY_ONTRANSPARENTMSG_REQ = 231;
    private static final int PLAY_ONTRANSPARENTMSG_RES = 232;
    private static final int PLAY_ONOUTPUTSTRING = 233;
    private static final int PLAY_ONOUTPUTBRIGHT = 234;
    private static final int PLAY_ONOUTPUTCLIPER = 235;

    private static final int PLAY_KICKED_OUT = 2011;

    private static final int PLAY_RESOLUTION_CHANGED = 999;

    /**
     * Brightness arrives as an integer scaled by this value: arg1 500000 becomes 0.5f.
     */
    private static final float BASE_ONOUTPUTBRIGHT = 1000000.0f;
    private static final float INIT_VALUE_FLOAT = 0.0f;

    /**
     * weakRef is cast straight to SWDataSource, so native must pass this object or null. msg
     * becomes Message.obj and extra is stored in the data Bundle under "msg". Events are dropped
     * when there is no source or handler.
     */
    private static void postEventFromNative(Object weakRef, int what, int arg1, int arg2, String msg, String extra) {
        SWDataSource source = (SWDataSource) weakRef;
        if (source == null || source.mEventHandler == null) {
            return;
        }

        Bundle bData = new Bundle();
        bData.putString("msg", extra);
        Message m = source.mEventHandler.obtainMessage(what, arg1, arg2, msg);
        m.setData(bData);
        source.mEventHandler.sendMessage(m);
    }

    /**
     * Turns each queued native event into one listener call on the looper chosen in the
     * constructor. Unknown codes are ignored.
     */
    private static class EventHandler extends Handler {
        private SWDataSource mDataSource;

        EventHandler(SWDataSource dataSource, Looper looper) {
            super(looper);
            mDataSource = dataSource;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PLAY_ONRECONNECTING: {
                    if (null != mDataSource.mListener) {
                        mDataSource.mListener.onReconnecting(msg.arg1, msg.arg2);
                    }
                }
                break;
                case PLAY_ONCONNECTED: {
                    if (null != mDataSource.mListener) {
                        mDataSource.mListener.onConnected();
                    }
                }
                break;
                case PLAY_KICKED_OUT:
                // Being kicked out and a plain disconnect both arrive as onDisconnected with arg1
                // as the reason value.
                case PLAY_ONDISCONNECTED: {
                    if (null != mDataSource.mListener) {
                        mDataSource.mListener.onDisconnected(msg.arg1);
                    }
                }
                break;
                // For a request, obj is the plain text, the Bundle's "msg" is the encoded text,
                // type is 0 and code is arg1. For a response, type and code come from arg1 and
                // arg2, obj is the encoded text and the plain text stays null. msg.what is passed
                // on so the listener can tell them apart.
                case PLAY_ONTRANSPARENTMSG_REQ:
                case PLAY_ONTRANSPARENTMSG_RES: {
                    Bundle bundle = msg.getData();
                    int type = 0;
                    int code = 0;
                    String msgStr = null;
                    String msgEnc = null;
                    if (PLAY_ONTRANSPARENTMSG_REQ == msg.what) {
                        if (msg.obj instanceof String) {
                            msgStr = (String) msg.obj;
                        }
                        type = 0;
                        code = msg.arg1;
                        msgEnc = bundle.getString("msg", null);
                    } else {
                        type = msg.arg1;
                        code = msg.arg2;
                        if (msg.obj instanceof String) {
                            msgEnc = (String) msg.obj;
                        }
                    }

                    if (null != mDataSource.mListener) {
                        mDataSource.mListener.onTransparentMsg(msg.what, type, code, msgStr, msgEnc);
                    }
                }
                break;
                case PLAY_ONOUTPUTSTRING: {
                    if (null != mDataSource.mListener) {
                        String str = null;
                        // Non-string or missing payloads become null rather than failing.
                        if (msg.obj != null && msg.obj instanceof String) {
                            str = (String) msg.obj;
                        }
                        mDataSource.mListener.onCloudAppNotification(str);
                    }
                }
                break;
                case PLAY_ONOUTPUTBRIGHT: {
                    if (null != mDataSource.mListener) {
                        mDataSource.mListener.onOutputBright((float) msg.arg1 / BASE_ONOUTPUTBRIGHT);
                    }
                }
                break;
                case PLAY_ONOUTPUTCLIPER: {
                    if (null != mDataSource.mListener) {
                        String str = null;
                        if (msg.obj != null && msg.obj instanceof String) {
                            str = (String) msg.obj;
                        }
                        mDataSource.mListener.onCopyFromRemote(str);
                    }
                }
                break;
                case PLAY_ONSCREENROTATION: {
                    // Only the lowest bit is kept (3 becomes 1), and the reduced value is stored
                    // in Util for later video stream changes.
                    msg.arg1 = msg.arg1 % 2;
                    Util.setVideoScreenRotation(msg.arg1);
                    if (mDataSource.mOnVideoStreamChangedListener != null) {
                        // As in _onVideoStreamChanged, a landscape current format forces rotation
                        // 1 for the video listener, while the main listener below always gets the
                        // reduced arg1.
                        if (mDataSource.videoFormat != null && mDataSource.videoFormat.width > mDataSource.videoFormat.height) {
                            MCILog.d(MCILog.LOG_SCREEN_DIRECTION, "PLAY_ONSCREENROTATION width：" + mDataSource.videoFormat.width + ", height: " + mDataSource.videoFormat.height);
                            mDataSource.mOnVideoStreamChangedListener.onScreenRotation(mDataSource, 1);
                        } else {
                            MCILog.d(MCILog.LOG_SCREEN_DIRECTION, "PLAY_ONSCREENROTATION rotation: " + msg.arg1);
                            mDataSource.mOnVideoStreamChangedListener.onScreenRotation(mDataSource, msg.arg1);
                        }
                    }

                    if (null != mDataSource.mListener) {
                        mDataSource.mListener.onScreenRotation(msg.arg1);
                    }
                }
                break;
                case PLAY_ONSENSORINPUT: {
                    if (null != mDataSource.mListener) {
                        mDataSource.mListener.onSensorInput(msg.arg1, msg.arg2);
                    }
                }
                break;
                case PLAY_ONINFO: {
                    if (null != mDataSource.mListener) {
                        mDataSource.mListener.onPlayInfo((String) msg.obj);
                    }
                }
                break;
                case PLAY_ONCONTROLUSERCOUNT: {
                    if (null != mDataSource.mListener) {
                        mDataSource.mListener.onControlUserCount(msg.arg1);
                    }
                }
                break;
                case PLAY_ONCONTROLQUERYAUTH_REQ: {
                    if (null != mDataSource.mListener) {
                        mDataSource.mListener.onControlQueryAuthReq(msg.arg1);
                    }
                }
                break;
                case PLAY_ONCONTROLAUTHCHANGE: {
                    if (null != mDataSource.mListener) {
                        mDataSource.mListener.onControlAuthChangeNotify(msg.arg1);
                    }
                }
                break;
                case PLAY_ONCONTROLTIME: {
                    if (null != mDataSource.mListener) {
                        mDataSource.mListener.onControlTime(msg.arg1);
                    }
                }
                break;
                case PLAY_ONCOPYTOREMOTE_RES: {
                    if (null != mDataSource.mListener) {
                        mDataSource.mListener.onCopyToRemoteRes(msg.arg1);
                    }
                }
                break;
                case PLAY_ONCONTROLVIDEO_RES: {
                    if (null != mDataSource.mListener) {
                        mDataSource.mListener.onControlVideo(msg.arg1, msg.arg2);
                    }
                }
                break;
                case PLAY_ONSCREEN_SHARED_RES: {
                    if (null != mDataSource.mListener) {
                        // Nonzero arguments are read as true.
                        mDataSource.mListener.onScreenSharing(msg.arg1 != 0, msg.arg2 != 0);
                    }
                }
                break;
                case PLAY_RESOLUTION_CHANGED:
                    if (null != mDataSource.mListener) {
                        mDataSource.mListener.onVideoSizeChanged(msg.arg1, msg.arg2);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private native int native_sendKeyEvent(int action, int keyCode);

    private native int native_sendVideo(int frameType, byte[] Data);

    private native int native_sendAudio(int audioId, byte[] data);

    private native void native_setExtraData(int app_id, String version);

    private native void native_setId(int id);

    private native void native_collectDecodeTime(int decodeTime);

    private native void native_setup(int id);

    private native void native_setReconnectable(boolean reconnectable);

    private native void native_setFixedResolution(boolean fixedResolution);

    private native int native_setVideoLevel(int level);

    private native int native_copyToRemote(byte[] textByte);

    private native int native_sendControlGrant(boolean isGive);

    private native int native_screenSharing(int isStart);

    private native int native_setVideoLevels(byte[] levels, int count);

    private native int native_getAudioFrameCount();

    private native int native_getVideoFrameCount();

    private native int native_popAudioFrame(DecoderInputBuffer frameBuffer, int timeoutMs);

    private native int native_popVideoFrame(DecoderInputBuffer frameBuffer, int timeoutMs);

    private native int native_sendTransparentMsgReq(int type, String msgStr, String msgEnc);

    private native int native_sendTransparentMsgRes(int type, int code, String msg);


    private native int native_setLoginParams(String controlIP, int controlPort, int businessId, String cloudId, String cloudKey, int appId);

    private native int native_setPlayParams(String playToken, int encodeType, int maxWidth, int maxHeight, int maxFPS, int minFPS,
                                            int bitrate, int gop, int screenDirection, int resolution, int isAV, int ringStrategy, int decodeStrategy);

    private native int native_start();

    private native void native_stop();

    private native void native_release();

    private native void native_saveAudio(String filePath);

    private native void native_saveVideo(String filePath);

    private native void native_saveAV(String filePath);

    private native int native_getVideoLevel();

    public void saveAudio(String filePath) {
        native_saveAudio(filePath);
    }

    public void saveVideo(String filePath) {
        native_saveVideo(filePath);
    }

    public void saveAV(String filePath) {
        native_saveAV(filePath);
    }

    @Override
    protected int recordVideo(String dir) {
        return 0;
    }

    @Override
    protected int start() {
        synchronized (lock) {
            resetTime(true);
            this.started = true;
            return native_start();
        }
    }

    @Override
    protected int getVideoFrameCount() {
        return native_getVideoFrameCount();
    }

    @Override
    protected int getAudioFrameCount() {
        return native_getAudioFrameCount();
    }

    @Override
    protected int popAudioFrame(DecoderInputBuffer frameBuffer, int timeoutMs) {
        return native_popAudioFrame(frameBuffer, timeoutMs);
    }

    @Override
    protected int popVideoFrame(DecoderInputBuffer frameBuffer, int timeoutMs) {
        return native_popVideoFrame(frameBuffer, timeoutMs);
    }

    @Override
    public void setExtraData(int key, String value) {
        native_setExtraData(key, value);
    }

    @Override
    public void setFixedResolution(boolean fixedResolution) {
        native_setFixedResolution(fixedResolution);
    }

    @Override
    public int avTransReq(int type) {
        return native_AVTransReq(type);
    }

    public int keeplive() {
        // Sends an 8-byte zero-filled array as an empty input, presumably to keep the connection
        // active without real input.
        return native_sendInputEmpty(new byte[8]);
    }

    @Override
    public int sendTransparentMsgReq(int type, String msgStr, String msgEnc) {
        return native_sendTransparentMsgReq(type, msgStr, msgEnc);
    }

    @Override
    public int sendTransparentMsgReq(int type, byte[] msg, String ext) {
        // The raw bytes travel as Base64 text in the msgStr slot; ext is passed unchanged.
        String msgStr = Base64.encodeToString(msg, Base64.DEFAULT);
        return native_sendTransparentMsgReq(type, msgStr, ext);
    }

    @Override
    public int currentControlMode() {
        return native_currentControlMode();
    }

    @Override
    public int sendTransparentMsgRes(int type, int code, String msg) {
        return native_sendTransparentMsgRes(type, code, msg);
    }

    public int setLoginParams(String controlIP, int controlPort, int businessId, String cloudId, String cloudKey, int appId) {
        // specificControl() must run before this for the override to apply; a null IP or a port of
        // 0 or less keeps the caller's values.
        if (specificControlIp != null && specificPort > 0) {
            controlIP = specificControlIp;
            controlPort = specificPort;
        }
        return native_setLoginParams(controlIP, controlPort, businessId, cloudId, cloudKey, appId);
    }

    public int setPlayParams(String playToken, int encodeType, int maxWidth, int maxHeight, int maxFPS, int minFPS,
                             int bitrate, int gop, int screenDirection, int resolution, boolean isAV,
                             int ringStrategy, int decodeStrategy) {
        // The play type is 3 with audio and 1 without, unless Util.getPlayType() returns 0 or
        // more, which then wins.
        int type = isAV ? 3 : 1;
        if (Util.getPlayType() >= 0) {
            type = Util.getPlayType();
        }
        Log.d(TAG, "setPlayParams resolutionLevel : " + screenDirection + ", videoQuality : " + resolution);
        return native_setPlayParams(playToken, encodeType, maxWidth, maxHeight, maxFPS, minFPS, bitrate, gop,
                screenDirection, resolution, type, ringStrategy, decodeStrategy);
    }

    public int setPlayParams(SWPlayInfo playInfo, String playToken, int ringStrategy, int decodeStrategy) {
        int resultCode = playInfo.resultCode;

        // A nonzero result from the play info is returned unchanged, and no parameters are sent.
        if (resultCode != 0) {
            return resultCode;
        }

        // The user id, session id and pad code fill the business, cloud id and cloud key slots,
        // with app id 0.
        int res = setLoginParams(playInfo.controlIp, playInfo.controlPort, playInfo.userId,
                playInfo.sessionId, playInfo.padCode, 0);
        if (res == 0) {
            int width = playInfo.width;
            int height = playInfo.height;
            int bitrate = playInfo.bitrate;

            // The first video level, when present, replaces the play info's own width, height and
            // bitrate; screen direction is always sent as 0.
            if (playInfo.videoLevels != null && playInfo.videoLevels.length > 0) {
                width = playInfo.videoLevels[0].width;
                height = playInfo.videoLevels[0].height;
                bitrate = playInfo.videoLevels[0].bitrate;
            }

            res = setPlayParams(playToken, playInfo.encodeType, width, height,
                    playInfo.maxFPS, playInfo.minFPS, bitrate, playInfo.gop, 0,
                    playInfo.videoQuality, playInfo.playAudio == 1,
                    ringStrategy, decodeStrategy);
            // Runs only after a successful login, and its result is ignored; a null videoLevels
            // array makes it return -1 quietly.
            setVideoLevels(playInfo.videoLevels);
        }

        return res;
    }

    @Override
    public int sendInputString(byte[] textBytes) {
        return nativeSendInputString(textBytes);
    }

    private native int nativeSendInputString(byte[] textBytes);

    @Override
    public int sendInputAccelerometer(float x, float y, float z) {
        return native_sendInputAccelerometer(x, y, z);
    }

    @Override
    public int sendInputAltimeter(float x, float y) {
        return native_sendInputAltimeter(x, y);
    }

    @Override
    public int sendInputGameController(int buttonid, int action, int key, int axis, int value, int left, int right, int dpad, int type) {
        return native_sendInputGameController(buttonid, action, key, axis, value, left, right, dpad, type);
    }

    @Override
    public int sendInputGravity(float x, float y, float z) {
        return native_sendInputGravity(x, y, z);
    }

    @Override
    public int sendInputGyro(float x, float y, float z) {
        return native_sendInputGyro(x, y, z);
    }

    @Override
    public int sendInputLocation(float latitude, float longitude, float altitude, float accuracy, float speed, float bearing, float altitudeAccuracy, float speedAccuracy, String provider) {
        return native_sendInputLocation(latitude, longitude, altitude, accuracy, speed, bearing, altitudeAccuracy, speedAccuracy, provider);
    }

    @Override
    public int sendInputMagnetometer(float x, float y, float z) {
        return native_sendInputMagnetometer(x, y, z);
    }

    @Override
    public int copyToRemote(byte[] textByte) {
        return native_copyToRemote(textByte);
    }

    @Override
    public int sendControlGrant(boolean isGive) {
        return native_sendControlGrant(isGive);
    }

    @Override
    public int screenSharing(int isStart) {
        return native_screenSharing(isStart);
    }

    @Override
    public int setVideoLevels(SWPlayInfo.VideoLevel[] pLevels) {
        if (null != pLevels) {
            // Room for 11 four-byte ints per entry: 4 levels take 4 * 11 * 32 / 8 = 176 bytes.
            // Null entries are skipped, so unused space stays zero at the end.
            ByteBuffer buffer = ByteBuffer.allocate(pLevels.length * 11 * Integer.SIZE / Byte.SIZE);
            buffer.order(ByteOrder.nativeOrder());
            // buffer.array() is the buffer's backing array, so the putInt calls below fill levels
            // directly in native byte order.
            byte[] levels = buffer.array();
            int validNum = 0;
            for (int i = 0; i < pLevels.length; i++) {
                SWPlayInfo.VideoLevel level = pLevels[i];
                if (null != level) {
                    buffer.putInt(level.encodetype);
                    buffer.putInt(level.width);
                    buffer.putInt(level.height);
                    buffer.putInt(level.maxfps);
                    buffer.putInt(level.minfps);
                    buffer.putInt(level.bitrate);
                    buffer.putInt(level.gop);
                    buffer.putInt(level.resolutionLevel);
                    buffer.putInt(level.videoQuality);
                    buffer.putInt(level.maxDelay);
                    buffer.putInt(level.minDelay);
                    validNum++;
                }
            }
            // validNum, not the array length, tells native how many 44-byte records to read.
            return native_setVideoLevels(levels, validNum);
        } else {
            return -1;
        }
    }

    /**
     * Each call returns a new array of four levels, the largest frame first, so callers may change
     * it; setPlayParams(SWPlayInfo) takes element 0 as its start size when given such an array.
     */
    public static SWPlayInfo.VideoLevel[] getDefaultVideoLevels() {
        return new SWPlayInfo.VideoLevel[]{
                new SWPlayInfo.VideoLevel(2, 720, 1280, 20, 15, 4 * 1024, 80, 1),
                new SWPlayInfo.VideoLevel(2, 576, 1024, 20, 15, 2 * 1024, 80, 2),
                new SWPlayInfo.VideoLevel(2, 432, 768, 15, 10, 1 * 1024, 80, 3),
                new SWPlayInfo.VideoLevel(2, 288, 512, 15, 10, 512, 80, 4)
        };
    }

    private void onGameScreenshotsNative(byte[] userID, byte[] jpegArray) {
        // The user id bytes are decoded with the platform default charset.
        String strUserID = new String(userID);
        if (mListener != null) {
            mListener.onGameScreenshots(strUserID, jpegArray);
        }
    }

    public void setAutoControlVideoQuality(int qualityCount) {
        native_setAutoControlVideoQuality(qualityCount);
    }

    public void setReconnectable(boolean reconnectable) {
        native_setReconnectable(reconnectable);
    }

    /**
     * Only stored here; it takes effect at the next setLoginParams call.
     */
    public void specificControl(String specificControlIp, int specificPort) {
        this.specificControlIp = specificControlIp;
        this.specificPort = specificPort;
    }

    @Override
    protected void collectDecodeTime(int decodeTime) {
        native_collectDecodeTime(decodeTime);
    }

    @Override
    protected void collectVideoRenderer() {
        nativeCollectVideoRenderer();
    }

    private native void nativeCollectVideoRenderer();

    private native int native_sendInputAccelerometer(float x, float y, float z);

    private native int native_sendInputAltimeter(float x, float y);

    private native int native_sendInputGameController(int button, int action, int key, int axis, int value, int left, int right, int dpad, int type);

    private native int native_sendInputGravity(float x, float y, float z);

    private native int native_sendInputGyro(float x, float y, float z);

    private native int native_sendInputLocation(float latitude, float longitude, float altitude, float accuracy, float speed, float bearing, float altitudeAccuracy, float speedAccuracy, String provider);

    private native int native_sendInputMagnetometer(float x, float y, float z);

    private native int native_sendInputEmpty(byte[] empty);

    private native int native_sendTouchEvent(int action, int touchCount, int[] intX, int[] intY, float[] pressure);

    private native int native_AVTransReq(int playType);

    private native int native_currentControlMode();

    private native void native_setAutoControlVideoQuality(int qualityCount);

    private native int nativeSetVideoLevel2(int encodeType, int width, int height, int maxFps, int minFps, int bitRate);

    @Override
    public int getVideoLevel() {
        return native_getVideoLevel();
    }

    @Override
    public int setVideoLevel(int level) {
        return native_setVideoLevel(level);
    }

    @Override
    public int setVideoLevel(int encodeType, int width, int height, int maxFps, int minFps, int bitRate) {
        return nativeSetVideoLevel2(encodeType, width, height, maxFps, minFps, bitRate);
    }

    private native void native_setBusinessType(int businessType);
}
