/*
 * Decodes an H.264 stream in hardware through MediaCodec and draws the decoded frames onto a
 * SurfaceHolder's surface. startCodec stores the holder and, while isFirst is set, creates and
 * starts the decoder and posts the first render message. handleMessage then runs render on a
 * dedicated HandlerThread and reposts itself every 20 ms. Callers push encoded data with onFrame,
 * which copies it into a free input buffer, while render drains the ready output buffers to the
 * surface. stopCodec releases the decoder and sets isFirst again, so the next startCodec builds a
 * new one; onFrame and render return early while no decoder exists.
 */
package com.elreno.video.player;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * MediaCodecUtil 硬解码H264
 */
public class MediaCodecUtil implements Handler.Callback {
    private static MediaCodecUtil instance;
    private MediaCodec mCodec;
    private SurfaceHolder holder;
    private static final String MIME_TYPE = "video/avc"; // H.264 Advanced Video
    private int width;
    private int height;

    final int MESSAGE_RENDER = 1001;    // 启动渲染
    private static final int TIME_INTERVAL = 5; // 时间间隔
    private String TAG = "MediaCodecUtil";

    private final Looper playbackLooper;
    final Handler handler;

    private final HandlerThread internalPlaybackThread;


    private boolean isFirst = true;
    int mCount = 0;
    boolean isStart;

    /**
     * Creates the shared instance on the first call and returns that same one afterwards; the
     * constructor is public, so other instances can still be made.
     */
    public static MediaCodecUtil getInstance(){
        if (instance == null){
            instance = new MediaCodecUtil();
        }
        return instance;
    }

    public MediaCodecUtil() {
        // 使用一个特殊优先级的独立线程去启动渲染
        internalPlaybackThread = new HandlerThread("ExoPlayer:Playback",
                Process.THREAD_PRIORITY_AUDIO);
        internalPlaybackThread.start();
        playbackLooper = internalPlaybackThread.getLooper();
        handler = new Handler(playbackLooper, this);
    }


    /**
     * holder must already be set, because the decoder is configured to draw onto its surface. If
     * creation throws IOException, the method returns before isFirst is cleared, so a later
     * startCodec tries again. The format is fixed at 720x1280 and 30 fps, not the stored width and
     * height.
     */
    private void initDecoder() {
        try {
            // 实例化解码器
            mCodec = MediaCodec.createDecoderByType(MIME_TYPE);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // 设置参数
        MediaFormat mediaFormat = MediaFormat.createVideoFormat(
                MIME_TYPE, 720, 1280);

        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        // 配置解码器
        mCodec.configure(mediaFormat, holder.getSurface() , null, 0);

        isFirst = false;
        mCodec.start();

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Re-posts itself every TIME_INTERVAL*4 = 20 ms, so render runs in a loop on the playback
        // thread until the looper stops.
        if (msg.what == MESSAGE_RENDER){
            render();
            handler.sendEmptyMessageDelayed(MESSAGE_RENDER, TIME_INTERVAL*4);
            return true;
        }
        return false;
    }

    /**
     * Waits up to 1000 microseconds for a free input buffer. It returns false when no decoder
     * exists or no buffer is free, so the caller can retry the same frame. Each frame is queued
     * with presentation time 0 and no flags; an exception is swallowed and the call returns true.
     */
    public boolean onFrame(final byte[] buf, final int offset, final int length) {
        if (mCodec == null){
            return false;
        }
        try{
            // Get input buffer index
            int inputBufferIndex = mCodec.dequeueInputBuffer(1000);

            if (inputBufferIndex >= 0) {
                ByteBuffer inputBuffer = mCodec.getInputBuffer(inputBufferIndex);
                ((Buffer) inputBuffer).clear();
                inputBuffer.put(buf, offset, length);
                mCodec.queueInputBuffer(inputBufferIndex, 0, length, 0, 0);
                mCount++;
                return true;

            }
            return false;
        } catch (Exception e){
        }

        return true;
    }


    /**
     * 渲染画面，实现播放
     */
    public void  render() {
        isStart = true;
        if (mCodec == null){
            return;
        }
        try {
            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            int outputBufferIndex = mCodec.dequeueOutputBuffer(bufferInfo,1000);
            while (outputBufferIndex >= 0) {
                mCodec.releaseOutputBuffer(outputBufferIndex, true);
                outputBufferIndex = mCodec.dequeueOutputBuffer(bufferInfo, 1000);
            }
        }catch (Exception e){

        }
    }



    /**
     * holder must be non-null; the surface frame size is read at the time of this call.
     */
    public void setSurface(SurfaceHolder holder) {
        this.holder = holder;
        this.width = holder.getSurfaceFrame().width();
        this.height = holder.getSurfaceFrame().height();
    }

    /**
     * Only the first call after construction or stopCodec creates the decoder and posts a render
     * message. Later calls only replace the stored holder, which does not change the surface the
     * running decoder draws to.
     */
    public void startCodec(SurfaceHolder holder){
        setSurface(holder);
        if (isFirst) {
            initDecoder();
            handler.sendEmptyMessage(MESSAGE_RENDER);
        }
    }


    /**
     * If no decoder exists, stop throws NullPointerException, which is caught and printed; either
     * way mCodec ends up null. Render messages keep arriving, and render returns early until a new
     * decoder is built.
     */
    public void stopCodec(){
        try {
            isFirst = true;
            isStart = false;
            // 停止解码器并释放资源
            mCodec.stop();
            mCodec.release();
            mCodec = null;
        }catch (Exception e){
            e.printStackTrace();
            mCodec = null;
        }

    }
}
