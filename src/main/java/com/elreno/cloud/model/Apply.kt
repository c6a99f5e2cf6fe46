/*
 * Carries one integer field, Permission, kept under its capitalised name.
 */
package com.elreno.cloud.model

data class Apply(
    val Permission: Int
)
