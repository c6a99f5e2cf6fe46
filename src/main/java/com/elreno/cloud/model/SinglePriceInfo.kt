package com.elreno.cloud.model

/**
 * ProductInfo is required, while ExtendServiceList may be null rather than empty.
 */
data class SinglePriceInfo(
    val ProductInfo: ProductInfo,
    val ExtendServiceList: List<ServiceInfo>?
)
