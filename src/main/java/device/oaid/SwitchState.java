/*
 * Holds a string key and an optional Boolean flag, where null means the flag was never set.
 */
package device.oaid;

import android.text.TextUtils;

public class SwitchState {

    public String key;
    public Boolean flag;

    public SwitchState() {
    }

    public void setFlag(boolean b) {
        flag = b;
    }

    public boolean hasFlag() {
        return flag != null;
    }

    /**
     * A null or empty argument never matches, even when key is itself empty.
     */
    public boolean matchesKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        return TextUtils.equals(this.key, key);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isFlag() {
        return flag != null ? flag :false;
    }

}
