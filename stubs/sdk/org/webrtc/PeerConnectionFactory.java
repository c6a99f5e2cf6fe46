// Stand-in for WebRTC's PeerConnectionFactory (org.webrtc is not served here): makes the stand-in
// PeerConnection; initialization loads nothing.
package org.webrtc;

import android.content.Context;

import java.util.List;

public class PeerConnectionFactory {

    public static class InitializationOptions {

        public static Builder builder(Context context) {
            return new Builder();
        }

        public static class Builder {
            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions();
            }
        }
    }

    public static class Builder {
        public PeerConnectionFactory createPeerConnectionFactory() {
            return new PeerConnectionFactory();
        }
    }

    public static void initialize(InitializationOptions options) {
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The iceServers are ignored here, while WebRTC uses them for STUN and TURN.
     */
    public PeerConnection createPeerConnection(List<PeerConnection.IceServer> iceServers, PeerConnection.Observer observer) {
        return new PeerConnection(observer);
    }
}
