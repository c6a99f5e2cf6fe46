package com.elreno.cloud.model.event

/**
 * Posted when the free cloud phone application has gone through.
 */
class ApplySuccess
