/*
 * Pairs a capture string, held as Base64 text, with an integer DId.
 */
package com.elreno.cloud.model

data class DeviceCapture(
	val CaptureBase64: String,
	val DId: Int
)
