/*
 * Implements the RC4 stream cipher: initState builds the permutation from a string key, crypt XORs
 * a buffer with the keystream, and decrypt combines the two with a fixed embedded key. XOR makes
 * the same operation encrypt and decrypt. decrypt starts from a fresh state on every call, so
 * equal inputs always give equal outputs.
 */
package util.crypto;

public class Rc4 {
    public static class Rc4State {
        public int i;
        public int j;
        public int[] sbox = new int[256];
    }

    /**
     * Returns null for a null key, and also for an empty key, because charAt then throws and is
     * caught.
     */
    public static Rc4State initState(String key) {
        if (null != key) {
            int i;
            int j;
            int keyIndex;

            Rc4State state = new Rc4State();
            for (i = 0; i < 256; i++) {
                state.sbox[i] = i;
            }
            state.i = 0;
            state.j = 0;
            i = 0;
            j = 0;
            keyIndex = 0;

            try {
                while (i < 256) {
                    // Character codes above 255 still work, since the sum is reduced mod 256 and j
                    // stays within 0 to 255.
                    j = (key.charAt(keyIndex) + state.sbox[i] + j) % 256;
                    int temp = state.sbox[i];
                    state.sbox[i] = state.sbox[j];
                    state.sbox[j] = temp;
                    keyIndex++;
                    keyIndex %= key.length();
                    i++;
                }
            } catch (Exception e) {
                return null;
            }
            return state;
        }
        return null;
    }

    /**
     * Overwrites the given array in place and returns it. It also stores the advanced i and j back
     * into state, so another call with the same state continues the keystream rather than
     * restarting it.
     */
    public static byte[] crypt(byte[] bytes, Rc4State state) {
        if (null != bytes && null != state) {
            int i = state.i;
            int j = state.j;
            int temp;
            int t;
            for (int k = 0; k < bytes.length; k++) {
                i = (i + 1) % 256;
                j = (j + (state.sbox[i])) % 256;
                temp = state.sbox[i];
                state.sbox[i] = state.sbox[j];
                state.sbox[j] = temp;
                // The keystream byte is the permutation entry at the sum of the two swapped
                // entries mod 256; the inner % 256 has no effect, since entries are already below
                // 256.
                t = (state.sbox[i] + (state.sbox[j] % 256)) % 256;

                bytes[k] = ((byte) (bytes[k] ^ (state.sbox[t])));
            }
            state.i = i;
            state.j = j;
            return bytes;
        }
        return null;
    }

    public static byte[] decrypt(byte[] bytes) {
        if (null != bytes) {
            String str = "QrMgt8GGYI6T52ZY5AnhtxkLzb8egpFn3j5JELI8H6wtACbUnZ5cc3aYTsTRbmkAkRJeYbtx92LPBWm7nBO9UIl7y5i5MQNmUZNf5QENurR5tGyo7yJ2G0MBjWvy6iAtlAbacKP0SwOUeUWx5dsBdyhxa7Id1APtybSdDgicBDuNjI0mlZFUzZSS9dmN8lBD0WTVOMz0pRZbR3cysomRXOO1ghqjJdTcyDIxzpNAEszN8RMGjrzyU7Hjbmwi6YNK";
            Rc4State rc4State = initState(str);
            if (rc4State != null) {
                return crypt(bytes, rc4State);
            }
        }
        return null;
    }
}
