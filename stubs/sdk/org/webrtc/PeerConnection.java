// Stand-in for WebRTC's PeerConnection (org.webrtc is not served here). It has no media stack and
// renders nothing: it answers the remote offer with its own ICE credentials, connects over TCP to
// the remote's host candidate (first line "remoteUfrag:localUfrag"), counts the video frames that
// arrive ([kind][4-byte length][payload], 'V' a frame, 'P' a ping's echo), pings every second for
// the round trip, and reports what it measured as stats. Having no bandwidth estimator, its
// candidate pair gives the link's measured receive rate as availableOutgoingBitrate.
package org.webrtc;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PeerConnection {

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, FAILED, DISCONNECTED, CLOSED }

    public interface Observer {
        void onIceConnectionChange(IceConnectionState newState);
    }

    public static class IceServer {
    }

    private final Observer observer;
    private final ExecutorService signaling = Executors.newSingleThreadExecutor();
    private final String localUfrag = UUID.randomUUID().toString().substring(0, 8);
    private final List<IceCandidate> remoteCandidates = new ArrayList<>();
    private SessionDescription remote;
    private SessionDescription local;
    private Socket socket;
    private volatile boolean closed;
    private volatile IceConnectionState state = IceConnectionState.NEW;
    private long bytesReceived;
    private long framesReceived;
    private double roundTrip;
    private double totalRoundTrip;
    private long lastStatsNanos = System.nanoTime();
    private long lastStatsFrames;
    private long lastStatsBytes;

    PeerConnection(Observer observer) {
        this.observer = observer;
    }

    /**
     * Accepts any description without parsing it, while WebRTC's reports one it cannot parse
     * through onSetFailure.
     */
    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        signaling.execute(() -> {
            remote = sdp;
            sdpObserver.onSetSuccess();
            connectWhenReady();
        });
    }

    /**
     * The constraints are ignored here, while WebRTC's createAnswer applies them.
     */
    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        signaling.execute(() -> {
            if (remote == null || remote.type != SessionDescription.Type.OFFER) {
                sdpObserver.onCreateFailure("no remote offer to answer");
                return;
            }
            sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER,
                    "v=0\r\no=- " + System.nanoTime() + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
                            + "a=ice-ufrag:" + localUfrag + "\r\na=ice-pwd:" + UUID.randomUUID() + "\r\n"
                            + "m=video 9 TCP/RTP/AVPF 96\r\na=rtpmap:96 H264/90000\r\na=recvonly\r\n"));
        });
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        signaling.execute(() -> {
            local = sdp;
            sdpObserver.onSetSuccess();
            connectWhenReady();
        });
    }

    /**
     * This always returns true, before the candidate is even looked at; WebRTC's returns whether
     * the candidate was added.
     */
    public boolean addIceCandidate(IceCandidate candidate) {
        signaling.execute(() -> {
            remoteCandidates.add(candidate);
            connectWhenReady();
        });
        return true;
    }

    public void getStats(RTCStatsCollectorCallback callback) {
        signaling.execute(() -> callback.onStatsDelivered(report()));
    }

    public void close() {
        closed = true;
        signaling.execute(() -> {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                // closing anyway
            }
            change(IceConnectionState.CLOSED);
        });
        signaling.shutdown();
    }

    private void connectWhenReady() {
        if (remote == null || local == null || remoteCandidates.isEmpty() || socket != null || closed) {
            return;
        }
        // candidate:<foundation> <component> <transport> <priority> <address> <port> typ <type>
        String[] parts = remoteCandidates.get(0).sdp.split(" ");
        Matcher ufrag = Pattern.compile("a=ice-ufrag:(\\S+)").matcher(remote.description);
        change(IceConnectionState.CHECKING);
        // Only the first remote candidate is tried, and only over TCP; WebRTC checks every
        // candidate pair, UDP ones too.
        if (parts.length < 6 || !"tcp".equalsIgnoreCase(parts[2]) || !ufrag.find()) {
            change(IceConnectionState.FAILED);
            return;
        }
        socket = new Socket();
        Socket s = socket;
        String names = ufrag.group(1) + ":" + localUfrag + "\n";
        Thread media = new Thread(() -> receive(s, parts[4], Integer.parseInt(parts[5]), names), "webrtc-media");
        media.setDaemon(true);
        media.start();
    }

    private void receive(Socket s, String host, int port, String names) {
        try {
            s.connect(new java.net.InetSocketAddress(host, port), 5000);
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            out.write(names.getBytes(StandardCharsets.UTF_8));
            out.flush();
            Thread pinger = new Thread(() -> ping(out), "webrtc-ping");
            pinger.setDaemon(true);
            pinger.start();
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                byte kind = in.readByte();
                byte[] payload = new byte[in.readInt()];
                in.readFully(payload);
                synchronized (this) {
                    bytesReceived += 5 + payload.length;
                    if (kind == 'V') {
                        framesReceived++;
                    } else if (kind == 'P') {
                        roundTrip = (System.nanoTime() - java.nio.ByteBuffer.wrap(payload).getLong()) / 1e9;
                        totalRoundTrip += roundTrip;
                    }
                }
                if (kind == 'V' && state == IceConnectionState.CHECKING) {
                    change(IceConnectionState.CONNECTED);
                }
            }
        } catch (IOException e) {
            if (!closed) {
                change(state == IceConnectionState.CONNECTED ? IceConnectionState.DISCONNECTED : IceConnectionState.FAILED);
            }
        }
    }

    private void ping(DataOutputStream out) {
        try {
            while (!closed) {
                synchronized (out) {
                    out.writeByte('P');
                    out.writeInt(8);
                    out.writeLong(System.nanoTime());
                    out.flush();
                }
                Thread.sleep(1000);
            }
        } catch (IOException | InterruptedException e) {
            // the link is gone; receive() reports it
        }
    }

    private void change(IceConnectionState newState) {
        if (state != newState) {
            state = newState;
            observer.onIceConnectionChange(newState);
        }
    }

    private synchronized RTCStatsReport report() {
        long now = System.nanoTime();
        double seconds = Math.max(1e-3, (now - lastStatsNanos) / 1e9);
        long micros = now / 1000;
        Map<String, Object> inbound = new HashMap<>();
        inbound.put("kind", "video");
        inbound.put("bytesReceived", bytesReceived);
        // This counts one packet per frame, while WebRTC counts RTP packets here.
        inbound.put("packetsReceived", framesReceived);
        inbound.put("framesReceived", framesReceived);
        inbound.put("framesPerSecond", (framesReceived - lastStatsFrames) / seconds);
        Map<String, Object> pair = new HashMap<>();
        pair.put("localCandidateId", "L" + localUfrag);
        pair.put("currentRoundTripTime", roundTrip);
        pair.put("totalRoundTripTime", totalRoundTrip);
        pair.put("availableOutgoingBitrate", (bytesReceived - lastStatsBytes) * 8 / seconds);
        Map<String, Object> candidate = new HashMap<>();
        candidate.put("protocol", "tcp");
        candidate.put("candidateType", "host");
        Map<String, RTCStats> stats = new LinkedHashMap<>();
        stats.put("IV", new RTCStats(micros, "inbound-rtp", "IV", inbound));
        if (state == IceConnectionState.CONNECTED) {
            stats.put("CP", new RTCStats(micros, "candidate-pair", "CP", pair));
            stats.put("L" + localUfrag, new RTCStats(micros, "local-candidate", "L" + localUfrag, candidate));
        }
        lastStatsNanos = now;
        lastStatsFrames = framesReceived;
        lastStatsBytes = bytesReceived;
        return new RTCStatsReport(micros, stats);
    }
}
