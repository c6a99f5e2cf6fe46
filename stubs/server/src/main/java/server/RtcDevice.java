// Stand-in for a type-2/3 cloud phone's WebRTC side (the real one is a remote device with a media
// stack): its signalling room, and a media link on a loopback TCP port for the app's org.webrtc
// stand-in.
package server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import static server.State.obj;

/**
 * One room per phone ("R" + its SN). The phone is the initiator: its offer (with its ice-ufrag) and
 * one tcp host candidate on this port wait in the room and reach the app as the join's messages.
 * The app posts its answer to rtc/message. A connection whose first line is
 * "offerUfrag:answerUfrag" of a room then gets the stream, [kind][4-byte length][payload]:
 * 'V' one video access unit every 40 ms, 'P' the echo of the app's ping. Others are closed.
 */
public final class RtcDevice {

    public static final class Room {
        public final String id;
        final String offerUfrag = State.randomHex(4);
        volatile String clientId;
        volatile String answerUfrag;
        /** The signalling messages the app posted, as posted. */
        public final List<Map<String, String>> messages = new CopyOnWriteArrayList<>();
        public final AtomicInteger framesSent = new AtomicInteger();
        public final AtomicInteger pings = new AtomicInteger();

        Room(String id) {
            this.id = id;
        }
    }

    private static RtcDevice instance;

    private final ServerSocket server;
    private final Map<String, Room> rooms = new ConcurrentHashMap<>();

    public static synchronized RtcDevice get() {
        if (instance == null) {
            try {
                instance = new RtcDevice();
            } catch (IOException e) {
                throw new IllegalStateException("cannot start the WebRTC phone stand-in", e);
            }
        }
        return instance;
    }

    private RtcDevice() throws IOException {
        server = MirrorDevice.listen("rtc", this::serve);
    }

    public Room room(String sn) {
        return rooms.computeIfAbsent("R" + sn, Room::new);
    }

    Room existing(String roomId) {
        Room room = rooms.get(roomId);
        if (room == null) throw new CloudServer.ApiError(1, "no such room: " + roomId);
        return room;
    }

    /** AppRTC-style join parameters; the app joins as the second client. */
    Map<String, Object> join(String roomId, String base) {
        Room room = existing(roomId);
        room.clientId = State.randomHex(4);
        room.answerUfrag = null;
        // Unlike an offer from a real WebRTC media stack, this offer has no a=fingerprint or DTLS
        // setup line. Only its ice-ufrag is used to match the later connection.
        String offer = "v=0\r\no=- " + System.nanoTime() + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
                + "a=ice-ufrag:" + room.offerUfrag + "\r\na=ice-pwd:" + State.randomHex(12) + "\r\n"
                + "m=video 9 TCP/RTP/AVPF 96\r\na=rtpmap:96 H264/90000\r\na=sendonly\r\n";
        String candidate = "candidate:1 1 tcp 2122260223 127.0.0.1 " + server.getLocalPort() + " typ host";
        return obj("bypass_join_confirmation", "false", "client_id", room.clientId, "header_message", "",
                "ice_server_transports", "tcp", "ice_server_url", "", "include_loopback_js", "",
                "is_initiator", "false", "is_loopback", "false", "media_constraints", "{\"audio\":false,\"video\":true}",
                "offer_options", "{}", "pc_config", "{\"iceServers\":[]}", "pc_constraints", "{}",
                "room_id", room.id, "room_link", base + "r/" + room.id, "version_info", "{}",
                "wss_post_url", base + "rtc/message", "wss_url", "",
                "error_messages", List.of(), "warning_messages", List.of(),
                "messages", List.of(CloudServer.GSON.toJson(obj("type", "offer", "sdp", offer)),
                        CloudServer.GSON.toJson(obj("type", "candidate", "label", 0, "id", "0", "candidate", candidate))));
    }

    /** A message from the joined client: its answer gives the ufrag that its connection must name. */
    void message(String roomId, String clientId, Map<String, String> message) {
        Room room = existing(roomId);
        if (!clientId.equals(room.clientId)) throw new CloudServer.ApiError(1, "not in this room: " + clientId);
        room.messages.add(message);
        if ("answer".equals(message.get("type"))) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("a=ice-ufrag:(\\S+)")
                    .matcher(message.getOrDefault("sdp", ""));
            if (!m.find()) throw new CloudServer.ApiError(1, "the answer has no ice-ufrag");
            room.answerUfrag = m.group(1);
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            String[] names = readLine(in).split(":");
            Room room = null;
            for (Room r : rooms.values()) {
                if (names.length == 2 && r.offerUfrag.equals(names[0])) room = r;
            }
            // the answer may still be on its way through the signalling server
            for (int i = 0; i < 100 && room != null && room.answerUfrag == null; i++) Thread.sleep(50);
            if (room == null || !names[1].equals(room.answerUfrag)) return;
            Room joined = room;
            Thread video = new Thread(() -> sendVideo(joined, out), "rtc-video");
            video.setDaemon(true);
            video.start();
            while (true) {
                byte kind = in.readByte();
                byte[] payload = new byte[in.readInt()];
                in.readFully(payload);
                if (kind == 'P') {
                    room.pings.incrementAndGet();
                    write(out, 'P', payload);
                }
            }
        } catch (IOException | InterruptedException e) {
            // the app went away
        }
    }

    private void sendVideo(Room room, DataOutputStream out) {
        // Every video unit is the same 1200 bytes: a fixed head followed by zeros. A remote device
        // with a media stack would send encoded frames instead.
        byte[] unit = new byte[1200];
        byte[] head = {0, 0, 0, 1, 0x65, (byte) 0x88, (byte) 0x84, 0};
        System.arraycopy(head, 0, unit, 0, head.length);
        try {
            while (true) {
                write(out, 'V', unit);
                room.framesSent.incrementAndGet();
                Thread.sleep(40);
            }
        } catch (IOException | InterruptedException e) {
            // closed
        }
    }

    private static void write(DataOutputStream out, int kind, byte[] payload) throws IOException {
        synchronized (out) {
            out.writeByte(kind);
            out.writeInt(payload.length);
            out.write(payload);
            out.flush();
        }
    }

    private static String readLine(DataInputStream in) throws IOException {
        StringBuilder b = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n') b.append((char) c);
        return b.toString();
    }
}
