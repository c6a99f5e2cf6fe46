/*
 * Builds and parses the binary messages exchanged with the mirrored device. Outgoing commands go
 * through wrapPacket for JSON text or buildPacket for raw bytes, which share one layout. That
 * layout is a 0x68 marker, a 4-byte big-endian content length, 0x03, the device id, a flag byte,
 * the content, an XOR checksum and a 0x16 end marker. The key, text, bitrate and screenshot
 * builders differ only in the JSON they wrap, and all of them use flag 0. parseFrame sorts
 * incoming stream messages into video, audio or header, and handleFileResponse reassembles
 * screenshot blocks, answering each one.
 */
package screen.mirror;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

import okhttp3.WebSocket;

import okio.ByteString;

public class PacketCodec {
    /**
     * Only a keyDown is sent, with no matching key-up packet.
     */
    public static byte[] buildKeyPacket(String deviceId, int keyCode) {
        JsonObject jsonData = new JsonObject();
        jsonData.addProperty("keyCode", keyCode);
        JsonObject jsonBody = new JsonObject();
        jsonBody.add("data", jsonData);
        jsonBody.addProperty("type", "keyDown");
        return wrapPacket(deviceId, 0, jsonBody.toString());
    }

    /**
     * Level 1 gives 2,785,280, level 2 gives 1,392,640 and level 3 gives 491,520. Level 0 and any
     * other value keep the default 1,638,400.
     */
    public static byte[] buildBitRateCommand(int level, String deviceId) {
        int bitRate = 1600 * 1024;
        if (level != 0) {
            bitRate = level != 1 ? level != 2 ? level != 3 ? bitRate : 480 * 1024 : 1360 * 1024 : 1360 * 2 * 1024;
        }
        JsonObject jsonData = new JsonObject();
        jsonData.addProperty("bitRate", bitRate);
        JsonObject jsonBody = new JsonObject();
        jsonBody.add("data", jsonData);
        jsonBody.addProperty("type", "setBitRate");
        return wrapPacket(deviceId, 0, jsonBody.toString());
    }

    public static byte[] buildTextCommand(String deviceId, String text) {
        JsonObject jsonData = new JsonObject();
        // The text rides inside the JSON string, so non-ASCII characters pass through toUtf8 in
        // wrapPacket.
        jsonData.addProperty("keyCode", 279);
        jsonData.addProperty("text", text);
        JsonObject jsonBody = new JsonObject();
        jsonBody.add("data", jsonData);
        jsonBody.addProperty("type", "keyDown");
        return wrapPacket(deviceId, 0, jsonBody.toString());
    }

    public static byte[] buildVideoRequest(String deviceId) {
        return buildPacket(deviceId, 6, new byte[]{7});
    }

    public static byte[] buildAudioRequest(String deviceId) {
        return buildPacket(deviceId, 6, new byte[]{32});
    }

    public static byte[] buildInitPacket(String deviceId) {
        // The payload begins with the same seven bytes that readHeaderType looks for in incoming
        // header packets.
        return buildPacket(deviceId, 5, new byte[]{0x0, 0x0, 0x0, 0x1, 0x1,
                0x1, 0x1, 0x2});
    }

    public static byte[] buildScreenshotStart(String deviceId) {
        JsonObject jsonData = new JsonObject();
        jsonData.addProperty("action", "start");
        jsonData.addProperty("filePath", "getScreenshot");
        jsonData.addProperty("taskUid", "" + System.currentTimeMillis());
        JsonObject jsonBody = new JsonObject();
        jsonBody.add("data", jsonData);
        jsonBody.addProperty("type", "fileCommand");
        return wrapPacket(deviceId, 0, jsonBody.toString());
    }

    /**
     * XORs every byte together, and an empty array gives 0. For example, 0x03 and 0x41 give 0x42.
     */
    public static byte xorChecksum(byte[] bytes) {
        byte checksum = 0;
        for (int i = 0; i < bytes.length; i++) {
            checksum = (byte) (checksum ^ bytes[i]);
        }
        return checksum;
    }

    /**
     * Encodes each UTF-16 unit on its own into UTF-8, storing every output byte as a char in
     * 0..255. That way wrapPacket's byte cast keeps it intact. For example, 'é' (0xE9) becomes
     * 0xC3 0xA9. NUL takes the two-byte branch, giving 0xC0 0x80, and surrogates get three bytes
     * each.
     */
    public static String toUtf8(String str) {
        String out = "";
        int l = str.length();
        for (int i = 0; i < l; i++) {
            char temp = str.charAt(i);
            if (temp >= 0x0001 && temp <= 0x007F) {
                out += str.charAt(i);
            } else if (temp > 0x07FF) {
                out += (char) (0xE0 | ((temp >> 12) & 0x0F));
                out += (char) (0x80 | ((temp >> 6) & 0x3F));
                out += (char) (0x80 | ((temp >> 0) & 0x3F));
            } else {
                out += (char) (0xC0 | ((temp >> 6) & 0x1F));
                out += (char) (0x80 | ((temp >> 0) & 0x3F));
            }
        }
        return out;
    }

    public static byte[] wrapPacket(String deviceId, int flag, String content) {
        // Null content yields a single zero byte, not a framed packet.
        if (content == null) return new byte[1];
        content = toUtf8(content);
        // After toUtf8 each char stands for one byte, so this is the UTF-8 byte count.
        int length = content.length();
        // The 26 fixed bytes add up only for a 17-character id: 6 header bytes, 17 id bytes and
        // the flag at index 23. The content starts at 24, then come the checksum and the end
        // marker, which is the layout handleFileResponse reads.
        byte[] packet = new byte[26 + length];
        int index = 0;
        packet[index++] = 0x68;
        // Big-endian length. For example, 300 is written as 00 00 01 2C.
        packet[index++] = (byte) ((length & 0xFF000000) >> 24);
        packet[index++] = (byte) ((length & 0xFF0000) >> 16);
        packet[index++] = (byte) ((length & 0xFF00) >> 8);
        packet[index++] = (byte) (length & 0xFF);
        packet[index++] = 0x03;
        // Only each id character's low byte is kept.
        for (int i = 0; i < deviceId.length(); i++) {
            packet[index++] = (byte) deviceId.charAt(i);
        }
        packet[index++] = (byte) flag;
        for (int i = 0; i < content.length(); i++) {
            packet[index++] = (byte) content.charAt(i);
        }
        // The checksum covers everything from the length through the content, that is, all but the
        // start marker, the checksum slot and the end marker.
        packet[index++] = xorChecksum(Arrays.copyOfRange(packet, 1, packet.length - 2));
        packet[index] = 0x16;
        return packet;
    }

    public static byte[] buildPacket(String deviceId, int flag, byte[] content) {
        // The length is held in a byte, so the upper three length bytes come out 0 for the 1- and
        // 8-byte payloads built here.
        byte length = (byte) content.length;
        byte[] packet = new byte[(byte) (26 + length)];
        byte index = 0;
        packet[index++] = 0x68;
        packet[index++] = (byte) ((length & 0xFF000000) >> 24);
        packet[index++] = (byte) ((length & 0xFF0000) >> 16);
        packet[index++] = (byte) ((length & 0xFF00) >> 8);
        packet[index++] = (byte) (length & 0xFF);
        packet[index++] = 0x03;
        for (byte i = 0; i < deviceId.length(); i++) {
            packet[index++] = (byte) deviceId.charAt(i);
        }
        packet[index++] = (byte) flag;
        for (int i = 0; i < content.length; i++) {
            packet[index++] = content[i];
        }
        packet[index++] = xorChecksum(Arrays.copyOfRange(packet, 1, packet.length - 2));
        packet[index] = 0x16;
        return packet;
    }

    public static String handleFileResponse(byte[] bytes, WebSocket socket, File file, String deviceId) {
        // 24 bytes reach through the flag at index 23, so anything shorter has no content.
        if (bytes == null || bytes.length < 24) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Reads the big-endian length through hex text. For example, 00 00 01 2C gives "0000012c",
        // which is 300. Parsing as a long keeps all 32 bits unsigned.
        for (int i = 1; i < 5; i++) {
            String hex = String.format("%02x", bytes[i] & 255);
            sb.append(hex);
        }
        long declaredLength = Long.parseLong(sb.toString(), 16);
        // A declared length longer than the bytes received is rejected instead of being copied
        // short.
        if (declaredLength > bytes.length - 24) {
            return "";
        }
        int length = (int) declaredLength;
        byte flag = bytes[23];
        byte[] content = Arrays.copyOfRange(bytes, 24, 24 + length);
        if (flag == 12 && content != null && length > 0) {
            byte op = (byte) (content[0] & 255);
            // Block layout: content[1..2] holds a total, [3..4] the block number, [5..17] the
            // 13-character task uid, and [18..] the payload.
            if (op == (byte) 170 && length >= 18) {
                String uuid = readAscii(5, 18, content);
                int total = readHexInt(1, 3, content);
                int curBlock = readHexInt(3, 5, content);
                byte[] real = Arrays.copyOfRange(content, 18, length);
                JsonObject jsonBody = new JsonObject();
                jsonBody.addProperty("type", "fileCommand");
                JsonObject jsonData = new JsonObject();
                jsonData.addProperty("action", "next");
                jsonData.addProperty("curBlock", curBlock);
                jsonData.addProperty("taskUid", uuid);
                jsonData.addProperty("filePath", "getScreenshot");
                jsonBody.add("data", jsonData);
                byte[] next = wrapPacket(deviceId, 0, jsonBody.toString());
                // The next-block request goes out before this block is written. A write failure is
                // only printed, and the transfer continues.
                socket.send(new ByteString(next));
                try (RandomAccessFile accessFile = new RandomAccessFile(file, "rw")) {
                    accessFile.seek(accessFile.length());
                    accessFile.write(real);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return "";
            } else if (op == (byte) 187 && length >= 14) {
                // The closing message returns its 13 ASCII characters. This is the only non-empty
                // result and is what makes MirrorSession save the file.
                return readAscii(1, 14, content);
            }
        }
        return "";
    }

    public static Frame parseFrame(byte[] data) {
        boolean isKeyFrame = false;
        int videoOffset = 0;
        int type = -1;
        byte[] videoData = null;
        byte[] audioData = null;
        // A leading 00 00 00 01 marks video, a leading 0xFF byte marks audio, and the whole
        // message is kept in either case.
        if (data[0] == 0x0 && data[1] == 0x0 && data[2] == 0x0 && data[3] == 0x1) {
            isKeyFrame = (data[4] & 0x1F) == 5;
            videoOffset = 24;
            videoData = data;
        } else if (data[0] == -1) {
            audioData = data;
            videoOffset = 24;
        } else if (data[23] != 0x0B && data[0] == 104 && data[23] == 5) {
            type = readHeaderType(Arrays.copyOfRange(data, 24, 32));
        }
        return new Frame(videoData, audioData, videoOffset, isKeyFrame, type);
    }

    public static class Frame {
        public byte[] videoData;
        public byte[] audioData;
        /**
         * The value read from a header packet, or -1 for other messages. MirrorSession maps 1 to
         * portrait and 0 to landscape.
         */
        public int mode;

        public Frame(byte[] videoData, byte[] audioData, int videoOffset, boolean isKeyFrame, int mode) {
            this.videoData = videoData;
            this.audioData = audioData;
            this.mode = mode;
        }
    }

    public static int readHeaderType(byte[] data) {
        // With the seven-byte prefix, the eighth byte is returned as-is. Any other header gives 1,
        // which MirrorSession treats as portrait.
        if (data[0] == 0x0 && data[1] == 0x0 && data[2] == 0x0 && data[3] == 0x1 && data[4] == 0x1 && data[5] == 0x1 && data[6] == 0x1) {
            return data[7];
        }
        return 1;
    }

    public static String readAscii(int start, int end, byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < end; i++) {
            // Each byte is taken as one character from 0 to 255.
            sb.append((char) (b[i] & 255));
        }
        return sb.toString();
    }

    /**
     * Reads bytes as an unsigned big-endian number through hex text. For example, 0x01 0x2C gives
     * "012c", which is 300.
     */
    public static int readHexInt(int start, int end, byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < end; i++) {
            String hex = String.format("%02x", b[i] & 255);
            sb.append(hex);
        }
        return Integer.parseInt(sb.toString(), 16);
    }
}
