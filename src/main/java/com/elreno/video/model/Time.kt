/*
 * Mutable data class holding three Long values, compared and copied by value.
 */
package com.elreno.video.model

data class Time(
    var start: Long,
    var params: Long,
    var first: Long,
)
