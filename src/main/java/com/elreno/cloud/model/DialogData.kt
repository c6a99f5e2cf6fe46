package com.elreno.cloud.model

/**
 * Status is a Boolean flag alongside the image and link URLs.
 */
data class DialogData(
    val ImageUrl: String,
    val LinkUrl: String,
    val Status: Boolean
)
