/*
 * Pairs an integer Id with a Name, and neither has a default, so both must be given.
 */
package com.elreno.cloud.model

data class Filetype(
    val Id: Int,
    val Name: String
)
