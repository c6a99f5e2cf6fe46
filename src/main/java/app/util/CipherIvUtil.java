package app.util;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;

/**
 * Builds the IV for a block cipher from the data key.
 */
public class CipherIvUtil {

    /**
     * The first block-size bytes of the data key (UTF-8), padded with zeros when the key is
     * shorter.
     */
    public static byte[] generateIv(Cipher cipher, String dataKey) {
        byte[] key = dataKey.getBytes(StandardCharsets.UTF_8);
        // A 20-byte key with a 16-byte block gives its first 16 bytes; a 5-byte key gives those 5
        // bytes plus 11 zeros. Characters outside ASCII take several bytes each.
        return Arrays.copyOf(key, cipher.getBlockSize());
    }
}
