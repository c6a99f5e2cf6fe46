/*
 * Computes the SHA-1 digest of a string's UTF-8 bytes as lowercase hex, returning null for empty
 * input or any exception.
 */
package hash;

import util.crypto.StringUtils;

import java.security.MessageDigest;

public final class HashUtil {

    public static String sha1(String string) {
        try {
            if (StringUtils.isEmpty(string)) {
                return null;
            }
            final MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(string.getBytes("UTF-8"));
            byte[] bytes = digest.digest();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                // Each byte gives two lowercase hex digits, so a 20-byte digest yields a
                // 40-character string.
                sb.append(String.format("%02x", bytes[i]));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
