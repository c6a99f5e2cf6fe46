// Stand-in for the OAID (open anonymous device id) SDK, which cannot be had here: no device
// supports it, so there is no id.
package device.oaid;

import android.content.Context;

public class IdentifierManager {
    private static final IdentifierManager instance = new IdentifierManager();

    public final String oaidKey = "oaid";

    public static IdentifierManager getInstance() {
        return instance;
    }

    public boolean checkSupport(Context context, boolean reserved) {
        return false;
    }

    public String getId(Context context, String key) {
        return null;
    }
}
