package com.elreno.cloud.model.event

/**
 * Posted when the device list should be reloaded.
 */
class RefreshMobileEvent
