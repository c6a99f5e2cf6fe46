/*
 * Immutable value grouping an image URL, a link URL and an integer display duration.
 */
package com.elreno.cloud.model

data class SplashImage(
    val ImageUrl: String,
    val LinkUrl: String,
    val ShowDuration: Int
)
