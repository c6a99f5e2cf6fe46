/*
 * Immutable endpoint made of an IP, an integer port and a trace server string.
 */
package com.elreno.video.model

data class ControlInfo(
    val controlIp: String,
    val controlPort: Int,
    val traceServer: String
)
