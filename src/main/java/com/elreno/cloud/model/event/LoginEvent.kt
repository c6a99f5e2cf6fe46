package com.elreno.cloud.model.event

/**
 * Posted after a successful login; receivers reload what belongs to the new account.
 */
class LoginEvent
