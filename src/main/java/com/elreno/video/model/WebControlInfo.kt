/*
 * Immutable value holding a control IP, an Int port and a trace server.
 */
package com.elreno.video.model

data class WebControlInfo(
    val controlIp: String,
    val controlPort: Int,
    val traceServer: String
)
