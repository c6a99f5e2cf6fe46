/*
 * Wraps the ProductPackage entries read from the JSON key OrderList.
 */
package com.elreno.cloud.model

import com.google.gson.annotations.SerializedName

data class RenewPackets (
    @SerializedName("OrderList") val orderList: List<ProductPackage>,
)
