/*
 * Wraps a single ShareUrl string in an immutable data class.
 */
package com.elreno.video.model

data class ShareUrl(
        val ShareUrl: String
)
