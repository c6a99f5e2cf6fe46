package com.nortetec.play;

import java.util.List;

/**
 * A stream's format: mime type, video size or audio channels/rate, codec-specific data.
 */
public class Format {
    /**
     * One class serves both audio and video. Fields used only by the other kind stay 0 or null.
     */
    public String sampleMimeType;
    public int width;
    public int height;
    public float frameRate;
    public int channelCount;
    public int sampleRate;
    public int profile;
    public List<byte[]> initializationData;

    /**
     * initializationData is kept as passed. width, height and frameRate stay 0.
     */
    public static Format createAudioSampleFormat(String mimeType, int channelCount, int sampleRate, int profile,
                                                 List<byte[]> initializationData) {
        Format format = new Format();
        format.sampleMimeType = mimeType;
        format.channelCount = channelCount;
        format.sampleRate = sampleRate;
        format.profile = profile;
        format.initializationData = initializationData;
        return format;
    }

    /**
     * channelCount, sampleRate and profile stay 0 for video.
     */
    public static Format createVideoSampleFormat(String mimeType, int width, int height, float frameRate,
                                                 List<byte[]> initializationData) {
        Format format = new Format();
        format.sampleMimeType = mimeType;
        format.width = width;
        format.height = height;
        format.frameRate = frameRate;
        format.initializationData = initializationData;
        return format;
    }
}
