package com.elreno.cloud.model

/**
 * Amounts and CreateTime are Strings, not numbers; PayStatus and Type are raw integer codes
 * alongside their display names.
 */
data class OrderInfo (
    val Id: Int,
    val ProductName: String,
    val ServiceContent: String,
    val OrderSn: String,
    val CreateTime: String,
    val TotalAmount: String,
    val OrderAmount: String,
    val PayStatusName: String,
    val OrderTypeName: String,
    val OrderContent: String,
    val OrderQuantity: Int,
    val PayStatus: Int,
    val ProductTime: Int,
    val Type: Int
)
