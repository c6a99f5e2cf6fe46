// Stand-in for WebRTC's RTCStatsCollectorCallback (org.webrtc is not served here).
package org.webrtc;

public interface RTCStatsCollectorCallback {

    void onStatsDelivered(RTCStatsReport report);
}
