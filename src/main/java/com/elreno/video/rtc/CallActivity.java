package com.elreno.video.rtc;

import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.elreno.video.VideoActivity;
import com.elreno.video.model.DeviceModel;
import com.elreno.video.model.RtcParams;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RTCStats;
import org.webrtc.RTCStatsReport;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.player.ApiService;
import app.util2.RxSchedulers;
import di.ApiClient;
import net.sydalor.ApiObserver;
import stats.StatsReporter;

/**
 * Types 2 and 3 (WebRTC): joins the phone's room, answers the phone's offer, and once connected
 * hands a stats snapshot to StatsReporter every 2 s and shows the frames and round trip.
 */
public class CallActivity extends VideoActivity implements PeerConnection.Observer {

    static final long STATS_PERIOD_MS = 2000;

    private final ApiService api = ApiClient.INSTANCE.create(ApiService.class);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private PeerConnection peer;
    private RtcParams params;

    /**
     * Each run schedules the next one, so removeCallbacks is the only thing that stops the loop.
     * getStats answers off the main thread, hence runOnUiThread.
     */
    private final Runnable collectStats = new Runnable() {
        @Override
        public void run() {
            peer.getStats(report -> runOnUiThread(() -> onStats(report)));
            handler.postDelayed(this, STATS_PERIOD_MS);
        }
    };

    @Override
    protected void onCreateScreen(FrameLayout root) {
    }

    @Override
    protected void onDevice(DeviceModel device) {
        // The room id is fetched first; joining that room then yields the params that carry the
        // phone's messages.
        api.getRoomId(deviceId)
                .flatMap(room -> api.joinRoom(room.getRoomId()))
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ApiObserver<RtcParams>() {
                    @Override
                    public void onSuccess(RtcParams rtcParams) {
                        call(rtcParams);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        setStatus("Failed: " + throwable.getMessage());
                    }
                });
    }

    /** The phone is the initiator: its offer and candidates come in the join's messages. */
    void call(RtcParams rtcParams) {
        params = rtcParams;
        // WebRTC requires initialize to run before any factory is built.
        PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(this)
                .createInitializationOptions());
        peer = PeerConnectionFactory.builder().createPeerConnectionFactory()
                .createPeerConnection(new ArrayList<>(), this);
        // Messages are applied in list order. Types other than offer and candidate are ignored.
        for (String text : rtcParams.getMessages()) {
            JsonObject message = JsonParser.parseString(text).getAsJsonObject();
            String type = message.get("type").getAsString();
            if ("offer".equals(type)) {
                peer.setRemoteDescription(new Sdp(), new SessionDescription(SessionDescription.Type.OFFER,
                        message.get("sdp").getAsString()));
                peer.createAnswer(new Sdp(), new MediaConstraints());
            } else if ("candidate".equals(type)) {
                // id and label fill IceCandidate's sdpMid and sdpMLineIndex.
                peer.addIceCandidate(new IceCandidate(message.get("id").getAsString(),
                        message.get("label").getAsInt(), message.get("candidate").getAsString()));
            }
        }
    }

    void sendAnswer(SessionDescription answer) {
        Map<String, String> message = new HashMap<>();
        // canonicalForm gives the lower-case type name, "answer" here, in the same type/sdp shape
        // as the phone's offer.
        message.put("type", answer.type.canonicalForm());
        message.put("sdp", answer.description);
        // params was set in call before any answer could be created, so the room and client ids
        // are present.
        api.sendRtcMessage(params.getRoom_id(), params.getClient_id(), message)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ApiObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        setStatus("Failed: " + throwable.getMessage());
                    }
                });
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
        // Observer callbacks come on WebRTC's own thread and can land after onDestroy, so the
        // check skips them then.
        runOnUiThread(() -> {
            if (isDestroyed()) {
                return;
            }
            setStatus(device.getDeviceSn() + " " + newState.name().toLowerCase());
            // Stats run only while connected. Any other state, including disconnected and failed,
            // stops the loop.
            if (newState == PeerConnection.IceConnectionState.CONNECTED) {
                handler.postDelayed(collectStats, STATS_PERIOD_MS);
            } else {
                handler.removeCallbacks(collectStats);
            }
        });
    }

    void onStats(RTCStatsReport report) {
        // A stats reply can arrive after the screen is gone.
        if (isDestroyed()) {
            return;
        }
        // The reporter gets the full report before it is reduced to the status line.
        StatsReporter.Companion.getOrCreate().processReport(report, device.getDeviceSn());
        double frames = 0;
        double roundTrip = 0;
        for (RTCStats stat : report.getStatsMap().values()) {
            if ("inbound-rtp".equals(stat.getType())) {
                frames = ((Number) stat.getMembers().get("framesReceived")).doubleValue();
            } else if ("candidate-pair".equals(stat.getType())) {
                // currentRoundTripTime is in seconds, so 0.045 shows as 45 ms. If several entries
                // match, the last one read wins.
                roundTrip = ((Number) stat.getMembers().get("currentRoundTripTime")).doubleValue();
            }
        }
        setStatus(device.getDeviceSn() + "  " + (long) frames + " frames  " + Math.round(roundTrip * 1000) + " ms");
    }

    @Override
    protected String[] menuItems() {
        return new String[0];
    }

    @Override
    protected void onMenuItem(int index) {
    }

    @Override
    protected void onDestroy() {
        // Polling stops before the close, so collectStats never asks a closed peer for stats.
        handler.removeCallbacks(collectStats);
        if (peer != null) {
            peer.close();
        }
        super.onDestroy();
    }

    /** The answer, once made, becomes the local description and goes to the phone. */
    private class Sdp implements SdpObserver {
        @Override
        public void onCreateSuccess(SessionDescription sdp) {
            // Only createAnswer creates through this observer, so sdp is always the answer. It
            // becomes the local description before it is sent.
            peer.setLocalDescription(new Sdp(), sdp);
            // The answer request starts from the main thread, like the other requests.
            runOnUiThread(() -> sendAnswer(sdp));
        }

        @Override
        public void onSetSuccess() {
        }

        @Override
        public void onCreateFailure(String error) {
            // Create and set failures arrive off the main thread, so they hop there before
            // setStatus.
            runOnUiThread(() -> setStatus("Failed: " + error));
        }

        @Override
        public void onSetFailure(String error) {
            runOnUiThread(() -> setStatus("Failed: " + error));
        }
    }
}
