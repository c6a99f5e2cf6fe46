/*
 * Holds mutable audio reception figures, all Doubles starting at zero, so a holder can update each
 * field separately.
 */
package com.elreno.video.model

class AudioMediaState {
    var bytesReceived: Double = 0.0
    var concealedSamples: Double = 0.0
    var insertedSamplesForDeceleration: Double = 0.0
    var jitter: Double = 0.0
    var jitterBufferDelay: Double = 0.0
    var jitterBufferEmittedCount: Double = 0.0
    var packetsLost: Double = 0.0
    var packetsReceived: Double = 0.0
    var silentConcealedSamples: Double = 0.0
    var totalSamplesReceived: Double = 0.0
}
