/*
 * Gson target for purchase settings: store and purchasable quantities, optional product packages
 * and support services, and whether support is free for the Google store; both lists are nullable,
 * so callers must handle absent keys.
 */
package com.elreno.cloud.model

import com.google.gson.annotations.SerializedName

data class SetInfo(
    @SerializedName("GoogleStoreQuantity") val googleStoreQuantity: Int,
    @SerializedName("ProductPackage") val productPackage: List<ProductPackage>?,
    @SerializedName("PurchasableQuantity") val purchasableQuantity: Int,
    val SupportService: List<Service>?,
    @SerializedName("GoogleSupportServiceIsFree") val googleSupportServiceIsFree: Boolean
)
