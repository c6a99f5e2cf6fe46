/*
 * Wraps one room identifier string in a property that shares the class's capitalized name.
 */
package com.elreno.video.model

data class RoomId(
    val RoomId: String
)
