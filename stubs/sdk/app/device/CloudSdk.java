// Stand-in for the streaming vendor SDK's configuration (outside): keeps the log path, no app key.
package app.device;

import android.content.Context;

public class CloudSdk {
    private static final CloudSdk instance = new CloudSdk();
    private String logPath;

    public static CloudSdk getInstance(Context context) {
        return instance;
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    public String getAppKey() {
        return "";
    }
}
