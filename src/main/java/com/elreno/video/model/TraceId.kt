/*
 * Wraps one read-only String; as a plain class, equality is by identity.
 */
package com.elreno.video.model

class TraceId(
    val TraceId: String
)
