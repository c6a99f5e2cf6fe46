/*
 * Carries a single refresh token string in a one-field immutable data class.
 */
package com.elreno.cloud.model

data class RefreshToken (
    val RefreshToken: String,
)
