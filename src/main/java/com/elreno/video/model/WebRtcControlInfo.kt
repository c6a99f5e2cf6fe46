/*
 * Same fields as WebControlInfo but a distinct type, so instances never compare equal.
 */
package com.elreno.video.model

data class WebRtcControlInfo(
    val controlIp: String,
    val controlPort: Int,
    val traceServer: String
)
