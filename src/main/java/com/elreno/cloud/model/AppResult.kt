/*
 * Wraps a list of AppModel entries under the property lists.
 */
package com.elreno.cloud.model

import java.util.ArrayList

data class AppResult(
    val lists: ArrayList<AppModel>
)
