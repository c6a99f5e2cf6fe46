/*
 * Pairs a padCode string with a ResultInfo value in one immutable record.
 */
package com.elreno.video.model

data class PayCode(
    val padCode: String,
    val resultInfo: ResultInfo
)
