package com.elreno.cloud.model

/**
 * OrderList holds ProductPackage entries; it may be empty but never null.
 */
data class RenewPackets (
    val OrderList: List<ProductPackage>,
)
