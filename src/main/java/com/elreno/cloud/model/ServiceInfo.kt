package com.elreno.cloud.model

/**
 * Service's fields minus Flag; data-class equality compares all nine properties.
 */
data class ServiceInfo(
    val Tag: String,
    val Price: String,
    val DiscountPrice: String,
    val Desc: String,
    val Detail: String,
    val Name: String,
    val Id: Int,
    val DiscountPriceFen: Int,
    val AcId: Int
)
