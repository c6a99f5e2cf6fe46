package com.elreno.cloud.model

/**
 * Price and DiscountPrice are plain Ints here, unlike the String prices in ProductPackage.
 */
data class ProductInfo (
    val Id: Int,
    val Name: String,
    val Price: Int,
    val Days: Int,
    val DiscountPrice: Int,
)
