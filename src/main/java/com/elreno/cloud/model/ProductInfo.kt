/*
 * Product pricing record for Gson; Id and Price bind by their own field names, the other fields
 * through SerializedName.
 */
package com.elreno.cloud.model

import com.google.gson.annotations.SerializedName

data class ProductInfo (
    val Id: Int,
    @SerializedName("Name") val name: String,
    val Price: Int,
    @SerializedName("Days") val days: Int,
    @SerializedName("DiscountPrice") val discountPrice: Int,
)
