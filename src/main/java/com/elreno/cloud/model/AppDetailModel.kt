package com.elreno.cloud.model

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Properties keep the capitalised keys of the response they mirror (in @SerializedName where
 * the property is camel-cased).
 */
data class AppDetailModel(
    @SerializedName("ApkDesc") val apkDesc: String,
    @SerializedName("ApkIcon") val apkIcon: String,
    @SerializedName("FileSize") val fileSize: String,
    @SerializedName("Version") val version: String,
    val Id: Int,
    @SerializedName("ImgUrls") val imgUrls: ArrayList<String>,
    @SerializedName("Name") val name: String
)
