/*
 * Package offer read by Gson, carrying each price both as a string and as an integer in the ...Fen
 * fields. Capitalised properties bind by their own names, and the lowercase ones through
 * SerializedName.
 */
package com.elreno.cloud.model

import com.google.gson.annotations.SerializedName

data class ProductPackage (
    val AcId: Int,
    @SerializedName("Days") val days: Int,
    val Desc: String,
    val Detail: String,
    @SerializedName("DiscountPrice") val discountPrice: String,
    @SerializedName("DiscountPriceFen") val discountPriceFen: Int,
    @SerializedName("Id") val id: Int,
    val Name: String,
    val Price: String,
    val RealPrice: String,
    val PriceFen: Int,
    val Tag: String,
)
