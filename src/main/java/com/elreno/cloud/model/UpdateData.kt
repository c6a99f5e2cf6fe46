/*
 * Pairs an update-status flag with nested UpdateInfo, mapped from "UpdateStatus" and "Info".
 */
package com.elreno.cloud.model

import com.google.gson.annotations.SerializedName

data class UpdateData(
    @SerializedName("UpdateStatus") val updateStatus: Boolean,
    @SerializedName("Info") val info: UpdateInfo
)
