/*
 * Holds a group's Id, Name and DeviceNumber, and the two-argument constructor sets DeviceNumber to
 * 0.
 */
package com.elreno.cloud.model

data class Group(val DeviceNumber: Int, val Id: Int, val Name: String) {
    constructor(id: Int, name: String) : this(0, id, name)
}
