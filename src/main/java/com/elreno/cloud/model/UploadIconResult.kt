package com.elreno.cloud.model

/**
 * Carries just the resulting image URL; nothing else about the upload is kept.
 */
data class UploadIconResult(val ImageUrl: String)
