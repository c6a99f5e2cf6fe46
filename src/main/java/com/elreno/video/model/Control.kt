/*
 * Immutable code paired with its list of ControlInfo endpoint entries.
 */
package com.elreno.video.model

data class Control(
    val controlCode: String,
    val controlInfoList: List<ControlInfo>
)
