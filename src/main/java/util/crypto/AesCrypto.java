/*
 * Encrypts strings to uppercase hex and decrypts them back using AES/CBC/PKCS5Padding. The key and
 * IV are not stored directly: each call derives them by running bytes through Rc4.decrypt. Both
 * directions swallow every exception and return null on failure.
 */
package util.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {
    /**
     * Uses the platform default charset for the plaintext bytes; a null str throws inside the try
     * and yields null.
     */
    public static String encrypt(String str) {
        byte[] res = null;
        try {
            res = encryptAes(getKey(), str.getBytes());
        } catch (Exception ignored) {

        }
        return res != null ? toHex(res) : null;
    }
    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        // Each byte becomes exactly two characters, so the capacity is preallocated to twice the
        // byte count.
        StringBuffer stringBuffer = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            appendHexByte(stringBuffer, bytes[i]);
        }
        return stringBuffer.toString();
    }
    public static void appendHexByte(StringBuffer stringBuffer, byte b) {
        // Masking with 15 undoes sign extension: for b = -1 (0xFF), (b >> 4) & 15 = 15 and b & 15
        // = 15, giving "FF".
        stringBuffer.append("0123456789ABCDEF".charAt((b >> 4) & 15));
        stringBuffer.append("0123456789ABCDEF".charAt(b & 15));
    }

    /**
     * Passing 16 zero bytes through Rc4 leaves the first 16 keystream bytes of Rc4's fixed key, a
     * 128-bit AES key.
     */
    public static byte[] getKey() throws Exception {
        byte[] bArr = new byte[16];
        return Rc4.decrypt(bArr);
    }


    /**
     * An odd-length input drops its last character, and a non-hex pair throws
     * NumberFormatException.
     */
    public static byte[] fromHex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int start = i * 2;
            bytes[i] = Integer.valueOf(hex.substring(start, start + 2), 16).byteValue();
        }
        return bytes;
    }

    public static byte[] encryptAes(byte[] key, byte[] data) throws Exception {
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(getIv()));
        return cipher.doFinal(data);
    }
    public static String decrypt(String str) {
        try {
            // Decodes the result with the platform default charset; a malformed hex string, wrong
            // padding or null input returns null.
            return new String(decryptAes(getKey(), fromHex(str)));
        } catch (Exception unused) {
            return null;
        }
    }
    public static byte[] getIv() {
        try {
            // The decoded bytes are run through Rc4 as well, so the IV is the XOR of these bytes
            // with the keystream.
            byte[] bytes = android.util.Base64.decode("IUQSvE6r1TfFPdPEjfklLw==".getBytes("UTF-8"), android.util.Base64.NO_WRAP);
            if (bytes != null) {
                return Rc4.decrypt(bytes);
            }
        } catch (Exception ignored) {

        }
        return new byte[16];
    }
    public static byte[] decryptAes(byte[] key, byte[] data) throws Exception {
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(getIv()));
        return cipher.doFinal(data);
    }

}
