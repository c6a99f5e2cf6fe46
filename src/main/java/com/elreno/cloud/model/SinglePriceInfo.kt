/*
 * Pairs one product's info with its extend services; the service list is null when the response
 * omits it.
 */
package com.elreno.cloud.model

import com.google.gson.annotations.SerializedName

data class SinglePriceInfo(
    @SerializedName("ProductInfo") val productInfo: ProductInfo,
    @SerializedName("ExtendServiceList") val extendServiceList: List<ServiceInfo>?
)
