package com.elreno.cloud.model

/**
 * Price is held as a String, so any arithmetic needs parsing first.
 */
data class MultiplePriceInfo(val Name: String, val Price: String, val Id: String)
