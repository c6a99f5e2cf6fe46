/*
 * Groups a list of Banner entries with one shared ShowDuration integer.
 */
package com.elreno.cloud.model

data class Banners(
    val ShowDuration: Int,
    val Lists: List<Banner>
)
