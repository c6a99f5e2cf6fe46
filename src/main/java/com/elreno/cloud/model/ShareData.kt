package com.elreno.cloud.model

/**
 * Plain class, not data: equality is by reference, with no copy().
 */
class ShareData(
    val ShareTitle: String,
    val ShareIcon: String,
    val ShareAbstract: String,
    val NavigateUrl: String
)
