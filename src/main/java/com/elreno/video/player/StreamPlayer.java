/*
 * Routes stream playback to native player methods and plays PCM audio through an AudioTrack. init
 * must get 0 from playerInit before playVideo and playAudio pass anything on; until then they drop
 * frames silently. createAudio builds the streaming track that playACC writes to, and stop shuts
 * down both the native player and the track. The static block loads the codec libraries before
 * nativePlayer, so they are already loaded when it is.
 */
package com.elreno.video.player;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;
import android.view.Surface;

public class StreamPlayer {
    private AudioTrack audioTrack;
    private static StreamPlayer instance = null;


    public static StreamPlayer getInstance(){
        if (instance == null){
            instance = new StreamPlayer();
        }
        return instance;
    }

    boolean isInit = false;


    public void init(){
        int result = playerInit(); // 初始化播放器
        if (result == 0) {
            isInit = true;
        }
    }

    /**
     * 启动音频输出
     * @param sampleRateInHz 采样率
     * @param channels 通道数
     */
    public void createAudio(int sampleRateInHz, int channels) {
        // 分配缓冲区大小
        int channelConfig = AudioFormat.CHANNEL_OUT_MONO;
        // Any channel count other than 2 falls back to mono.
        if (channels == 2){
            channelConfig = AudioFormat.CHANNEL_OUT_STEREO;
        }
        // The buffer size is the minimum reported for this sample rate, channel layout and 16-bit
        // PCM.
        int minBufferSize = AudioTrack.getMinBufferSize(sampleRateInHz,
                channelConfig, AudioFormat.ENCODING_PCM_16BIT);

        // 音频数据加载到缓冲区
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
        sampleRateInHz, channelConfig,
        AudioFormat.ENCODING_PCM_16BIT, minBufferSize,
        AudioTrack.MODE_STREAM);
        // 开始播放音频数据
        audioTrack.play();
    }

    public native int playerInit();

    public native void playerVideo(byte[] frameData);

    public native void playerAudio(byte[] audioBuffer);

    public native int playerStop();


    public void playVideo(byte[] frameData){
        if (isInit) {
            playerVideo(frameData);
        }
    }

    public void playAudio(byte[] audioBuffer){
        if (isInit) {
            playerAudio(audioBuffer);
        }
    }

    /**
     * Writes length bytes starting at offset 0, but logs the full array length. It does nothing
     * before createAudio or after stop.
     */
    public void playACC(byte[] audioBuffer, int length) {
        Log.d("success", audioBuffer.length + "");
        if (audioTrack != null) {
            audioTrack.write(audioBuffer, 0, length);
        }
    }

    public native int setSurface(Surface surface);

    /**
     * isInit is cleared first, so playVideo and playAudio stop forwarding before the native player
     * stops; playerStop's result is ignored.
     */
    public void stop(){
        isInit = false;
        playerStop(); // 停止播放器
        if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
        }
    }


    static {
        System.loadLibrary("avcodec");
        System.loadLibrary("avdevice");
        System.loadLibrary("avfilter");
        System.loadLibrary("avformat");
        System.loadLibrary("avutil");
        System.loadLibrary("swresample");
        System.loadLibrary("swscale");
        System.loadLibrary("nativePlayer");
    }

}
