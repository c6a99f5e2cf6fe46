package app.util;

/**
 * Standard Base64 text for the ciphers in this package.
 */
public class Base64 {

    public static byte[] decode(String text) {
        // Throws IllegalArgumentException on text that is not valid standard Base64.
        return java.util.Base64.getDecoder().decode(text);
    }

    public static String encode(byte[] bytes) {
        return java.util.Base64.getEncoder().encodeToString(bytes);
    }
}
