/*
 * Pairs a list of DeviceModel records with a single integer total.
 */
package com.elreno.cloud.model

data class AllDeviceModel(val lists: List<DeviceModel>, val total: Int)
