/*
 * Immutable code string plus a list of WebControlInfo entries, compared by value.
 */
package com.elreno.video.model

data class WebControl(
    val webControlCode: String,
    val webControlInfoList: List<WebControlInfo>
)
