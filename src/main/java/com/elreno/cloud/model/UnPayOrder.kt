/*
 * Wraps one integer order id, read from the JSON key "OrderId" through Gson.
 */
package com.elreno.cloud.model

import com.google.gson.annotations.SerializedName

data class UnPayOrder(
    @SerializedName("OrderId") val orderId: Int
)
