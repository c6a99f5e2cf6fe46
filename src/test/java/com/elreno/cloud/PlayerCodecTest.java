package com.elreno.cloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Request;
import okhttp3.WebSocket;
import okio.ByteString;
import screen.mirror.PacketCodec;
import server.MirrorDevice;

/**
 * The player's rules: the mirror packet layout both ways (what the app builds the device reads, and
 * the reverse), and the reading of RTC stats.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerCodecTest {

    static final String ID = "RC0123456789ABCDE"; // 17 characters

    @BeforeClass
    public static void backend() {
        TestBackend.start();
    }

    static MirrorDevice.Packet read(byte[] packet) {
        // Parses bytes the way the simulated device does, so each assertion checks the app's
        // encoder against the device's reader.
        return MirrorDevice.parse(packet);
    }

    @Test
    public void appPacketsAreWhatTheDeviceReads() {
        // Key packets are flag 0 with a JSON body; the key code passes through unchanged.
        MirrorDevice.Packet key = read(PacketCodec.buildKeyPacket(ID, 3));
        assertTrue(key.valid);
        assertEquals(0, key.flag);
        assertEquals("{\"data\":{\"keyCode\":3},\"type\":\"keyDown\"}", key.text());

        // Text goes out as key code 279 plus the text itself; the Chinese characters check that
        // non-ASCII text survives the round trip.
        MirrorDevice.Packet text = read(PacketCodec.buildTextCommand(ID, "云手机"));
        assertTrue(text.valid);
        assertEquals("{\"data\":{\"keyCode\":279,\"text\":\"云手机\"},\"type\":\"keyDown\"}", text.text());

        MirrorDevice.Packet init = read(PacketCodec.buildInitPacket(ID));
        assertTrue(init.valid);
        assertEquals(5, init.flag);
        // The app's init is flag 5 with eight bytes; the device's init in the next test differs
        // only in the last byte.
        assertArrayEquals(new byte[]{0, 0, 0, 1, 1, 1, 1, 2}, init.content);
        assertArrayEquals(new byte[]{7}, read(PacketCodec.buildVideoRequest(ID)).content);
        assertArrayEquals(new byte[]{32}, read(PacketCodec.buildAudioRequest(ID)).content);

        // quality levels: 0 1600 KiB, 1 2720, 2 1360, 3 480
        int[] rates = {1638400, 2785280, 1392640, 491520};
        for (int level = 0; level < 4; level++) {
            // Each rate is the level's KiB figure times 1024, e.g. level 3: 480 × 1024 = 491520.
            // Levels do not rise with the index.
            assertTrue(read(PacketCodec.buildBitRateCommand(level, ID)).text().contains("\"bitRate\":" + rates[level]));
        }
    }

    @Test
    public void devicePacketsAreWhatTheAppReads() {
        // In a device init (flag 5) the last byte becomes the mode: 1 gives 1, 0 gives 0.
        assertEquals(1, PacketCodec.parseFrame(MirrorDevice.packet(ID, 5, new byte[]{0, 0, 0, 1, 1, 1, 1, 1})).mode);
        assertEquals(0, PacketCodec.parseFrame(MirrorDevice.packet(ID, 5, new byte[]{0, 0, 0, 1, 1, 1, 1, 0})).mode);
        // An unframed buffer with the H.264 start code 00 00 00 01 and NAL header 0x65 (type 5,
        // IDR) is video and carries no mode, so mode stays -1.
        byte[] idr = new byte[32];
        idr[3] = 1;
        idr[4] = 0x65;
        PacketCodec.Frame video = PacketCodec.parseFrame(idr);
        assertNotNull(video.videoData);
        assertEquals(-1, video.mode);
        byte[] adts = new byte[32];
        // Only the first 0xFF of the ADTS sync word is set; that alone makes the buffer audio.
        adts[0] = (byte) 0xff;
        assertNotNull(PacketCodec.parseFrame(adts).audioData);
        // A framed packet with an unhandled flag yields neither media nor a mode.
        PacketCodec.Frame other = PacketCodec.parseFrame(MirrorDevice.packet(ID, 9, new byte[]{1}));
        assertNull(other.videoData);
        assertNull(other.audioData);
        assertEquals(-1, other.mode);
    }

    /** A screenshot block is appended to the file and answered with "next"; the end gives the task id. */
    @Test
    public void screenshotBlocksAreWrittenAndAnswered() throws Exception {
        File file = File.createTempFile("shot", ".jpg");
        List<byte[]> sent = new ArrayList<>();
        // Only binary sends are recorded and text sends report failure, so the "next" answer must
        // go out as bytes.
        WebSocket socket = new WebSocket() {
            public Request request() { return null; }
            public long queueSize() { return 0; }
            public boolean send(String text) { return false; }
            public boolean send(ByteString bytes) { sent.add(bytes.toByteArray()); return true; }
            public boolean close(int code, String reason) { return true; }
            public void cancel() { }
        };
        // Block layout: 0xAA, total blocks in bytes 1–2, block number in bytes 3–4 (high byte
        // first), 13-character task id in bytes 5–17, then payload: 1 + 2 + 2 + 13 + 3 = 21 bytes.
        byte[] block = new byte[21];
        block[0] = (byte) 0xAA;
        block[2] = 1; // total 1
        block[4] = 1; // block 1
        System.arraycopy("1700000000000".getBytes(), 0, block, 5, 13);
        block[18] = 'j';
        block[19] = 'p';
        block[20] = 'g';
        // A middle block returns "" and its payload is appended to the file.
        assertEquals("", PacketCodec.handleFileResponse(MirrorDevice.packet(ID, 12, block), socket, file, ID));
        assertEquals("jpg", new String(Files.readAllBytes(file.toPath())));
        MirrorDevice.Packet next = read(sent.get(0));
        assertTrue(next.valid);
        assertTrue(next.text(), next.text().contains("\"action\":\"next\",\"curBlock\":1,\"taskUid\":\"1700000000000\""));

        // End frame: 0xBB and the 13-character task id, 1 + 13 = 14 bytes; it returns the task id.
        byte[] end = new byte[14];
        end[0] = (byte) 0xBB;
        System.arraycopy("1700000000000".getBytes(), 0, end, 1, 13);
        assertEquals("1700000000000", PacketCodec.handleFileResponse(MirrorDevice.packet(ID, 12, end), socket, file, ID));
        // short or truncated frames are ignored
        assertEquals("", PacketCodec.handleFileResponse(new byte[10], socket, file, ID));
        // The same end frame, cut to 30 bytes, no longer gives the task id.
        byte[] cut = Arrays.copyOf(MirrorDevice.packet(ID, 12, end), 30);
        assertEquals("", PacketCodec.handleFileResponse(cut, socket, file, ID));
    }

    /**
     * RTC stats: audio and video inbound entries are told apart, only the candidate pair with a
     * bitrate counts, and its local candidate is found even when listed after it.
     */
    @Test
    public void rtcStatsAreReadFromTheSelectedPair() {
        // Insertion order is kept so that pair P1 is listed before its local candidate L2.
        java.util.Map<String, org.webrtc.RTCStats> entries = new java.util.LinkedHashMap<>();
        // Audio bytesReceived is an Integer and video's a Long; both must be read as numbers.
        entries.put("A", new org.webrtc.RTCStats(1, "inbound-rtp", "A", members("kind", "audio", "bytesReceived", 111)));
        entries.put("V", new org.webrtc.RTCStats(1, "inbound-rtp", "V", members("kind", "video", "bytesReceived", 2222L)));
        entries.put("L1", new org.webrtc.RTCStats(1, "local-candidate", "L1", members("protocol", "udp", "candidateType", "srflx")));
        // P0 has no availableOutgoingBitrate, so its round trip of 9.0 must not be reported.
        entries.put("P0", new org.webrtc.RTCStats(1, "candidate-pair", "P0", members("localCandidateId", "L1", "currentRoundTripTime", 9.0)));
        entries.put("P1", new org.webrtc.RTCStats(1, "candidate-pair", "P1", members("localCandidateId", "L2",
                "currentRoundTripTime", 0.05, "availableOutgoingBitrate", 1e6)));
        entries.put("L2", new org.webrtc.RTCStats(1, "local-candidate", "L2", members("protocol", "tcp", "candidateType", "host")));
        stats.StatsReporter.Companion.getOrCreate().processReport(new org.webrtc.RTCStatsReport(7, entries), "SN-RULES");
        // The upload runs off this thread, hence the wait.
        TestBackend.waitUntil(() -> PlayerJobsTest.stateReport("statsReports", "device_sn", "SN-RULES") != null);
        com.google.gson.JsonObject upload = PlayerJobsTest.stateReport("statsReports", "device_sn", "SN-RULES");
        // Stats uploads carry source_type "3"; net speed reports carry "1".
        assertEquals("3", upload.get("source_type").getAsString());
        com.google.gson.JsonObject content = com.google.gson.JsonParser.parseString(
                upload.get("report_content").getAsString()).getAsJsonObject();
        assertEquals(111, content.getAsJsonObject("audio").get("bytesReceived").getAsInt());
        assertEquals(2222, content.getAsJsonObject("video").get("bytesReceived").getAsInt());
        com.google.gson.JsonObject connection = content.getAsJsonObject("connection");
        assertEquals(0.05, connection.get("currentRoundTripTime").getAsDouble(), 1e-9);
        assertEquals("tcp", connection.get("protocol").getAsString());
        assertEquals("host", connection.get("candidateType").getAsString());
    }

    /** A stats upload that no host takes (nothing listens there) is dropped: nothing leaves the upload thread. */
    @Test
    public void failedStatsUploadIsDropped() throws Exception {
        // The handler runs on the upload thread, so the list must take concurrent adds.
        List<Throwable> uncaught = new java.util.concurrent.CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> uncaught.add(e));
        String statsUrl = System.getProperty("cloud.statsUrl");
        int port;
        // Binding port 0 picks a free port; closing it leaves nothing listening there, so the
        // upload is refused.
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            port = free.getLocalPort();
        }
        System.setProperty("cloud.statsUrl", "http://localhost:" + port);
        try {
            new stats.StatsReporter().report(new com.elreno.video.model.RtcState(new com.elreno.video.model.VideoMediaState(),
                    new com.elreno.video.model.AudioMediaState(), new com.elreno.video.model.ConnectionState(), 0));
            // There is no completion signal; one second gives the failing upload time to throw if
            // it would.
            Thread.sleep(1000);
        } finally {
            // Restored in finally so later tests keep the previous handler and URL; an absent
            // property is cleared because System.setProperty rejects a null value.
            Thread.setDefaultUncaughtExceptionHandler(handler);
            if (statsUrl == null) {
                System.clearProperty("cloud.statsUrl");
            } else {
                System.setProperty("cloud.statsUrl", statsUrl);
            }
        }
        assertTrue(uncaught.toString(), uncaught.isEmpty());
    }

    /**
     * Arguments alternate key, value; keys must be Strings, and an odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    static java.util.Map<String, Object> members(Object... keyValues) {
        java.util.Map<String, Object> m = new java.util.HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }
}
