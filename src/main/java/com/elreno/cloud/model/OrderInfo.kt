/*
 * Holds one order's details: annotated fields rename capitalized JSON keys, the others must match
 * their keys exactly, and amounts and times stay strings for callers to parse.
 */
package com.elreno.cloud.model

import com.google.gson.annotations.SerializedName

data class OrderInfo (
    @SerializedName("Id") val id: Int,
    val ProductName: String,
    @SerializedName("ServiceContent") val serviceContent: String,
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
    @SerializedName("Type") val type: Int
)
