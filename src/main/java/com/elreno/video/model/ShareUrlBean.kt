/*
 * Nests a ShareUrl payload under data beside an integer code and msg text.
 */
package com.elreno.video.model

data class ShareUrlBean(
        val code: Int,
        val msg: String,
        val data: ShareUrl
)
