/*
 * Holds one order's details: the total price is kept as text, while quantity, days and id are
 * integers.
 */
package com.elreno.cloud.model

data class PlaceOrderInfo (
    val OrderTypeName: String,
    val SupportService: String,
    val TotalPrice: String,
    val PayName: String,
    val OrderQuantity: Int,
    val OrderDays: Int,
    val OrderId: Int,
)
