package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for a type-1 cloud phone's streaming side (the real one is a remote device): a small
 * WebSocket peer on a loopback port, speaking the mirror packet layout:
 * [0]=0x68, [1..4] content length, [5]=0x03, [6..22] 17-byte device id, [23] flag, content,
 * XOR of bytes 1..23+len, 0x16.
 * <ul>
 * <li>ws/mirror/{sn} (video): after the video request it sends a portrait orientation frame and
 * then an H.264 access unit (00 00 00 01 ...) every 200 ms; 0x01 heartbeats are counted.</li>
 * <li>ws/instruct/{sn} (control): keeps every packet and prints each command on the console;
 * answers a screenshot fileCommand with a small JPEG in flag-12 blocks (0xAA ...) and, after the
 * last "next", the 0xBB end.</li>
 * </ul>
 * What each phone received is kept for tests and people: {@link #packets(String)}.
 */
public final class MirrorDevice {

    /** A packet the app sent: its flag, content and whether its frame (checksum, end byte) was sound. */
    public static final class Packet {
        public final int flag;
        public final byte[] content;
        public final boolean valid;

        Packet(int flag, byte[] content, boolean valid) {
            this.flag = flag;
            this.content = content;
            this.valid = valid;
        }

        public String text() {
            return new String(content, StandardCharsets.UTF_8);
        }
    }

    static final byte[] JPEG = jpeg();

    private static MirrorDevice instance;

    private final ServerSocket server;
    private final Map<String, List<Packet>> packets = new ConcurrentHashMap<>();
    private final Map<String, Integer> heartbeats = new ConcurrentHashMap<>();
    private final Map<String, Integer> framesSent = new ConcurrentHashMap<>();

    public static synchronized MirrorDevice get() {
        if (instance == null) {
            try {
                instance = new MirrorDevice();
            } catch (IOException e) {
                throw new IllegalStateException("cannot start the mirror device stand-in", e);
            }
        }
        return instance;
    }

    private MirrorDevice() throws IOException {
        server = listen("mirror", this::serve);
    }

    /** A loopback port on a free number whose connections are each served on their own thread. */
    static ServerSocket listen(String name, java.util.function.Consumer<Socket> serve) throws IOException {
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    Thread conn = new Thread(() -> serve.accept(socket), name + "-conn");
                    conn.setDaemon(true);
                    conn.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, name + "-device");
        t.setDaemon(true);
        t.start();
        return server;
    }

    /** ws://127.0.0.1:PORT/ */
    public String baseUrl() {
        return "ws://127.0.0.1:" + server.getLocalPort() + "/";
    }

    /** The packets the phone with this id received on its control socket (and its video socket's requests). */
    public List<Packet> packets(String sn) {
        return packets.computeIfAbsent(sn, k -> new CopyOnWriteArrayList<>());
    }

    public int heartbeats(String sn) {
        return heartbeats.getOrDefault(sn, 0);
    }

    public int framesSent(String sn) {
        return framesSent.getOrDefault(sn, 0);
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String path = handshake(in, out);
            if (path == null) {
                return;
            }
            String[] parts = path.split("/");
            String sn = parts[parts.length - 1];
            boolean video = path.contains("/mirror/");
            Object lock = new Object();
            Thread sender = null;
            while (true) {
                byte[] msg = readMessage(in, out, lock);
                if (msg == null) {
                    break;
                }
                if (msg.length == 1 && msg[0] == 1) {
                    heartbeats.merge(sn, 1, Integer::sum);
                    continue;
                }
                Packet p = parse(msg);
                packets(sn).add(p);
                if (video && sender == null && p.flag == 6 && p.content.length == 1 && p.content[0] == 7) {
                    sender = new Thread(() -> sendVideo(sn, out, lock), "mirror-video");
                    sender.setDaemon(true);
                    sender.start();
                } else if (!video && p.flag == 0) {
                    System.out.println("Control packet for " + sn + ": " + p.text());
                    answerControl(sn, p.text(), out, lock);
                }
            }
            if (sender != null) {
                sender.interrupt();
            }
        } catch (IOException e) {
            // the app went away
        }
    }

    private void sendVideo(String sn, OutputStream out, Object lock) {
        try {
            // portrait (mode 1)
            send(out, lock, packet(sn, 5, new byte[]{0, 0, 0, 1, 1, 1, 1, 1}));
            byte[] unit = new byte[64];
            byte[] head = {0, 0, 0, 1, 0x67, 0x42, 0, 0x1f, 0, 0, 0, 1, 0x68, (byte) 0xce, 0x3c, (byte) 0x80,
                    0, 0, 0, 1, 0x65, (byte) 0x88, (byte) 0x84, 0};
            System.arraycopy(head, 0, unit, 0, head.length);
            while (!Thread.currentThread().isInterrupted()) {
                send(out, lock, unit);
                framesSent.merge(sn, 1, Integer::sum);
                Thread.sleep(200);
            }
        } catch (IOException | InterruptedException e) {
            // closed
        }
    }

    /** Screenshot: start -> block 1; next of block n -> block n+1, or the end after the last. */
    private void answerControl(String sn, String json, OutputStream out, Object lock) throws IOException {
        if (!json.contains("\"fileCommand\"")) {
            return;
        }
        String uid = field(json, "taskUid");
        int blocks = 2;
        int half = JPEG.length / 2;
        int next;
        if (json.contains("\"start\"")) {
            next = 1;
        } else {
            next = Integer.parseInt(field(json, "curBlock")) + 1;
        }
        if (next <= blocks) {
            byte[] part = next == 1 ? Arrays.copyOfRange(JPEG, 0, half) : Arrays.copyOfRange(JPEG, half, JPEG.length);
            ByteArrayOutputStream c = new ByteArrayOutputStream();
            c.write(0xAA);
            c.write(0);
            c.write(blocks);
            c.write(0);
            c.write(next);
            c.write(ascii13(uid));
            c.write(part);
            send(out, lock, packet(sn, 12, c.toByteArray()));
        } else {
            ByteArrayOutputStream c = new ByteArrayOutputStream();
            c.write(0xBB);
            c.write(ascii13(uid));
            send(out, lock, packet(sn, 12, c.toByteArray()));
        }
    }

    private static byte[] ascii13(String s) {
        byte[] b = new byte[13];
        byte[] src = s.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(src, 0, b, 0, Math.min(13, src.length));
        return b;
    }

    private static String field(String json, String name) {
        int i = json.indexOf("\"" + name + "\":");
        if (i < 0) {
            return "";
        }
        int start = i + name.length() + 3;
        if (json.charAt(start) == '"') {
            return json.substring(start + 1, json.indexOf('"', start + 1));
        }
        int end = start;
        while (end < json.length() && Character.isDigit(json.charAt(end))) {
            end++;
        }
        return json.substring(start, end);
    }

    /** The mirror packet: 0x68, length, 0x03, 17-byte id, flag, content, XOR, 0x16. */
    public static byte[] packet(String sn, int flag, byte[] content) {
        byte[] p = new byte[26 + content.length];
        p[0] = 0x68;
        p[1] = (byte) (content.length >> 24);
        p[2] = (byte) (content.length >> 16);
        p[3] = (byte) (content.length >> 8);
        p[4] = (byte) content.length;
        p[5] = 0x03;
        byte[] id = sn.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(id, 0, p, 6, Math.min(17, id.length));
        p[23] = (byte) flag;
        System.arraycopy(content, 0, p, 24, content.length);
        byte x = 0;
        for (int i = 1; i < 24 + content.length; i++) {
            x ^= p[i];
        }
        p[24 + content.length] = x;
        p[25 + content.length] = 0x16;
        return p;
    }

    public static Packet parse(byte[] p) {
        if (p.length < 26 || p[0] != 0x68) {
            return new Packet(-1, p, false);
        }
        int len = ((p[1] & 0xff) << 24) | ((p[2] & 0xff) << 16) | ((p[3] & 0xff) << 8) | (p[4] & 0xff);
        if (26 + len != p.length) {
            return new Packet(p[23], Arrays.copyOfRange(p, 24, Math.min(p.length, 24 + Math.max(0, len))), false);
        }
        byte x = 0;
        for (int i = 1; i < 24 + len; i++) {
            x ^= p[i];
        }
        boolean valid = p[5] == 0x03 && p[24 + len] == x && p[25 + len] == 0x16;
        return new Packet(p[23], Arrays.copyOfRange(p, 24, 24 + len), valid);
    }

    // ---------------------------------------------------------------- WebSocket (RFC 6455), server side

    private static String handshake(DataInputStream in, OutputStream out) throws IOException {
        String line = readLine(in);
        if (line == null || !line.startsWith("GET ")) {
            return null;
        }
        String path = line.split(" ")[1];
        String key = null;
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int c = line.indexOf(':');
            if (c > 0 && line.substring(0, c).trim().equalsIgnoreCase("Sec-WebSocket-Key")) {
                key = line.substring(c + 1).trim();
            }
        }
        if (key == null) {
            // A plain GET (no upgrade) is answered with the phone's screen as a small picture:
            // the home list's screenshot refresh reads it from the control URL.
            byte[] png = Png.draw(90, 160, path.hashCode());
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: image/png\r\nContent-Length: " + png.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(png);
            out.flush();
            return null;
        }
        String accept;
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            accept = Base64.getEncoder().encodeToString(sha1.digest(
                    (key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.US_ASCII)));
        } catch (Exception e) {
            throw new IOException(e);
        }
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.flush();
        return path;
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder b = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                return b.toString();
            }
            if (c != '\r') {
                b.append((char) c);
            }
        }
        return b.length() == 0 ? null : b.toString();
    }

    /** The next data message (pings answered, fragments joined); null when the socket closes. */
    private static byte[] readMessage(DataInputStream in, OutputStream out, Object lock) throws IOException {
        ByteArrayOutputStream message = new ByteArrayOutputStream();
        while (true) {
            int b0 = in.read();
            if (b0 < 0) {
                return null;
            }
            int b1 = in.readUnsignedByte();
            int opcode = b0 & 0x0f;
            long len = b1 & 0x7f;
            if (len == 126) {
                len = in.readUnsignedShort();
            } else if (len == 127) {
                len = in.readLong();
            }
            byte[] mask = new byte[4];
            if ((b1 & 0x80) != 0) {
                in.readFully(mask);
            }
            byte[] payload = new byte[(int) len];
            in.readFully(payload);
            for (int i = 0; i < payload.length; i++) {
                payload[i] ^= mask[i % 4];
            }
            if (opcode == 8) {
                synchronized (lock) {
                    writeFrame(out, 8, payload);
                }
                return null;
            } else if (opcode == 9) {
                synchronized (lock) {
                    writeFrame(out, 10, payload);
                }
                continue;
            } else if (opcode == 10) {
                continue;
            }
            message.write(payload);
            if ((b0 & 0x80) != 0) {
                return message.toByteArray();
            }
        }
    }

    private static void send(OutputStream out, Object lock, byte[] data) throws IOException {
        synchronized (lock) {
            writeFrame(out, 2, data);
        }
    }

    private static void writeFrame(OutputStream out, int opcode, byte[] data) throws IOException {
        ByteArrayOutputStream f = new ByteArrayOutputStream();
        f.write(0x80 | opcode);
        if (data.length < 126) {
            f.write(data.length);
        } else if (data.length < 65536) {
            f.write(126);
            f.write(data.length >> 8);
            f.write(data.length);
        } else {
            f.write(127);
            for (int i = 7; i >= 0; i--) {
                f.write((int) ((long) data.length >> (8 * i)));
            }
        }
        f.write(data);
        out.write(f.toByteArray());
        out.flush();
    }

    /** A tiny valid JPEG (8x8 grey), made with the JDK's image writer. */
    private static byte[] jpeg() {
        try {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "jpg", o);
            return o.toByteArray();
        } catch (IOException e) {
            return new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xd9};
        }
    }
}
