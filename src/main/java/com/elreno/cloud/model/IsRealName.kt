/*
 * Wraps a single boolean status with no other fields or logic.
 */
package com.elreno.cloud.model

data class IsRealName(val status: Boolean)
