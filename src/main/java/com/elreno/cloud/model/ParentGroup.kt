/*
 * Forms a recursive tree, since each group nests its Children as further ParentGroup nodes.
 */
package com.elreno.cloud.model

data class ParentGroup(
    val PId: Int,
    val Id: Int,
    val Name: String,
    val Children: List<ParentGroup>
)
