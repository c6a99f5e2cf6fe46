/*
 * Feature switches read from JSON, each telling whether an area such as buying, coupons, orders,
 * renewal or file upload is shown.
 */
package com.elreno.cloud.model

data class ShowStatus(
    val Activity: Boolean,
    val BuyProduct: Boolean,
    val BuySupportService: Boolean,
    val CouponCode: Boolean,
    val Order: Boolean,
    val Renew: Boolean,
    val App: Boolean,
    val ReceiveCloudPhone: Boolean,
    val FileUpload: Boolean
)
