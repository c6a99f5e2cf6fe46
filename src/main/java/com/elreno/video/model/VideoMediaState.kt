/*
 * Mutable holder of fourteen Double counters, each starting at 0.0, with no logic of its own; as a
 * plain class it has identity equality and no generated copy.
 */
package com.elreno.video.model

class VideoMediaState {
    /**
     * Every field is Double, even for counts, so whole-number sources must be converted before
     * assignment.
     */
    var bytesReceived: Double = 0.0
    var framesDecoded: Double = 0.0
    var framesDropped: Double = 0.0
    var framesReceived: Double = 0.0
    var insertedSamplesForDeceleration: Double = 0.0
    var jitter: Double = 0.0
    var jitterBufferDelay: Double = 0.0
    var jitterBufferEmittedCount: Double = 0.0
    var keyFramesDecoded: Double = 0.0
    var nackCount: Double = 0.0
    var packetsLost: Double = 0.0
    var packetsReceived: Double = 0.0
    var totalDecodeTime: Double = 0.0
    var totalInterFrameDelay: Double = 0.0
}
