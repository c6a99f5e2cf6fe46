/*
 * Has no fields or behavior, so only its type carries any meaning.
 */
package com.elreno.cloud.model.event

class ReLoginEvent
