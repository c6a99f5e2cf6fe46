/*
 * Describes one app entry; @SerializedName maps the capitalised Id and Name keys onto camel-cased
 * properties.
 */
package com.elreno.cloud.model

import com.google.gson.annotations.SerializedName

data class AppModel(

	@SerializedName("Id") val id: Int,
	@SerializedName("Name") val name: String,
	val ApkIcon: String,
	val ApkTypeName: String
)
