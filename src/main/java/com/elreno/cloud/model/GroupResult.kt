/*
 * Carries Group entries in lists plus a separate total, which is not computed from the list's
 * size.
 */
package com.elreno.cloud.model

data class GroupResult(
    val lists: List<Group>,
    val total: Int
)
