/*
 * Immutable group record holding DeviceNumber, Id and Name.
 */
package com.elreno.video.model

data class Group (
    val DeviceNumber: Int,
    val Id: Int,
    val Name: String
){
    /**
     * Defaults DeviceNumber to 0.
     */
    constructor(id: Int, name: String) : this(0, id, name)
}
