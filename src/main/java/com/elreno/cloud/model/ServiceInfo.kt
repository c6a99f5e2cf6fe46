/*
 * Describes one extend service offered with a product, including price strings and an integer
 * discount price; Gson renames Name and DiscountPriceFen to camel-case properties.
 */
package com.elreno.cloud.model

import com.google.gson.annotations.SerializedName

data class ServiceInfo(
    val Tag: String,
    val Price: String,
    val DiscountPrice: String,
    val Desc: String,
    val Detail: String,
    @SerializedName("Name") val name: String,
    val Id: Int,
    @SerializedName("DiscountPriceFen") val discountPriceFen: Int,
    val AcId: Int
)
