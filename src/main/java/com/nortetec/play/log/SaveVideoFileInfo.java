/*
 * Captures video for debugging under the external storage root in /MCI/AV. The first
 * saveVideoToFile call finds no open video file and opens four files: the raw H.264 stream and
 * three text logs. Later calls append each frame to the stream, and foreground frames also add a
 * numbered info line. saveVideoDecodeInfo and saveVideoRenderInfo add numbered timestamp lines,
 * but only after those files are open. stopSaveVideo closes and nulls the handles, so the next
 * saveVideoToFile reopens everything. All of this is static state, and only saveVideoInfo is
 * synchronized.
 */
package com.nortetec.play.log;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;

public class SaveVideoFileInfo {
    private static final String LOG_TAG = "SaveVideoFileInfo";
    // 保存数据
    private static final boolean SAVE_A_V_DATA = true;
    private static final String SAVE_DATA_PATH = "/MCI/AV";
    private static final String SAVE_VIDEO_PATH = "/DecodeVideo.h264";
    private static final String SAVE_VIDEO_INFOPATH = "/DecodeVideoInfo.txt";
    private static final String SAVE_VIDEO_DECODE = "/DecodeVideoDecode.txt";
    /**
     * 视频文件渲染
     */
    private static final String SAVE_VIDEO_RENDER = "/DecodeVideoRender.txt";
    private static RandomAccessFile mVideoSaveFile;
    private static FileWriter mVideoSaveInfo;
    private static FileWriter mVideoSaveRender;
    private static FileWriter mVideoSaveDecode;
    /**
     * Reset to zero by every createFile call, so numbering restarts each time the files are
     * reopened.
     */
    public static int mNumVideo = 0, mNumVideoRender = 0, mNumVideoDecode = 0;

    public static final int TYPE_ALL = 0;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_AUDIO = 2;
    public static final int TYPE_VIDEO_INFO = 3;
    public static final int TYPE_VIDEO_RENDER = 4;
    public static final int TYPE_VIDEO_DECODE = 5;

    /**
     * 开始保存文件，创建必要的文件
     */
    private static void createFile(final String saveDataPath, String fileName, int type) {
        if (fileName == null) {
            return;
        }

        StringBuilder sb = new StringBuilder(saveDataPath);
        sb.append(fileName);
        File file = new File(sb.toString());
        // All three counters are reset on every call, even though each call opens only one file.
        mNumVideo = 0;
        mNumVideoRender = 0;
        mNumVideoDecode = 0;

        try {
            // The result of createNewFile is ignored. Any exception is printed and swallowed,
            // leaving that handle as it was before.
            if (!file.exists()) {
                file.createNewFile();
            }
            // 打开文件
            if (type == TYPE_VIDEO) {
                // Mode "rw" does not truncate, so stream data from earlier runs is kept and
                // appended to.
                mVideoSaveFile = new RandomAccessFile(file, "rw");
            } else if (type == TYPE_VIDEO_INFO) {
                // A plain FileWriter truncates, so the info, render and decode logs start empty on
                // each open.
                mVideoSaveInfo = new FileWriter(file);
            } else if (type == TYPE_VIDEO_RENDER) {
                mVideoSaveRender = new FileWriter(file);
            } else if (type == TYPE_VIDEO_DECODE) {
                // TYPE_ALL, TYPE_AUDIO and any other value open nothing.
                mVideoSaveDecode = new FileWriter(file);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static File getPublicAlbumStorageDir(String albumName) {
        // Get the directory for the user's public pictures directory.
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), albumName);
        // mkdirs also returns false when the directory already exists, so the error is logged then
        // too. The File is returned either way.
        if (!file.mkdirs()) {
            Log.e(LOG_TAG, "Directory not created");
        }
        return file;
    }

    private static void openSaveDataFile() {
        if (!SAVE_A_V_DATA) {
            return;
        }

        // 拼接路径
        String saveDataPath = Environment.getExternalStorageDirectory().getPath() + SAVE_DATA_PATH;
        File saveDir = new File(saveDataPath);

        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }

        createFile(saveDataPath, SAVE_VIDEO_PATH, TYPE_VIDEO);
        createFile(saveDataPath, SAVE_VIDEO_INFOPATH, TYPE_VIDEO_INFO);
        createFile(saveDataPath, SAVE_VIDEO_RENDER, TYPE_VIDEO_RENDER);
        createFile(saveDataPath, SAVE_VIDEO_DECODE, TYPE_VIDEO_DECODE);
    }

    public static void saveVideoDecodeInfo() {
        if (!SAVE_A_V_DATA || mVideoSaveDecode == null) {
            return;
        }

        // 记录解码一帧的信息
        mNumVideoDecode++;
        String VideoInfo = "num: " + mNumVideoDecode + "; timeStamp: "
                + System.currentTimeMillis() + "\r\n";
        try {
            mVideoSaveDecode.write(VideoInfo);
            // Each line is flushed at once, so it reaches the file even if stopSaveVideo is never
            // called.
            mVideoSaveDecode.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Locks on the class, which the other writers do not, so this lock orders only saveVideoInfo
     * calls among themselves.
     */
    public synchronized static void saveVideoInfo(String VideoInfo) {
        if (!SAVE_A_V_DATA || mVideoSaveInfo == null) {
            return;
        }

        try {
            mVideoSaveInfo.write(VideoInfo);
            mVideoSaveInfo.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void saveVideoRenderInfo() {
        if (!SAVE_A_V_DATA || mVideoSaveRender == null) {
            return;
        }

        // 记录渲染一帧的信息
        mNumVideoRender++;
        String VideoInfo = "num: " + mNumVideoRender + "; timeStamp: "
                + System.currentTimeMillis() + "\r\n";
        try {
            mVideoSaveRender.write(VideoInfo);
            mVideoSaveRender.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 存储视频数据
     *
     * @param data 视频原始数据
     */
    public static void saveVideoToFile(byte[] data, boolean isBackground, int listSize) {
        if (!SAVE_A_V_DATA || data == null) {
            return;
        }

        // 先创建视频文件
        if (mVideoSaveFile == null) {
            // If opening fails, mVideoSaveFile stays null. The next step throws
            // NullPointerException, which is caught below, so each later call tries to open the
            // files again.
            openSaveDataFile();
        }

        try {
            long pos = mVideoSaveFile.length();
            // Seeks to the current end so each frame is appended after all earlier data, including
            // data from previous runs.
            mVideoSaveFile.seek(pos);
            mVideoSaveFile.write(data);

            // Background frames go into the stream but are neither counted nor written to the info
            // log.
            if(!isBackground){
                mNumVideo++;
                String VideoInfo = "num: " + mNumVideo + "; length: " + data.length + "; timeStamp: "
                        + System.currentTimeMillis() + "; listSize: " + listSize + "\r\n";
                saveVideoInfo(VideoInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭所有打开的文件
     */
    public static void stopSaveVideo() {
        if (!SAVE_A_V_DATA) {
            return;
        }

        if (mVideoSaveFile != null) {
            try {
                mVideoSaveFile.close();
                // The handle is nulled only after a successful close; if close throws, the field
                // keeps the closed object.
                mVideoSaveFile = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (mVideoSaveInfo != null) {
            try {
                mVideoSaveInfo.close();
                mVideoSaveInfo = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (mVideoSaveRender != null) {
            try {
                mVideoSaveRender.close();
                mVideoSaveRender = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (mVideoSaveDecode != null) {
            try {
                mVideoSaveDecode.close();
                mVideoSaveDecode = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

}
