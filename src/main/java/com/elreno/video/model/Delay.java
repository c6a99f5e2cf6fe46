/*
 * Plain mutable holder for video receive statistics: frame counts, frame rate, round-trip time and
 * jitter-buffer delay figures.
 */
package com.elreno.video.model;

public class Delay {
    public int framesReceived;
    public int framesDecoded;
    public int framesDropped;
    public float framesPerSecond;
    // 往返时延
    public float currentRoundTripTime;
    // 抖动缓冲时延
    public float jitterBufferDelay;
    public int jitterBufferEmittedCount;
}
