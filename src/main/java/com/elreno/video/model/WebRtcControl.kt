/*
 * Immutable value of a control code, a Gateway and WebRtcControlInfo entries.
 */
package com.elreno.video.model

data class WebRtcControl(
    val controlCode: String,
    val gateway: Gateway,
    val webRtcControlInfoList: List<WebRtcControlInfo>
)
