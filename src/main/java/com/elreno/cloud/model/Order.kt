package com.elreno.cloud.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Order(
    val OrderTypeName: String,
    val SupportService: String,
    val TotalPrice: String,
    val PayName: String,
    val OrderId: Int,
    val OrderDays: String,
    val OrderQuantity: Int
) : Parcelable
