/*
 * Holds a dialog's image, its link and an on/off Status, with both URLs read from capitalised JSON
 * keys.
 */
package com.elreno.cloud.model

import com.google.gson.annotations.SerializedName

data class DialogData(
    @SerializedName("ImageUrl") val imageUrl: String,
    @SerializedName("LinkUrl") val linkUrl: String,
    val Status: Boolean
)
