package com.elreno.cloud.model.event

/**
 * Posted after apps were installed on a batch of devices.
 */
class InstallAppEvent
