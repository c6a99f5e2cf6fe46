/*
 * Holds an image URL and a link URL, both as strings.
 */
package com.elreno.cloud.model

data class Banner(
	val ImageUrl: String,
	val LinkUrl: String
)
