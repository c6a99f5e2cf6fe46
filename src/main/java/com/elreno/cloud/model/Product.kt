/*
 * Product record for Gson, where SerializedName binds the capitalised JSON keys Name, Id and
 * ImageUrl.
 */
package com.elreno.cloud.model

import com.google.gson.annotations.SerializedName

data class Product (
    @SerializedName("Name") val name: String,
    @SerializedName("Id") val id: Int,
    @SerializedName("ImageUrl") val imageUrl: String,
)
