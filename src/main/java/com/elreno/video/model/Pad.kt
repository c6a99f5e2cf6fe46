/*
 * Immutable record of one pad's codes, status and type, all stored as strings.
 */
package com.elreno.video.model

data class Pad(
    val controlCode: String,
    val padCode: String,
    val padStatus: String,
    val padType: String,
    val videoCode: String
)
