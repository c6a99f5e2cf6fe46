/*
 * Category-filtered logging on the Android log. Each integer type maps to a tag name.
 * addLogSwitchTypes replaces the set of enabled types from a comma-separated list. d prints only
 * when switches have been set, the type is enabled and it has a name. e and i ignore the switches
 * and always log.
 */
package com.nortetec.play.log;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

/**
 * 规范日志缓存 用于分析问题，定位错误
 */
public class MCILog {

    public static final int LOG_NEW_PHONE_PARAMS = 7;    // 新话机参数
    public static final int LOG_JOYSTICK_RAW = 8;        // 摇杆原始数据
    public static final int LOG_REMOTE_CONTROL = 9;      // 远程控制
    public static final int LOG_FORCE_PORTRAIT = 10;        // 强制竖屏
    public static final int LOG_SEND_SENSOR = 11;        // 发送传感器数据
    public static final int LOG_SEND_AV = 12;           // 发送音视频
    public static final int LOG_CUT_YUV = 13;           // 裁剪YUV
    public static final int LOG_NO_OPS_TIMEOUT = 14;    // 没有视频与数据超时
    public static final int LOG_LOAD_SO = 15;           // 加载动态库
    public static final int LOG_MOUSE_ROLLER = 16;      // 鼠标滚轮参数输出信息
    public static final int LOG_TOUCH_HANDLER = 17;     // 触屏事件发送信息
    public static final int LOG_NETWORK = 18;           //  网络状态检测
    public static final int LOG_GLSURFACE_DIRECTION = 19;// 视频出图方向调试
    public static final int LOG_SCREEN_DIRECTION = 20;  // 屏幕方向
    public static final int LOG_SOFT_DECODE = 21;       // 软解码

    /**
     * Filled once in the static block and never changed afterwards; neither map is synchronized.
     */
    private static HashMap<Integer, String> sLogTypes = new HashMap<Integer, String>(10);
    private static HashMap<Integer, Boolean> sLogSwitchTypes = new HashMap<Integer, Boolean>(10);
    /**
     * Set to true by the first non-empty list and never reset here. A later empty call still
     * clears every switch, so d prints nothing.
     */
    public static boolean sSetLogTypes = false;

    static {
        MCILog.sLogTypes.put(LOG_NEW_PHONE_PARAMS, "NewPhoneParams");
        MCILog.sLogTypes.put(LOG_JOYSTICK_RAW, "JoyStickRaw");
        MCILog.sLogTypes.put(LOG_REMOTE_CONTROL, "RemoteControl");
        MCILog.sLogTypes.put(LOG_FORCE_PORTRAIT, "ForcePortrait");
        MCILog.sLogTypes.put(LOG_SEND_SENSOR, "SendSensor");
        MCILog.sLogTypes.put(LOG_SEND_AV, "SendAV");
        MCILog.sLogTypes.put(LOG_CUT_YUV, "CutYuv");
        MCILog.sLogTypes.put(LOG_NO_OPS_TIMEOUT, "NoOpsTimeOut");
        MCILog.sLogTypes.put(LOG_LOAD_SO, "LoadSo");
        MCILog.sLogTypes.put(LOG_MOUSE_ROLLER, "MouseRoller");
        MCILog.sLogTypes.put(LOG_TOUCH_HANDLER, "TouchHandler");
        MCILog.sLogTypes.put(LOG_NETWORK, "Network");
        MCILog.sLogTypes.put(LOG_GLSURFACE_DIRECTION, "GLSurfaceDirection");
        MCILog.sLogTypes.put(LOG_SCREEN_DIRECTION, "ScreenDirection");
        MCILog.sLogTypes.put(LOG_SOFT_DECODE, "SoftDecode");
    }

    /**
     * 添加日志开关类型；每次调用需先清空，之前设置的；格式 String decodeType = "1,3,5,7"
     *
     * @param logSwitchTypeList 日志类型格式 String decodeType = "1,3,5,7";
     */
    public static void addLogSwitchTypes(String logSwitchTypeList) {
        // Cleared before the empty check, so each call replaces the previous selection rather than
        // adding to it.
        MCILog.sLogSwitchTypes.clear();

        if (TextUtils.isEmpty(logSwitchTypeList)) {
            return;
        }

        MCILog.sSetLogTypes = true;
        // Each entry is parsed on its own, and a bad entry is skipped with its stack trace
        // printed. For example "7,abc,9" enables 7 and 9. " 9" with a space fails to parse, and a
        // number with no name is stored but never prints.
        String[] typeArray = logSwitchTypeList.split(",");
        for (String logType : typeArray) {
            try {
                int switchType = Integer.valueOf(logType);
                MCILog.sLogSwitchTypes.put(switchType, true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static void d(int type, String message) {
        if (!MCILog.sSetLogTypes) {
            return;
        }

        Boolean logSwitch = MCILog.sLogSwitchTypes.get(type);
        // Only the presence of a key matters, since every stored value is true.
        if (logSwitch == null) {   // 没设置过
            return;
        }

        String tag = MCILog.sLogTypes.get(type);
        // Types with no entry in sLogTypes give a null tag, so nothing is printed.
        if (!TextUtils.isEmpty(tag)) {
            Log.d(tag, message);
        }
    }

    public static void e(int type, String message) {
        String tag = MCILog.sLogTypes.get(type);
        // No switch check; an unknown type gives the tag "errornull" through string concatenation.
        Log.e("error" + tag, message);
    }

    public static void i(int type, String message) {
        String tag = MCILog.sLogTypes.get(type);
        // No switch check; the tag is null for a type without a name.
        Log.i(tag, message);
    }
}
