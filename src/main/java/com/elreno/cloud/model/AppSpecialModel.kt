package com.elreno.cloud.model

/**
 * Names match response keys, so renaming a property breaks mapping.
 */
data class AppSpecialModel(
    val Id: Int,
    val Name: String,
    val TopicUrl: String
)
