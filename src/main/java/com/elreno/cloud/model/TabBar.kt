/*
 * Holds a tab's icon, title and status; icon and title default to empty strings.
 */
package com.elreno.cloud.model

class TabBar (
        val ShowIcon: String = "",
        val Title: String = "",
        val Status: Boolean
)
