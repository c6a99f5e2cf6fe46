/*
 * Holds a named price with an Id; Gson binds the Name and Price keys.
 */
package com.elreno.cloud.model

import com.google.gson.annotations.SerializedName

data class MultiplePriceInfo(@SerializedName("Name") val name: String, @SerializedName("Price") val price: String, val Id: String)
