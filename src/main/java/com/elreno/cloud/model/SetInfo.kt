package com.elreno.cloud.model

/**
 * Both lists are nullable, so readers must handle null as well as empty.
 */
data class SetInfo(
    val GoogleStoreQuantity: Int,
    val ProductPackage: List<ProductPackage>?,
    val PurchasableQuantity: Int,
    val SupportService: List<Service>?,
    val GoogleSupportServiceIsFree: Boolean
)
