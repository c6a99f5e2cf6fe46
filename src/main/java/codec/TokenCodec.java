package codec;

/**
 * Decodes a pas token; the token is passed through as it came.
 */
public class TokenCodec {
    public static String decode(String encoded) {
        // Returns the input unchanged, null included.
        return encoded;
    }
}
