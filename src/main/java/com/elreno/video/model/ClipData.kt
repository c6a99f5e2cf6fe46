/*
 * Immutable pair of clip content text and its identifier string.
 */
package com.elreno.video.model

data class ClipData(val Content: String, val Id: String)
