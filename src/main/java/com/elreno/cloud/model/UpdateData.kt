package com.elreno.cloud.model

/**
 * Info is non-null, so an UpdateInfo must be present even when UpdateStatus is false.
 */
data class UpdateData(
    val UpdateStatus: Boolean,
    val Info: UpdateInfo
)
