/*
 * Wraps a native streaming player for a remote device screen: it loads the native library, builds
 * a player and a data source from a connection string, and forwards input, sensor, audio and video
 * data to the remote side. The static init must have loaded the library first. Then the
 * constructor creates the SWPlayer, setParams parses the connection info and builds the
 * SWDataSource, and start, pause, resume, stop and release drive playback. Most senders return -2
 * when no data source exists yet. Many setters write static Util state that every instance shares.
 */
package com.nortetec.play;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.nortetec.play.log.HandleUploadLog;
import com.nortetec.play.log.MCILog;
import com.nortetec.play.so.HandlerNetworkRequest;

public class PlaySdkManager {

    /**
     * Log levels; the log level passed to init is handed to SWRuntime unchanged.
     */
    public static final int LOG_DEFAULT = 1;
    public static final int LOG_VERBOSE = 2;
    public static final int LOG_DEBUG = 3;
    public static final int LOG_INFO = 4;
    public static final int LOG_WARN = 5;
    public static final int LOG_ERROR = 6;

    /**
     * Frame subtypes passed as subType to sendAVData and forwarded as is to sendAudio or
     * sendVideo.
     */
    public static final int AUDIO_ENCODEC_AAC_SPECIAL_FRAME = 0;
    public static final int AUDIO_ENCODEC_AAC_ORDINARY_FRAME = 1;
    public static final int VIDEO_ENCODEC_H264_SPS_FRAME = 0;
    public static final int VIDEO_ENCODEC_H264_PPS_FRAME = 1;
    public static final int VIDEO_ENCODEC_H264_I_FRAME = 2;
    public static final int VIDEO_ENCODEC_H264_P_FRAME = 3;

    /**
     * Type codes for sendAVData and sendSensorData; location (201) is not dispatched by
     * sendSensorData, which returns -2 for it, so location goes through sendLocationData.
     */
    public static  final  int SENSOR_TYPE_LOCATION = 201;          //位置
    public static  final  int SENSOR_TYPE_ACCELEROMETER = 202;    //加速器   x:y:z
    public static  final  int SENSOR_TYPE_ALTIMETER = 203;        //高度计   x:y
    public static  final  int SENSOR_TYPE_GYRO = 204;            //陀螺仪   x:y:z
    public static  final  int SENSOR_TYPE_MAGNETOMETER = 205;     //磁力计   x:y:z
    public static  final  int SENSOR_TYPE_FRONT_VIDEO = 199;       //本地视频
    public static  final  int SENSOR_TYPE_AUDIO = 211;             //本地声音
    public static  final  int SENSOR_TYPE_BACK_VIDEO = 212;        //本地视频
    public static  final  int SENSOR_TYPE_GRAVITY = 213;              //重心    x:y:z

    /**
     * Integer levels for setVideoLevel(int); start falls back to VIDEO_LEVEL_SD when no level
     * object was stored.
     */
    public static final  int VIDEO_LEVEL_AUTO = 0;
    public static final int VIDEO_LEVEL_SD = 1;
    public static final int VIDEO_LEVEL_HD = 2;
    public static final int VIDEO_LEVEL_STANDARD = 3;//超清
    public static final int VIDEO_LEVEL_FLUENCY = 4;
    public static final int VIDEO_LEVEL_MAX = 5;

    /**
     * Error codes passed to SWDataSourceListener.onDisconnected; setParams reports
     * PARSE_CONNECT_INFO_FAILED itself.
     */
    public static final int PARSE_CONNECT_INFO_FAILED = 20003; //解析连接信息失败
    public static final int FOREGROUND_TIMEOUT = 20004; //前台断开
    public static final int BACKGROUND_TIMEOUT = 20005; //后台断开
    private static final int RECONNECT_SLEEP_TIME = 500;//重连的等待时间

    /**
     * Null until setParams parses valid connect info; every forwarding method checks it and most
     * return -2 while it is null.
     */
    private SWDataSource mSwDataSource;
    private SWPlayer mSwPlayer = null;
    private SWDataSourceListener mSWDataSourceListener;
    private MCISdkView mMCISdkView;
    /**
     * Level list kept across setParams calls; setParams copies it into the parsed play info only
     * when it holds more than two entries.
     */
    private SWPlayInfo.VideoLevel[] mVideoLevels = null;
    /**
     * Level object stored by setVideoLevel(VideoLevel) and reapplied on every start, so it
     * survives stop and reConnect.
     */
    private SWPlayInfo.VideoLevel mVideoLevel = null;
    /**
     * 1 selects software decoding and 2 hardware decoding; the value goes to SWPlayer.create and
     * to the view in setParams.
     */
    private int mDecodeType = 2;
    private String mPadCode;
    /**
     * Set only when the constructor receives an Activity; pause uses it to skip the remote stop
     * request while the activity is finishing.
     */
    private Activity mActivity;
    /**
     * Business type and auto quality flag are stored here so that values set before setParams are
     * applied to the data source it creates.
     */
    private int mBusinessType = 0;
    private int mAutoControlVideoQuality = 0;
    /**
     * Static, so it affects every later init call; when true the library is loaded by name and
     * soPath is not used for loading.
     */
    private static Boolean sUseLocalSo = false ;

    private static final String APPKEY_DEBUG = "YOUR_DEBUG_APP_KEY";
    private static final String APPKEY_COMMERCIAL = "YOUR_COMMERCIAL_APP_KEY";

    public String getVersion() {
        return "3.0.18";
    }

    static {
        // Runs once at class initialization, so the upload log has its keys before any init or
        // instance call.
        HandleUploadLog.setAppKey(APPKEY_DEBUG, APPKEY_COMMERCIAL);
    }

    /**
     * Creates the player right away with the chosen decode mode and resets the shared play type to
     * -1 and forced landscape to false. Because both are static Util state, a second manager
     * resets the first one's settings.
     */
    public PlaySdkManager(Context context, Boolean useSoftDecode) {
        if(useSoftDecode){
            mDecodeType = 1;
            Log.d("MCI", "useSoftDecode");
        } else {
            mDecodeType = 2;
            Log.d("MCI", "useHardDecode");
        }

        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
        Util.setPlayType(-1);
        mSwPlayer = SWPlayer.create(context, mDecodeType);
        ScreenHelper.setForceLandScape(false);
    }

    /**
     * Public entry that starts the retry counter at 1, so the private init makes at most three
     * attempts at the download path.
     */
    public static void init(Application context, String soPath, int logLevel,
                            Boolean isOpenLogCat, PlayInitListener initListener,
                            String dcUrl, String dc, String sc,
                            Boolean using64BitSo, String logFilePath) {
        init(context, soPath, logLevel, isOpenLogCat, initListener, dcUrl, dc, sc, using64BitSo, logFilePath, 1);
    }

    public static void setUseLocalSo(boolean useLocalSo){
        sUseLocalSo = useLocalSo;
    }

    /**
     * 加载so库
     */
    private static void init(final Application context, final String soPath,
                             final int logLevel, final Boolean isOpenLogCat, final PlayInitListener initListener,
                             final String dcUrl, final String dc, final String sc, Boolean using64BitSo,
                             final String logFilePath, final int num) {
        HandleUploadLog mHandleUploadLog = HandleUploadLog.getInstance();
        // The upload log is initialized before either path, so load failures can be logged too.
        mHandleUploadLog.init(context, "3.0.18", context.getPackageName(), true);
        if(!sUseLocalSo && TextUtils.isEmpty(soPath)){
                final HandlerNetworkRequest networkRequest = new HandlerNetworkRequest();
                MCILog.e(MCILog.LOG_LOAD_SO, "initCallBack num: " +num);
                networkRequest.checkLib(dcUrl, dc, sc, using64BitSo, context, new PlayInitListener() {
                    @Override
                    public void initCallBack(int code, String info) {
                        MCILog.e(MCILog.LOG_LOAD_SO, "initCallBack resultCode: " + code + ", msg: " + info);
                        // SWRuntime.init runs only for code 0; on any other code the runtime stays
                        // uninitialized, and the listener still gets the code below unless a retry
                        // follows.
                        if(code == 0) { //结果正确才进行so的加载
                            SWRuntime.getInstance().init(context, soPath, logLevel, isOpenLogCat, logFilePath);
                        }
                        // Retries only for code 10005 with info containing "-11" while num is
                        // below 3. Trace: num 1 fails and retries with 2, that fails and retries
                        // with 3, and at 3 the failure goes to the listener. Intermediate failures
                        // are never reported.
                        if(code == 10005 && !TextUtils.isEmpty(info)
                           && info.contains("-11") && num < 3){
                            boolean using64BitSoTemp = using64BitSo;
                            // When info says a 64-bit library was found instead of a 32-bit one,
                            // the retry asks for the 32-bit build. Otherwise it keeps the caller's
                            // choice.
                            if(info.contains("64-bit instead of 32-bit")){
                                using64BitSoTemp = false;
                            }
                            MCILog.e(MCILog.LOG_LOAD_SO, "using64Bitso : " +using64BitSoTemp );
                            // Each attempt releases its own request object before recursing, and
                            // the recursion creates a new one.
                            networkRequest.release();
                            init(context, soPath, logLevel, isOpenLogCat,
                                  initListener, dcUrl, dc, sc,
                                  using64BitSoTemp, logFilePath, num + 1);
                        } else {
                            if (initListener != null) {
                                initListener.initCallBack(code, info);
                            }
                            networkRequest.release();
                        }
                    }
                });
        } else {
            try {
                if(sUseLocalSo){
                    System.loadLibrary("mci");
                } else{
                    System.load(soPath);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                if (initListener != null) {
                    initListener.initCallBack(10005, "errCode：-12, info: can't find so");
                }
                return;
            }

            SWRuntime.getInstance().init(context, soPath, logLevel, isOpenLogCat, logFilePath);
            if (initListener != null) {
                initListener.initCallBack(0, "load local so!");
            }
        }
    }

    /**
     * Byte-array variant of the pass-through message; returns the data source's result, or -2
     * before setParams succeeds.
     */
    public int sendTransparentMsgReq(int code,  byte[] data ,String transparentSourceId) {
        //发送透传消息
        if(mSwDataSource != null) {
            return mSwDataSource.sendTransparentMsgReq(code, data, transparentSourceId);
        }
        return -2;
    }

    /**
     * @param code                      设置发送类型
     * @param content                   内容
     * @param transparentSourceId       透传的ID
     * @return
     */
    public int sendTransparentMsgReq(int code, String content ,String transparentSourceId) {
        //发送透传消息
        if(mSwDataSource != null) {
            return mSwDataSource.sendTransparentMsgReq(code, content, transparentSourceId);
        }
        return -2;
    }

    /**
     * @param connectInfo               连接信息
     * @param iconData                  设置的icon
     * @param top                       顶部
     * @param bottom                    底部
     * @param mediaView                 渲染器
     * @param swDataSourceListener      连接回调
     * @return
     */
    public int setParams(String connectInfo, String iconData, int top, int bottom,
                         MCISdkView mediaView, SWDataSourceListener swDataSourceListener) {
        if (mDecodeType == 1) {
            mediaView.setUsingSoftDecode(true);
        } else {
            mediaView.setUsingSoftDecode(false);
        }
        mMCISdkView = mediaView;
        View view = mMCISdkView.getSwDisplay();
        mSWDataSourceListener = swDataSourceListener;
        SWPlayInfo playInfo = SWPlayInfo.parse(connectInfo);
        if (playInfo != null && playInfo.getResultCode() == 0) {
            mPadCode = playInfo.getPadCode();
            if(mVideoLevels != null && mVideoLevels.length > 2) {
                playInfo.videoLevels = mVideoLevels;
            }
            mSwDataSource = new SWDataSource(mSwPlayer.getId(), mSWDataSourceListener);
            mSwDataSource.setPlayParams(playInfo, iconData, top, bottom);
            mSwDataSource.setBusinessType(mBusinessType);
            mSwDataSource.setAutoControlVideoQuality(mAutoControlVideoQuality);
            Util.setAudioResume(mIsAudioResume);     //设置音频是否初始时恢复

            mSwPlayer.setDataSource(mSwDataSource);
            // The player renders only into an SWVideoDisplay; any other view type leaves the
            // player without a display.
            if (view instanceof SWVideoDisplay) {
                mSwPlayer.setDisplay((SWVideoDisplay) view);
            }

            // The same listener receives both connection events and video size changes.
            mSwPlayer.setOnVideoSizeChangedListener(mSWDataSourceListener);
            return 0;
        } else {
            if(mSWDataSourceListener != null) {
                mSWDataSourceListener.onDisconnected(PARSE_CONNECT_INFO_FAILED);
            }
        }
        return -2;
    }

    public int start() {
        // The decode error callback is static on MediaCodecRenderer, so it is replaced on every
        // start and cleared by stop. Each error is reported once: the listener is nulled before
        // stop, and stop nulls it again.
        MediaCodecRenderer.setDecodeCallBack(new MediaCodecRenderer.DecodeCallBack() {
            @Override
            public void onErrorCallBack(int errorCode, String msg) {
                if (mSWDataSourceListener != null) {
                    mSWDataSourceListener.onDisconnected(errorCode);
                    mSWDataSourceListener = null;
                }
                stop();
            }
        });
        // Stays -1 when the player is null, as it is after release.
        int ret = -1;
        if (mSwPlayer != null) {

            if (mSwDataSource != null) {
                mSwPlayer.setDataSource(mSwDataSource);
            }
            // Without a stored level object the int overload requests SD, which is not stored, so
            // the next start requests SD again.
            if (mVideoLevel == null) {
                setVideoLevel(VIDEO_LEVEL_SD);
            } else {
                setVideoLevel(mVideoLevel);
            }
            // Resets the shared video size and changed flag before playback, so the first decoded
            // frame is seen as a new size.
            Util.setVideoHeight(0);
            Util.setVideoWidth(0);
            Util.setVideoChanged(false);
            ret = mSwPlayer.start();
        }
        return ret;
    }

    /**
     * Blocks the calling thread for 500 ms between stop and start. Because stop clears
     * mSWDataSourceListener, callbacks after a reconnect reach no one until
     * setSWDataSourceListener is called again; the data source built by setParams is reused, not
     * rebuilt.
     */
    public void reConnect(){
        stop();
        try {
            Thread.sleep(RECONNECT_SLEEP_TIME);
        } catch (InterruptedException e){
            e.printStackTrace();
        }
        start();
    }

    public void copyToRemote(byte[] data) {
        if( mSwDataSource != null) {
               mSwDataSource.copyToRemote(data);
        }
    }
    /**
     * Drops the player, data source, view and stored levels. After this, pause and resume must not
     * be called, since they use mSwPlayer without a null check; start returns -1.
     */
    public void release() {
        mSwPlayer.release();
        Util.setPlayType(-1);
        mVideoLevel = null;
        mVideoLevels = null;
        mMCISdkView = null;
        mSwPlayer = null;
        mSwDataSource = null;
        mActivity = null;
    }

    /**
     * Public and default true; setParams copies it into Util, and resume reapplies it to the
     * player.
     */
    public boolean mIsAudioResume = true;

    /**
     * 暂停解码  后台
     */
    public void pause() {
        // resetTime(false) marks background state; the remote stop request (0) is skipped only
        // when a known activity is finishing.
        if (mSwDataSource != null) {
            mSwDataSource.resetTime(false);
            if (null == mActivity || !mActivity.isFinishing()) {
                mSwDataSource.avTransReq(0);
            }
        }
        // Needs a live player: called after release this throws.
        mSwPlayer.pause();
    }

    public void audioPauseOrResume(boolean audioResume) {
        mIsAudioResume = audioResume;
        if (mSwPlayer != null) {
            mSwPlayer.audioPauseResume(audioResume);
        }
    }

    /**
     * 继续解码　前台
     */
    public void resume() {
        // Foreground state: timing is reset with true, and request 3 goes out before local
        // decoding resumes and the stored audio flag is reapplied.
        if (mSwDataSource != null) {
            mSwDataSource.resetTime(true);
            mSwDataSource.avTransReq(3);
        }
        mSwPlayer.resume();
        mSwPlayer.audioPauseResume(mIsAudioResume);
    }

    //音轨暂停或恢复
    public void setAVPauseOrResume(boolean pauseAudio, boolean pauseMedia) {
        // Builds a bit mask: media pause sets bit 1 and audio pause sets bit 2. For example,
        // pauseAudio true with pauseMedia false gives 2, both true give 3, and both false give 0.
        int playType = (pauseMedia ? 1 : 0) | (pauseAudio ? 2 : 0);
        // 音视频 都为 0
        Util.setPlayType(playType);
        if (mSwDataSource != null) {
            mSwDataSource.avTransReq(playType);
        }
    }

    public int getVideoLevel() {
        if (mSwDataSource != null) {
            return mSwDataSource.getVideoLevel();
        }
        // -2 here means there is no data source yet, not a level value.
        return -2;
    }

    /**
     * 数据发送接口
     *
     * @param dataType
     * @param subType
     * @param data
     */
    public int sendAVData(int dataType, int subType, byte[] data) {
        MCILog.d(MCILog.LOG_SEND_AV, "sendAVData avType: " + dataType + ", frameType: " + subType + ", len: " + data.length);
        if (mSwDataSource != null) {
            if(dataType == SENSOR_TYPE_AUDIO) {
               return  mSwDataSource.sendAudio(subType, data);
            } else if(dataType == SENSOR_TYPE_FRONT_VIDEO || dataType == SENSOR_TYPE_BACK_VIDEO) {
                return  mSwDataSource.sendVideo(subType, data);
            }
        }
        return -2;
    }

    public void sendInputString(byte[] textBytes){
        if(mSwDataSource != null) {
            mSwDataSource.sendInputString(textBytes);
        }
    }

    /**
     * Touch or scroll events go to the display view's own onTouchEvent, not to the data source, so
     * they follow the view's touch handling.
     */
    public void sendRoller(MotionEvent event) {
        if(mMCISdkView != null && event != null) {
            mMCISdkView.getSwDisplay().onTouchEvent(event);
        }
    }

    /**
     * Maps the action onto remote codes. Type -1 turns Home, Back and Menu into dedicated requests
     * and any other key into action 3. ACTION_DOWN (0) becomes 1, ACTION_UP (1) becomes 2, and any
     * other type is sent unchanged.
     */
    public void sendKeyEvent(int type, int keycode) {
        MCILog.d(MCILog.LOG_JOYSTICK_RAW, "sendKeyEvent action : " + type + ", keyCode: " + keycode);
        if(mSwDataSource != null)  {
            if(type ==  -1) {
                if(keycode == KeyEvent.KEYCODE_HOME ) {
                    mSwDataSource.requestHome();
                } else if(keycode == KeyEvent.KEYCODE_BACK) {
                    mSwDataSource.requestBack();
                } else if(keycode == KeyEvent.KEYCODE_MENU) {
                    mSwDataSource.requestMenu();
                } else {
                    mSwDataSource.sendKeyEvent(3, keycode);
                }
            } else if(type == KeyEvent.ACTION_DOWN ) {
                mSwDataSource.sendKeyEvent(1, keycode);
            } else if(type == KeyEvent.ACTION_UP ) {
                mSwDataSource.sendKeyEvent(2, keycode);
            } else {
                mSwDataSource.sendKeyEvent(type, keycode);
            }
        }
    }

    public int  sendSensorData(int type, float[] data) {
        // Takes at most the first three values as x, y and z; missing ones stay 0. For example,
        // {1.5, 2.0} sends x 1.5, y 2.0 and z 0, and extra elements are ignored.
        float x = 0, y = 0, z = 0;
        for (int i = 0; i < data.length; i++) {
            switch (i) {
                case 0:
                    x = data[i];
                    break;
                case 1:
                    y = data[i];
                    break;
                case 2:
                    z = data[i];
                    break;
                default:
                    break;
            }
            if (i == 2) {
                break;
            }
        }
        MCILog.d(MCILog.LOG_SEND_SENSOR, "sendSensorData type = " + type + ", x: " + x+ ", y: " + y + ", z: " + z);
        if(mSwDataSource != null)  {
            // Gravity is checked before the switch. Altimeter sends only x and y, and unlisted
            // types such as location fall through to -2.
            if (type == SENSOR_TYPE_GRAVITY) {
                return mSwDataSource.sendInputGravity(x, y, z);
            }
            switch (type) {
                case SENSOR_TYPE_ACCELEROMETER:
                    return mSwDataSource.sendInputAccelerometer(x, y, z);
                case SENSOR_TYPE_ALTIMETER:
                    return mSwDataSource.sendInputAltimeter(x, y);
                case SENSOR_TYPE_GYRO:
                    return mSwDataSource.sendInputGyro(x, y, z);
                case SENSOR_TYPE_MAGNETOMETER:
                    return mSwDataSource.sendInputMagnetometer(x, y, z);
                default:
                    break;
            }
        }
        return -2;
    }

    /**
     * X1和y1是左遥感x，y的大小
     * X2和y2是右遥感x，y的大小
     */
    public int sendJoystickInput( int ID,  int keyEvent,  int keyCode, int x1,  int y1,  int x2,  int y2) {
        MCILog.d(MCILog.LOG_JOYSTICK_RAW, "sendJoystickInput "
                + "index: " + ID + ", "
                + "pressed : " + keyEvent + ", "
                + "buttons : " + keyCode + ", "
                + "lx : " + x1 + ", "
                + "ly : " + y1 + ", "
                + "rx : " + x2 + ", "
                + "ry : " + y2);
        if(mSwDataSource != null)  {
            // The two zeros fill fixed slots between keyCode and the left stick values; the stick
            // values are forwarded unchanged.
            return mSwDataSource.sendInputGameController(ID, keyEvent,  keyCode, 0, 0, x1, y1, x2, y2);
        }
        return -2;
    }

    public int sendLocationData(float longitude, float latitude, float altitude, float floor,
                                float horizontalAccuracy, float verticalAccuracy, float speed,
                                float direction, String timestamp) {
        MCILog.d(MCILog.LOG_SEND_SENSOR, "sendLocationData longitude: " + longitude + ", latitude: " + latitude
                + ", altitude: " + altitude + ", floor: " + floor
                + ", horizontalAccuracy: " + horizontalAccuracy + ", verticalAccuracy: " + verticalAccuracy
                + ", speed: " + speed + ", direction: " + direction
                + ", timestamp: " + timestamp);
        if(mSwDataSource != null)  {
            // The timestamp string is forwarded unparsed together with the floats.
            return mSwDataSource.sendInputLocation(longitude, latitude, altitude, floor,
                    horizontalAccuracy, verticalAccuracy, speed, direction, timestamp);
        }
        return -2;
    }

    public void setExtraData(int key, String extraData) {
        // Null or empty extra data is silently ignored, and so is any call before setParams.
        if (extraData == null || extraData.isEmpty() || mSwDataSource == null) {
            return;
        }
        mSwDataSource.setExtraData(key, extraData);
    }

    public void setBusinessType(int businessType) {
        mBusinessType = businessType;
        if (mSwDataSource != null) {
            mSwDataSource.setBusinessType(businessType);
        }
    }

    //是否使用云手机鼠标
    public void setUseCloudMouse(boolean useMouse){
        // Stored in shared Util state, so it applies to every manager and also before setParams.
        Util.setUseMouse(useMouse);
    }

    public void setDefaultRotation(int rotate) {
        Util.setVideoScreenRotation(rotate);
    }

    public void setForcePortrait(Boolean isForce) {
        Util.setForcePortrait(isForce);
    }

    /**
     * Needed after stop or reConnect, since both leave the listener null.
     */
    public void setSWDataSourceListener(SWDataSourceListener listener) {
        mSWDataSourceListener = listener;
    }

    public void setVideoLevel(int videoLevel) {
        // Negative levels are ignored. Unlike the object overload, this one stores nothing, so the
        // level is not reapplied on the next start.
        if (mSwDataSource != null && videoLevel >= 0) {
            mSwDataSource.setVideoLevel(videoLevel);
        }
    }

    /**
     * Stores the level for later starts even when no data source exists yet, then applies
     * resolution, size, quality, bitrate and frame rate if one does.
     */
    public void setVideoLevel(SWPlayInfo.VideoLevel videoLevel) {
        if(videoLevel != null) {
            mVideoLevel = videoLevel;
            if (mSwDataSource != null) {
                mSwDataSource.setVideoLevel(videoLevel.resolutionLevel, videoLevel.width, videoLevel.height,
                        videoLevel.videoQuality, videoLevel.bitrate,videoLevel.maxfps);
            }
        }
    }

    /**
     * Forwarded now when non-empty, and reused by later setParams calls only when it has more than
     * two entries.
     */
    public void setVideoLevels(SWPlayInfo.VideoLevel[] levels) {
        mVideoLevels = levels;
        if (mSwDataSource != null && mVideoLevels != null && mVideoLevels.length > 0) {
            mSwDataSource.setVideoLevels(mVideoLevels);
        }
    }

    public void stop() {
        // Clearing the static decode callback first stops a late decode error from calling stop
        // again through this manager.
        MediaCodecRenderer.setDecodeCallBack(null);
        if (mSwPlayer != null) {
            mSwPlayer.stop();
        }
        mSWDataSourceListener = null;
    }

    public void setIgnoreTouchResolution(boolean ignoreTouchResolution) {
        Util.setIgnoreTouchResolution(ignoreTouchResolution);
    }


    /**
     * roller_step: 滚动步长
     * roller_num: 滚动累计数
     *
     * @param roller_step
     * @param roller_num
     */
    public void setRollerStep(int roller_step, int roller_num) {
        Util.setRollerStep(roller_step);
        Util.setRollerNum(roller_num);
    }

    public void setNoOpsTimeOut(long foreGroundTimeOut, long backgroundTimeOut) {

        if(mSwDataSource != null) {
            // Not stored, so a call made before setParams has no effect on the data source created
            // later.
            mSwDataSource.setNoOpsTimeOut( foreGroundTimeOut,  backgroundTimeOut);
        }
    }

    /**
     * Shared static timeout that applies to all playback, independent of the data source.
     */
    public void setNoVideoDataTimeout(long nvdTimeout) {
        Util.setNoVideoDataTimeout(nvdTimeout);
    }

    //云手机光标两次移动的抖动时间
    public void setAdjustCloudMouse(int mInterval){
        Util.setAdjustMouseCursorTime(mInterval);
    }

    //云手机移动是否减掉悬浮延时功能
    public void setAdjustMouseHover(int hover){
        Util.setAdjustMouseHover(hover);
    }

    // 获取设备编码
    public String getPadCode(){return mPadCode;}

    public MCISdkView getMCISdkView() {
        return mMCISdkView;
    }

    /**
     * Stored so that setParams applies it to the next data source, and forwarded at once if one
     * exists.
     */
    public void setAutoControlVideoQuality(int autoControlVideoQuality) {
        mAutoControlVideoQuality = autoControlVideoQuality;
        if (mSwDataSource != null) {
            mSwDataSource.setAutoControlVideoQuality(autoControlVideoQuality);
        }
    }
}
