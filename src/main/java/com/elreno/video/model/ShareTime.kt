/*
 * Pairs an integer Id with a Name string as an immutable value.
 */
package com.elreno.video.model

data class ShareTime(
        val Id: Int,
        val Name: String
)
