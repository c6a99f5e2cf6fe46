package com.elreno.cloud.model

/**
 * CurrentRank is a position among RankTotal entries in a queue.
 */
data class ApplyResult(
    val Status: Int,
    val RankTotal: Int,
    val CurrentRank: Int
)
