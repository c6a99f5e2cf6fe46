/*
 * Carries room and connection parameters as one immutable record; every scalar, even is_initiator,
 * is_loopback and pc_config, is stored as a String, alongside three message arrays.
 */
package com.elreno.video.model

/**
 * The generated equals and hashCode compare the three arrays by reference, not by content.
 */
data class RtcParams(
        val bypass_join_confirmation: String,
        val client_id: String,
        val header_message: String,
        val ice_server_transports: String,
        val ice_server_url: String,
        val include_loopback_js: String,
        val is_initiator: String,
        val is_loopback: String,
        val media_constraints: String,
        val offer_options: String,
        val pc_config: String,
        val pc_constraints: String,
        val room_id: String,
        val room_link: String,
        val version_info: String,
        val wss_post_url: String,
        val wss_url: String,
        val error_messages: Array<String>,
        val warning_messages: Array<String>,
        val messages: Array<String>) {

}
