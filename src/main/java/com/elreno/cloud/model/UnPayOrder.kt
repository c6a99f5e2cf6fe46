package com.elreno.cloud.model

/**
 * Holds only the order id, so callers must look up any other order details separately.
 */
data class UnPayOrder(
    val OrderId: Int
)
