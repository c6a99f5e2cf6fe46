/*
 * Describes one order: Gson maps capitalized JSON keys onto camel-case properties, and @Parcelize
 * generates the Parcelable code so an Order can travel in a Bundle or Intent.
 */
package com.elreno.cloud.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName

/**
 * PayName has no annotation, so Gson reads it only under the key PayName.
 */
@Parcelize
data class Order(
    @SerializedName("OrderTypeName") val orderTypeName: String,
    @SerializedName("SupportService") val supportService: String,
    @SerializedName("TotalPrice") val totalPrice: String,
    val PayName: String,
    @SerializedName("OrderId") val orderId: Int,
    @SerializedName("OrderDays") val orderDays: String,
    @SerializedName("OrderQuantity") val orderQuantity: Int
) : Parcelable
