/*
 * Holds payment parameters; `package` is backquoted because package is a Kotlin keyword.
 */
package com.elreno.cloud.model

data class PayData(
    val appid: String,
    val noncestr: String,
    val `package`: String,
    val partnerid: String,
    val prepayid: String,
    val sign: String,
    val timestamp: String,
    val result: String
)
