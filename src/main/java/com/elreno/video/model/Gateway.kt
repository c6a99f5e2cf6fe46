/*
 * Immutable value holding a gateway's IP address string and port number.
 */
package com.elreno.video.model

data class Gateway(
    val gatewayIp: String,
    val gatewayPort: Int
)
