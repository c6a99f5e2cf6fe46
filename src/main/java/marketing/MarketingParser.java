/*
 * Builds a DeviceInfo from a device JSON response, taking the device id from "padCode" and the
 * token from "resultInfo". Every parsed result gets status 200, an empty message and the same
 * three fixed stream quality presets. Any exception, including a parse failure of the response, is
 * caught and produces null.
 */
package marketing;

import util.DebugConfig;
import util.DebugLog;

import android.text.TextUtils;

import com.yd.yunapp.gameboxlib.impl.model.DeviceInfo;
import com.yd.yunapp.gameboxlib.impl.model.GameQualityInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MarketingParser {

    public static DeviceInfo parseDevice(String response) {
        try {
            JSONObject data = new JSONObject(response);
            if (!TextUtils.isEmpty(response)) {
                DeviceInfo info = new DeviceInfo();
                info.setStatus(200);
                info.setMessage("");

                // The marketing device id passed here is null, so fillDeviceInfo leaves it unset.
                return fillDeviceInfo(data, null, info);
            }
        } catch (Exception e) {
            if (DebugConfig.debug) {
                DebugLog.error("MarketingRequest", "applyMarketingDevice : ", e);
            }
        }
        return null;
    }


    private static DeviceInfo fillDeviceInfo(JSONObject data, String marketingDeviceId, DeviceInfo deviceInfo) {
        deviceInfo.setDeviceId(data.optString("padCode"));
        if (!TextUtils.isEmpty(marketingDeviceId)) {
            deviceInfo.setMarketingDeviceId(marketingDeviceId);
        }
        deviceInfo.setToken(data.optString("resultInfo"));
        // Index 2 is the last of the three presets, the 2048 bit rate one, which is also used as
        // the compat quality below.
        deviceInfo.setDefaultGameQualityIndex(2);

        // A fresh list is built on each call, so DeviceInfo objects never share preset instances.
        List<GameQualityInfo> list = buildQualityList();
        deviceInfo.setGameQualityInfos(list);
        deviceInfo.setCompatGameQualityInfo(list.get(2));
        return deviceInfo;
    }


    private static List<GameQualityInfo> buildQualityList() {
        List<GameQualityInfo> list = new ArrayList<>();
        // All presets share GOP 50 and frame rates 20 to 25; only resolution, level and bit rate
        // vary by index.
        for (int i = 0; i < 3; i++) {
            GameQualityInfo qualityInfo = new GameQualityInfo();
            qualityInfo.setGOP(50);
            qualityInfo.setCompressionType(1);
            qualityInfo.setMaxDescentFrame(1);
            qualityInfo.setMaxFrameRate(25);
            qualityInfo.setMinDescentFrame(1);
            qualityInfo.setMinFrameRate(20);
            // For example, i=0 gives resolution 4, level -1, bit rate 8192; i=2 gives resolution
            // 2, level 1, bit rate 2048.
            qualityInfo.setResolution(4 - i);
            qualityInfo.setResolutionLevel(i - 1);
            if (i == 0) {
                qualityInfo.setBitRate(8192);
            } else if (i == 1) {
                qualityInfo.setBitRate(4096);
            } else if (i == 2) {
                qualityInfo.setBitRate(2048);
            }
            qualityInfo.setSound(1);
            list.add(qualityInfo);
        }
        return list;
    }
}
