/*
 * Maps the capitalised Status, RankTotal and CurrentRank keys onto three camel-cased integer
 * properties through @SerializedName.
 */
package com.elreno.cloud.model

import com.google.gson.annotations.SerializedName

data class ApplyResult(
    @SerializedName("Status") val status: Int,
    @SerializedName("RankTotal") val rankTotal: Int,
    @SerializedName("CurrentRank") val currentRank: Int
)
