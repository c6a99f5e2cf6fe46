// Stand-in for WebRTC's SdpObserver (org.webrtc is not served here): results of SDP operations.
package org.webrtc;

public interface SdpObserver {

    void onCreateSuccess(SessionDescription sdp);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
