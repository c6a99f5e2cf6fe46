package com.elreno.cloud.model

import com.google.gson.annotations.SerializedName

/**
 * Names match response keys (renamed properties keep theirs in @SerializedName), so renaming a
 * property alone breaks mapping.
 */
data class AppSpecialModel(
    @SerializedName("Id") val id: Int,
    @SerializedName("Name") val name: String,
    val TopicUrl: String
)
