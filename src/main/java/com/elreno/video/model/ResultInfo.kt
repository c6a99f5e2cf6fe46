/*
 * Immutable data class grouping one session's control, pad, remote, video and WebRTC lists with
 * its session, user, domain and mode fields.
 */
package com.elreno.video.model

/**
 * Lists typed Any carry no element type, so readers must cast their entries.
 */
data class ResultInfo(
    val controlList: List<Control>,
    val controlTactics: String,
    val domain: String,
    val merchantInfo: MerchantInfo,
    val padList: List<Pad>,
    val remoteList: List<Any>,
    val sessionId: String,
    val tcpSslList: List<Any>,
    val userId: Int,
    val videoList: List<Any>,
    val webControlList: List<WebControl>,
    val webRtcControlList: List<WebRtcControl>,
    val webRtcMode: String,
    val wssList: List<Any>
)
