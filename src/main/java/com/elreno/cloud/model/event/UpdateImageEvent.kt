package com.elreno.cloud.model.event

/**
 * A new screenshot for one device; id is the device id as a string.
 */
class UpdateImageEvent(
        @JvmField val id: String
)
