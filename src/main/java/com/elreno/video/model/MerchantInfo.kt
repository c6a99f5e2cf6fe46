/*
 * Immutable value holding the appkey and appSecret strings together.
 */
package com.elreno.video.model

data class MerchantInfo(
    val appSecret: String,
    val appkey: String
)
