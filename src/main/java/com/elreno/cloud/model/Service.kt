/*
 * Holds one support service with price strings, an integer discount price and a tag; property
 * names serve directly as JSON keys within SetInfo.SupportService.
 */
package com.elreno.cloud.model

data class Service(
    val Flag: Int,
    val AcId: Int,
    val Id: Int,
    val Price: String,
    val Detail: String,
    val Tag: String,
    val DiscountPrice: String,
    val DiscountPriceFen: Int,
    val Name: String,
    val Desc: String
)
