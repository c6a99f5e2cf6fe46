/*
 * Holds a name together with integer price, count and day values.
 */
package com.elreno.cloud.model

data class PriceInfo (
    val name: String,
    val priceFen: Int,
    val num: Int,
    val days: Int,
)
