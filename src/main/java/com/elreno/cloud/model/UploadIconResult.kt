/*
 * Carries one image URL, read from the JSON key "ImageUrl" through Gson.
 */
package com.elreno.cloud.model

import com.google.gson.annotations.SerializedName

data class UploadIconResult(@SerializedName("ImageUrl") val imageUrl: String)
