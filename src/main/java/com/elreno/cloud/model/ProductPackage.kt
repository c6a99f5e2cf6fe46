package com.elreno.cloud.model

/**
 * Prices appear twice: as display Strings and as Int fen values, which are kept separately and
 * never cross-checked here.
 */
data class ProductPackage (
    val AcId: Int,
    val Days: Int,
    val Desc: String,
    val Detail: String,
    val DiscountPrice: String,
    val DiscountPriceFen: Int,
    val Id: Int,
    val Name: String,
    val Price: String,
    val RealPrice: String,
    val PriceFen: Int,
    val Tag: String,
)
