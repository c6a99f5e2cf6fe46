/*
 * Carries the title, icon, abstract and navigation URL for sharing, mapped by Gson from
 * capitalized keys; as a plain class it lacks data-class equality and copy.
 */
package com.elreno.cloud.model

import com.google.gson.annotations.SerializedName

class ShareData(
    @SerializedName("ShareTitle") val shareTitle: String,
    @SerializedName("ShareIcon") val shareIcon: String,
    @SerializedName("ShareAbstract") val shareAbstract: String,
    @SerializedName("NavigateUrl") val navigateUrl: String
)
