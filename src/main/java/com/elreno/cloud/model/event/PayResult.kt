/*
 * Carries a single required flag telling whether a payment succeeded or not.
 */
package com.elreno.cloud.model.event

class PayResult(
        val success: Boolean
)
