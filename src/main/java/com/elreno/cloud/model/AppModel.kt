package com.elreno.cloud.model

/**
 * Summary row of an app as shown in a list; detail lives in AppDetailModel.
 */
data class AppModel(

	val Id: Int,
	val Name: String,
	val ApkIcon: String,
	val ApkTypeName: String
)
