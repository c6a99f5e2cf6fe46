/*
 * Small string helpers: a null-safe emptiness test and a hash using the same formula as
 * String.hashCode.
 */
package util.crypto;

import java.util.regex.Pattern;

public class StringUtils {

    static {
        Pattern.compile("([\t\r\n])+");
    }

    /**
     * Overflow wraps silently, like String.hashCode; for "ab", 31 * 97 + 98 = 3105. A null str
     * throws NullPointerException.
     */
    public static int hashCode(String str) {
        int h = 0;
        if (str.length() > 0) {
            char[] val = str.toCharArray();

            for (int i = 0; i < val.length; i++) {
                h = 31 * h + val[i];
            }
        }
        return h;
    }

    public static boolean isEmpty(String in) {
        return (in == null) || in.length() <= 0;
    }
}
