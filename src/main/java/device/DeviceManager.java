/*
 * Parses a device JSON response on a background executor and reports the outcome through a
 * callback. The parsed DeviceInfo's status picks success or failure, and a null parse result
 * becomes a failure with code -1.
 */
package device;

import util.DebugLog;

import android.content.Context;

import com.yd.yunapp.gameboxlib.impl.model.DeviceInfo;

import app.base.AppExecutors;
import marketing.MarketingParser;

public class DeviceManager {

    public interface DeviceCallback {
        void onSuccess(DeviceInfo deviceInfo);

        void onFailure(int code, String message);
    }

    public DeviceManager(Context context) {
        context.getApplicationContext();
    }

    public void applyMarketingDevice(String json, DeviceCallback callback) {
        AppExecutors.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Parsing runs on the executor thread, so both callback methods are also invoked
                // there rather than on the caller's thread.
                DeviceInfo deviceInfo = MarketingParser.parseDevice(json);
                DebugLog.info("DeviceManager", "applyMarketingDevice = 请求结束");
                if (callback != null) {
                    if (deviceInfo != null) {
                        // Only status 200 counts as success; any other status passes the object's
                        // own status and message to onFailure.
                        if (deviceInfo.getStatus() == 200) {
                            callback.onSuccess(deviceInfo);
                        } else {
                            callback.onFailure(deviceInfo.getStatus(), deviceInfo.getMessage());
                        }
                    } else {
                        // A null DeviceInfo means the response could not be parsed, so there is no
                        // message to report.
                        callback.onFailure(-1, null);
                    }
                }
            }
        });
    }
}
