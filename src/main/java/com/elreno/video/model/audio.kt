/*
 * Empty class with no members; instances carry no state and compare by identity.
 */
package com.elreno.video.model

class audio {
}
