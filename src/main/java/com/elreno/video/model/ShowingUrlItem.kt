/*
 * Describes one shared URL entry with its dates kept as strings; only Status can change after
 * construction.
 */
package com.elreno.video.model

data class ShowingUrlItem(
        val Id: Int,
        val ShareTime: String,
        val TypeName: String,
        val ExpiryDate: String,
        val ShareUrl: String,
        val IsControl:Int,
        var Status:Int
)
