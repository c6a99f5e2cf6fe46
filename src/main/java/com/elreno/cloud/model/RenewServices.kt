/*
 * Pairs a purchase day count with a list of Service entries.
 */
package com.elreno.cloud.model

data class RenewServices (
    val PurchaseDays: Int,
    val ExtendServiceList: List<Service>,
)
