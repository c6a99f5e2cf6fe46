/*
 * Holds process-wide playback settings and video state in static fields, and adds small helpers:
 * ceiling division, a sleep that keeps the interrupt status, H.264 start-code checks and
 * prepending, and deletion of old dated .log files. Only videoChanged is volatile, and no access
 * is synchronized. setVideoWidth and setVideoHeight raise videoChanged whenever the stored size
 * differs. Nothing here clears that flag except a call to setVideoChanged(false).
 */
package com.nortetec.play;

import android.util.Log;

import java.io.File;
import java.util.Calendar;

final public class Util {
    /**
     * Read only by setUseMouse for its debug log.
     */
    private static final String TAG = Util.class.getSimpleName();

    /* h264视频帧数据头部信息(00 00 00 01) */
    public static final byte[] H264_Heads = new byte[]{0x0, 0x0, 0x0, 0x1};

    // 是否强制竖屏
    private static boolean sForcePortrait = false;

    // 是否恢复音频数据
    private static boolean sAudioResume = true;

    // 鼠标滚轮步长
    private static int rollerStep = 50;
    // 滚轮一次发送包个数
    private static int rollerNum = 3;
    // 滚轮发送两个包的间隔，单位：ms
    private static int rollerSleepTime = 25;

    // 默认隐藏鼠标指针的时间，单位：ms
    private static int adjustMouseCursorTime = 15 * 1000;

    /**
     * Stays zero until a setter stores a size; each differing value also raises videoChanged.
     */
    private static int videoWidth = 0;
    private static int videoHeight = 0;

    // 视频宽高是否改变
    private static volatile boolean videoChanged = false;

    /**
     * Stored as given, with no range check or change flag.
     */
    private static int videoScreenRotation = 0;

    /* 游标指针hover时间 */
    private static int adjustMouseHover = 0;
    public static int ADJUST_MOUSE_MIN = 3;

    /* 没有视频与数据超时时间 */
    public static long noVideoDataTimeout = 30 * 1000;

    /* 忽略触屏分辨率，默认不忽略 */
    public static boolean ignoreTouchResolution = false;

    /* 播放view类型 */
    public static int sPlayType = -1;

    // 是否使用鼠标
    private static boolean useMouse = false;

    /**
     * 计算公式 ceil((dividend / divisor))
     */
    public static int ceilDivide(int dividend, int divisor) {
        // Rounds up by adding divisor - 1 before integer division, e.g. (10, 4) gives 13 / 4 = 3
        // and (8, 4) gives 11 / 4 = 2. It assumes a positive divisor and a non-negative dividend,
        // and a sum past Integer.MAX_VALUE wraps.
        return (dividend + divisor - 1) / divisor;
    }

    /**
     * An interrupt ends the sleep and the interrupted status is restored, so callers can detect it.
     */
    public static void sleep(long timeMs) {
        try {
            Thread.sleep(timeMs);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
    }

    public static int getAdjustMouseCursorTime() {
        return adjustMouseCursorTime;
    }

    public static int getAdjustMouseHover() {
        return adjustMouseHover;
    }

    public static boolean getForcePortrait() {
        return sForcePortrait;
    }

    public static long getNoVideoDataTimeout() {
        return noVideoDataTimeout;
    }

    public static int getPlayType() {
        return sPlayType;
    }

    public static int getRollerNum() {
        return rollerNum;
    }

    public static int getRollerSleepTime() {
        return rollerSleepTime;
    }

    public static int getRollerStep() {
        return rollerStep;
    }

    public static int getVideoHeight() {
        return videoHeight;
    }

    public static int getVideoScreenRotation() {
        return videoScreenRotation;
    }

    public static int getVideoWidth() {
        return videoWidth;
    }

    /**
     * 删除超过指定天数的日志文件
     */
    public static void handleFileOutOfDate(File filesDir, int days) {
        // A null or non-directory path, or a days value of zero or less, returns without deleting
        // anything.
        if (filesDir == null || !filesDir.isDirectory() || days <= 0) {
            return;
        }

        File[] filesChildren = filesDir.listFiles();
        // listFiles returns null if the directory cannot be read.
        if (filesChildren == null || filesChildren.length <= 0) {
            return;
        }

        // 当前时间戳
        long currentTime = System.currentTimeMillis();
        for (int i = 0; i < filesChildren.length; i++) {
            if (!filesChildren[i].isFile()) {
                continue;
            }

            String fileName = filesChildren[i].getName();
            if (fileName == null || !fileName.endsWith(".log")) {
                continue;
            }

            // 去掉三个字符的前缀后按 yyyy-MM-dd.log 解析日期
            String[] typeDate = fileName.substring("log".length()).split("-");
            // split never returns null, so only the part count matters: a name with extra or
            // missing dashes is skipped.
            if (typeDate == null || typeDate.length != 3) {
                continue;
            }

            // A part that is not a number throws NumberFormatException, which is not caught, so
            // the loop stops and the remaining files are left unchecked.
            int year = Integer.valueOf(typeDate[0]);
            // Calendar months are zero-based, so month 1 in the name becomes 0.
            int month = Integer.valueOf(typeDate[1]) - 1;
            // Drops the trailing four characters ".log" from the day part.
            int dayOfMonth = Integer.valueOf(typeDate[2]
                    .substring(0, typeDate[2].length() - 4));

            // 文件名中的日期
            Calendar calendarPair = Calendar.getInstance();
            // set() leaves the MILLISECOND field at the current value, so the time is local
            // midnight plus up to 999 ms.
            calendarPair.set(year, month, dayOfMonth, 0, 0, 0);
            // The L suffix makes the threshold long arithmetic so large day counts do not overflow
            // int, e.g. 7 days gives 604,800,000 ms. A file is deleted only when it is strictly
            // older than that.
            if (currentTime - calendarPair.getTimeInMillis() > (days * 3600L * 24 * 1000)) {
                // The boolean result of delete is ignored, so a failed delete goes unnoticed.
                filesChildren[i].delete();
            }
        }
    }

    public static boolean hasH264Heads(byte[] videos) {
        // Needs at least four bytes, and matches only when the first four equal H264_Heads in
        // order.
        return (videos != null && videos.length > 3
                && videos[0] == H264_Heads[0] && videos[1] == H264_Heads[1]
                && videos[2] == H264_Heads[2] && videos[3] == H264_Heads[3]);
    }

    public static boolean isAudioResume() {
        return sAudioResume;
    }

    public static boolean isIgnoreTouchResolution() {
        return ignoreTouchResolution;
    }

    public static boolean isUseMouse() {
        return useMouse;
    }

    public static boolean isVideoChanged() {
        return videoChanged;
    }

    public static byte[] addH264Heads(byte[] inByte) {
        // Null or empty input is returned unchanged, as is data that already starts with the
        // header.
        if (inByte != null && inByte.length > 0) {
            if (!hasH264Heads(inByte)) {
                Log.e("mci", "h264 data has't heads!");
                SWLog.w("mci", "h264 data has't heads!");
                // Builds a new array four bytes longer, header first and payload after, e.g. 100
                // bytes become 104. The caller's array is not modified.
                byte[] outByte = new byte[inByte.length + 4];
                System.arraycopy(Util.H264_Heads, 0, outByte, 0, 4);
                System.arraycopy(inByte, 0, outByte, 4, inByte.length);
                inByte = outByte;
            }
        }

        return inByte;
    }

    /**
     * 设置默认，鼠标指针隐藏时间，单位：秒
     */
    public static void setAdjustMouseCursorTime(int adjustMouse) {
        // Converts seconds to milliseconds, e.g. 15 becomes 15000; there is no check for negative
        // values or overflow.
        adjustMouseCursorTime = adjustMouse * 1000;
    }

    /* 设置游标指针hover时间 */
    public static void setAdjustMouseHover(int adjustMouseHover) {
        Util.adjustMouseHover = adjustMouseHover;
    }

    public static void setAudioResume(boolean audioResume) {
        sAudioResume = audioResume;
    }

    /**
     * 是否强制竖屏
     */
    public static void setForcePortrait(boolean forcePortrait) {
        Util.sForcePortrait = forcePortrait;
    }

    public static void setIgnoreTouchResolution(boolean ignore) {
        ignoreTouchResolution = ignore;
    }

    public static void setNoVideoDataTimeout(long timeout) {
        noVideoDataTimeout = timeout;
    }

    /* 播放view类型 */
    public static void setPlayType(int playType) {
        sPlayType = playType;
    }

    /* 滚轮一次发送包个数 */
    public static void setRollerNum(int rollerNum) {
        Util.rollerNum = rollerNum;
    }

    public static void setRollerSleepTime(int rollerSleepTime) {
        Util.rollerSleepTime = rollerSleepTime;
    }

    public static void setRollerStep(int rollerStep) {
        Util.rollerStep = rollerStep;
    }

    public static void setUseMouse(boolean useMouse) {
        Util.useMouse = useMouse;
        Log.d(TAG, "setUseMouse useMouse = " + useMouse);
    }

    public static void setVideoChanged(boolean videoChanged) {
        Util.videoChanged = videoChanged;
    }

    /**
     * 设置视频高度
     */
    public static void setVideoHeight(int videoHeight) {
        // The flag is raised before the new value is stored, and only when the value really
        // differs, so setting the same height twice leaves the flag as it was.
        if (Util.videoHeight != videoHeight) {
            setVideoChanged(true);
        }
        Util.videoHeight = videoHeight;
    }

    /**
     * 设置当前屏幕方向
     */
    public static void setVideoScreenRotation(int videoScreenRotation) {
        Util.videoScreenRotation = videoScreenRotation;
    }

    /**
     * 设置视频宽度
     */
    public static void setVideoWidth(int videoWidth) {
        // Same rule as setVideoHeight: only a differing width raises videoChanged.
        if (Util.videoWidth != videoWidth) {
            setVideoChanged(true);
        }
        Util.videoWidth = videoWidth;
    }
}
