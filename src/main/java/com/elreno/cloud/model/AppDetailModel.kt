package com.elreno.cloud.model

import java.util.ArrayList

/**
 * Property names keep the capitalised keys of the response they mirror.
 */
data class AppDetailModel(
    val ApkDesc: String,
    val ApkIcon: String,
    val FileSize: String,
    val Version: String,
    val Id: Int,
    val ImgUrls: ArrayList<String>,
    val Name: String
)
