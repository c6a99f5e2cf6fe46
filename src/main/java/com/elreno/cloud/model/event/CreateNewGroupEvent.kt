package com.elreno.cloud.model.event

/**
 * Posted after a group was created, so group lists reload.
 */
class CreateNewGroupEvent
