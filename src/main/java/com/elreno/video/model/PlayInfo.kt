/*
 * Immutable snapshot of playback metrics, with capture, decode and encoding times each as average,
 * maximum and minimum, plus data rates, frame rates, bitrate and rtt; packetLoss is the only
 * Double field.
 */
package com.elreno.video.model

data class PlayInfo(
    val captureTimeAvg: Int,
    val captureTimeMax: Int,
    val captureTimeMin: Int,
    val decodeTime: Int,
    val decodeTimeAvg: Int,
    val decodeTimeMax: Int,
    val decodeTimeMin: Int,
    val delayTime: Int,
    val downRate: Int,
    val packetLoss: Double,
    val rtt: Int,
    val screenFps: Int,
    val upRate: Int,
    val videoBitrate: Int,
    val videoEncodingTimeAvg: Int,
    val videoEncodingTimeMax: Int,
    val videoEncodingTimeMin: Int,
    val videoFps: Int,
    val videoRendererFps: Int
)
