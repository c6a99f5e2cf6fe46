/*
 * Groups version, release URL, description and integer mode; unannotated, so Gson matches property
 * names.
 */
package com.elreno.cloud.model

data class UpdateInfo(
    val Version: String,
    val ReleaseUrl: String,
    val UpgradeDesc: String,
    val UpgradeMode: Int
)
