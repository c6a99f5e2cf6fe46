package query;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads "a=b&c=d" into a map.
 */
public class QueryParser {
    public static Map<String, String> parse(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null) {
            return map;
        }
        // No URL decoding. A later duplicate key overwrites an earlier one, and empty pairs from
        // "&&" are skipped.
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            // 'a=b=c' gives a -> 'b=c'. A pair with no '=' or starting with '=' is kept whole as a
            // key with an empty value.
            if (i > 0) {
                map.put(pair.substring(0, i), pair.substring(i + 1));
            } else if (!pair.isEmpty()) {
                map.put(pair, "");
            }
        }
        return map;
    }
}
