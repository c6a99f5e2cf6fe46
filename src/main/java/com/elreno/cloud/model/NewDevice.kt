/*
 * Carries a single integer, NewDeviceId, declared without any serialized-name annotation.
 */
package com.elreno.cloud.model

data class NewDevice (
    val NewDeviceId: Int
)
