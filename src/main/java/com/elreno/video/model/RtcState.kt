/*
 * Bundles video, audio and connection states with a mutable timestamp defaulting to 0.0.
 */
package com.elreno.video.model

class RtcState(val video: VideoMediaState, val audio: AudioMediaState, val connection: ConnectionState, var timestamp: Double = 0.0)
