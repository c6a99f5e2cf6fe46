package com.nortetec.play;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Connection and video parameters of one cloud phone, parsed from the connect info
 * {padCode, resultCode, resultInfo{controlList[{controlCode, controlInfoList[{controlIp,
 * controlPort}]}], padList[{controlCode, padCode}], sessionId, userId}}. Video fields the info does
 * not carry take the first default level.
 */
public class SWPlayInfo {
    /**
     * -1 remains when parse found no resultCode or failed.
     */
    public int resultCode = -1;
    public String controlIp;
    public int controlPort;
    public int userId;
    public String sessionId;
    public String padCode;
    public int width;
    public int height;
    public int bitrate;
    public int encodeType;
    public int maxFPS;
    public int minFPS;
    public int gop;
    public int videoQuality;
    /**
     * parse sets neither field, so playAudio keeps 1 and videoLevels stays null.
     */
    public int playAudio = 1;
    public VideoLevel[] videoLevels;

    public static class VideoLevel {
        public int encodetype;
        public int width;
        public int height;
        public int maxfps;
        public int minfps;
        public int bitrate;
        public int gop;
        public int resolutionLevel;
        public int videoQuality;
        public int maxDelay;
        public int minDelay;

        public VideoLevel(int encodetype, int width, int height, int maxfps, int minfps, int bitrate, int gop,
                          int resolutionLevel) {
            // The short form leaves videoQuality, maxDelay and minDelay at 0.
            this(encodetype, width, height, maxfps, minfps, bitrate, gop, resolutionLevel, 0, 0, 0);
        }

        public VideoLevel(int encodetype, int width, int height, int maxfps, int minfps, int bitrate, int gop,
                          int resolutionLevel, int videoQuality, int maxDelay, int minDelay) {
            this.encodetype = encodetype;
            this.width = width;
            this.height = height;
            this.maxfps = maxfps;
            this.minfps = minfps;
            this.bitrate = bitrate;
            this.gop = gop;
            this.resolutionLevel = resolutionLevel;
            this.videoQuality = videoQuality;
            this.maxDelay = maxDelay;
            this.minDelay = minDelay;
        }
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getPadCode() {
        return padCode;
    }

    /**
     * Any malformed input returns null, including a padList or controlList entry that is not an
     * object, so callers must check.
     */
    public static SWPlayInfo parse(String json) {
        try {
            JSONObject root = new JSONObject(json);
            SWPlayInfo info = new SWPlayInfo();
            info.resultCode = root.optInt("resultCode", -1);
            info.padCode = root.optString("padCode");
            JSONObject result = root.optJSONObject("resultInfo");
            if (result != null) {
                info.sessionId = result.optString("sessionId");
                info.userId = result.optInt("userId");
                // The first pad's controlCode is taken, then replaced by any pad whose padCode
                // matches. With pads [{A,c1},{B,c2}], padCode B gives c2 and padCode X leaves c1.
                String controlCode = null;
                JSONArray pads = result.optJSONArray("padList");
                for (int i = 0; pads != null && i < pads.length(); i++) {
                    JSONObject pad = pads.getJSONObject(i);
                    if (controlCode == null || info.padCode.equals(pad.optString("padCode"))) {
                        controlCode = pad.optString("controlCode");
                    }
                }
                JSONArray controls = result.optJSONArray("controlList");
                for (int i = 0; controls != null && i < controls.length(); i++) {
                    JSONObject control = controls.getJSONObject(i);
                    JSONArray infos = control.optJSONArray("controlInfoList");
                    // A control with no addresses is skipped, so it can be neither the fallback
                    // nor the match.
                    if (infos == null || infos.length() == 0) {
                        continue;
                    }
                    // Same rule as for pads: the first usable control, overridden by one whose
                    // controlCode matches. Only the first controlInfoList entry is read.
                    if (info.controlIp == null || control.optString("controlCode").equals(controlCode)) {
                        info.controlIp = infos.getJSONObject(0).optString("controlIp");
                        info.controlPort = infos.getJSONObject(0).optInt("controlPort");
                    }
                }
            }
            // The video fields always come from the first default level; no JSON field is read for
            // them.
            VideoLevel level = SWDataSource.getDefaultVideoLevels()[0];
            info.encodeType = level.encodetype;
            info.width = level.width;
            info.height = level.height;
            info.maxFPS = level.maxfps;
            info.minFPS = level.minfps;
            info.bitrate = level.bitrate;
            info.gop = level.gop;
            return info;
        } catch (Exception e) {
            SWLog.e("SWPlayInfo", "parse: " + e);
            return null;
        }
    }
}
