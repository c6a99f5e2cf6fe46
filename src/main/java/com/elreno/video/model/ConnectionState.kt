/*
 * Mutable connection figures: the numbers start at zero, and protocol and candidate type start
 * empty.
 */
package com.elreno.video.model

class ConnectionState {
    var availableOutgoingBitrate: Double = 0.0
    var currentRoundTripTime: Double = 0.0
    var totalRoundTripTime: Double = 0.0
    var protocol: String = ""
    var candidateType: String = ""
}
