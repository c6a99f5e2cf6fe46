// Stand-in for WebRTC's MediaConstraints (org.webrtc is not served here): none are read.
package org.webrtc;

/**
 * Holds no constraints, unlike WebRTC's mandatory and optional lists.
 */
public class MediaConstraints {
}
