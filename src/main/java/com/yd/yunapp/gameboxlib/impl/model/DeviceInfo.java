/*
 * Session state for a cloud device: identifiers, token, usage times, queue info and a set of
 * stream quality settings. parseCloudJson fills part of this state from a response string.
 * buildJson writes a wider JSON object and uses qualityToJson for each GameQualityInfo.
 * getDefaultGameQuality picks a list entry by defaultGameQualityIndex and falls back to
 * compatGameQualityInfo when the index is out of range. resetToken rewrites the token JSON with
 * the current sessionId, so setSessionId must come before a parse that resets the token.
 */
package com.yd.yunapp.gameboxlib.impl.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo implements Serializable {
    
    /**
     * A device kind with the integer that getType returns: PHONE is 1 and GAME is 0.
     */
    public enum DeviceType{
        PHONE(1),
        GAME(0);

        int type;
        DeviceType(int type){
            this.type = type;
        }

        public int getType(){
            return this.type;
        }
    }




    public DeviceInfo(){
        
    }

    //-1 默认无档位选项
    public static final int GAME_QUALITY_INDEX_UNKNOWN = -1;
    public static final int GAME_QUALITY_INDEX_LOW = 0;
    public static final int GAME_QUALITY_INDEX_MEDIUM = 1;
    public static final int GAME_QUALITY_INDEX_HIGH = 2;
    /**
     * LOW, MEDIUM and HIGH use indexes 0 to 2, which gives three slots, and MEDIUM is the default
     * index.
     */
    public static final int GAME_QUALITY_SIZE = 3;
    public static final int GAME_QUALITY_DEFAULT_INDEX = GAME_QUALITY_INDEX_MEDIUM;


    /**
     * Stays at -1 until set, and while it does, getDefaultGameQuality returns
     * compatGameQualityInfo.
     */
    private int defaultGameQualityIndex = -1;
    private List<GameQualityInfo> gameQualityInfos = new ArrayList<>();
    private GameQualityInfo compatGameQualityInfo;
    private String sessionId;
    private int id;
    private int status;
    private String deviceId;
    private String token;
    private int type;
    private int usedTime;
    private int totalTime;
    private String message;
    private int groupId;
    private QueueRankInfoInner queueInfo;
    private String loadImagePath;
    private String marketingDeviceId;

    @Override
    public String toString() {
        // Leaves out sessionId, message, loadImagePath and marketingDeviceId.
        final StringBuilder sb = new StringBuilder("DeviceInfo{");
        sb.append("defaultGameQualityIndex=").append(defaultGameQualityIndex);
        sb.append(", gameQualityInfos=").append(gameQualityInfos);
        sb.append(", compatGameQualityInfo=").append(compatGameQualityInfo);
        sb.append(", id=").append(id);
        sb.append(", status=").append(status);
        sb.append(", deviceId='").append(deviceId).append('\'');
        sb.append(", token='").append(token).append('\'');
        sb.append(", type=").append(type);
        sb.append(", usedTime=").append(usedTime);
        sb.append(", totalTime=").append(totalTime);
        sb.append(", groupId=").append(groupId);
        sb.append(", queueInfo=").append(queueInfo);
        sb.append('}');
        return sb.toString();
    }

    /**
     * type, queueInfo and appSettingList are written here, but parseCloudJson reads none of them,
     * so a build-then-parse round trip keeps only the other fields.
     */
    public String buildJson(){
        JSONObject obj = new JSONObject();
        try{
            obj.put("defaultGameQualityIndex",defaultGameQualityIndex);
            obj.put("deviceId",deviceId);
            obj.put("status",status);
            obj.put("usedTime",usedTime);
            obj.put("totalTime",totalTime);
            obj.put("token",token);
            obj.put("type",type);

            // The fallback quality is written under defaultAppSetting, the same key parseCloudJson
            // reads it from.
            if (compatGameQualityInfo != null){
                obj.put("defaultAppSetting",qualityToJson(compatGameQualityInfo));
            }

            if (queueInfo != null){
                JSONObject queueObj = new JSONObject();
                queueObj.put("playQueueCount",queueInfo.playQueueCount);
                queueObj.put("queueRanking",queueInfo.queueRanking);
                queueObj.put("supportPlayQueue",queueInfo.supportPlayQueue);
                queueObj.put("queueWaitTime",queueInfo.queueWaitTime);
                obj.put("queueInfo",queueObj);
            }

            if (gameQualityInfos != null){
                JSONArray list = new JSONArray();
                for (int i = 0;i < gameQualityInfos.size();i++){
                    list.put(qualityToJson(gameQualityInfos.get(i)));
                }
                obj.put("appSettingList",list);
            }

        }catch (JSONException e) {
            // A failed put leaves the keys already added, so the returned text can be partial. A
            // JSONException rethrown by qualityToJson is also caught here.
            e.printStackTrace();
        }
        return obj.toString();
    }

    public GameQualityInfo getCompatGameQualityInfo() {
        return compatGameQualityInfo;
    }

    public GameQualityInfo getDefaultGameQuality() {
        // For example, with two qualities in the list, index 2 or the initial -1 returns
        // compatGameQualityInfo, which may itself be null.
        if (defaultGameQualityIndex < 0 || defaultGameQualityIndex >= gameQualityInfos.size()) {
            return compatGameQualityInfo;
        }
        return gameQualityInfos.get(defaultGameQualityIndex);
    }

    public int getDefaultGameQualityIndex() {
        return defaultGameQualityIndex;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * The key names are the ones parseGameQualityInfo reads, and compression is written under
     * compactedType.
     */
    public JSONObject qualityToJson(GameQualityInfo qualityInfo){
        JSONObject obj = null;
        try{
            obj = new JSONObject();
            if(gameQualityInfos != null){
                obj.put("level",qualityInfo.getResolutionLevel());
                obj.put("gop",qualityInfo.getGOP());
                obj.put("codeRate",qualityInfo.getBitRate());
                obj.put("compactedType",qualityInfo.getCompressionType());
                obj.put("maxDropFrame",qualityInfo.getMaxDescentFrame());
                obj.put("minDropFrame",qualityInfo.getMinDescentFrame());
                obj.put("maxFrameRate",qualityInfo.getMaxFrameRate());
                obj.put("minFrameRate",qualityInfo.getMinFrameRate());
                obj.put("resolution",qualityInfo.getResolutionLevel());
                obj.put("voiceStatus",qualityInfo.getSound());
            }
        }catch (JSONException e){
            // The JSONException is rethrown unchecked through sneakyThrow, so callers receive it
            // without a throws clause.
            throw DeviceInfo.<RuntimeException>sneakyThrow(e);
        }
        return obj;
    }

    public List<GameQualityInfo> getGameQualityInfos() {
        return gameQualityInfos;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getId() {
        return id;
    }

    public String getLoadImagePath() {
        return loadImagePath;
    }

    public String getMarketingDeviceId(){
        return marketingDeviceId;
    }

    public String getMessage() {
        return message;
    }

    public QueueRankInfoInner getQueueInfo() {
        return queueInfo;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public int getType() {
        return type;
    }

    public int getUsedTime() {
        return usedTime;
    }

    public boolean isExpired() {
        // Both values at 0 count as expired, since 0 >= 0.
        return usedTime >= totalTime;
    }

    public void parseCloudJson(String json, boolean resetFlag) {
        try {
            // A malformed string throws here before any field changes, and the error is only
            // printed.
            JSONObject obj = new JSONObject(json);
            this.deviceId = obj.optString("deviceId");
            this.status = obj.optInt("status");
            this.usedTime = obj.optInt("usedTime");
            this.totalTime = obj.optInt("totalTime");
            this.token = obj.optString("token");
            // resetToken needs the token just read to be JSON object text, and it uses the
            // sessionId field, which this method does not set.
            if (resetFlag){
                resetToken();
            }
            // optInt gives 0 when the key is missing, so the first list entry becomes the default
            // whenever the list is non-empty.
            this.defaultGameQualityIndex = obj.optInt("defaultGameQualityIndex");
            JSONObject com = obj.optJSONObject("defaultAppSetting");
            // Without a defaultAppSetting object, the previous compatGameQualityInfo is kept.
            if (com != null){
                compatGameQualityInfo = parseGameQualityInfo(com);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public GameQualityInfo parseGameQualityInfo(JSONObject obj){
        GameQualityInfo info = new GameQualityInfo();
        // The source object is stored as raw next to the parsed values.
        info.setRaw(obj);
        info.setResolutionLevel(obj.optInt("level",-1));
        info.setGOP(obj.optInt("gop"));
        info.setBitRate(obj.optInt("codeRate"));
        // compactedType is applied after compressionType, so it wins when both are present. Each
        // one falls back to 2 if present but not numeric, and with neither key the setter is not
        // called.
        if (obj.has("compressionType")){
            info.setCompressionType(obj.optInt("compressionType",2));
        }
        if (obj.has("compactedType")){
            info.setCompressionType(obj.optInt("compactedType",2));

        }
        info.setMaxDescentFrame(obj.optInt("maxDropFrame"));
        info.setMinDescentFrame(obj.optInt("minDropFrame"));
        info.setMaxFrameRate(obj.optInt("maxFrameRate"));
        info.setMinFrameRate(obj.optInt("minFrameRate"));
        info.setResolutionLevel(obj.optInt("resolution"));
        info.setSound(obj.optInt("voiceStatus"));
        return info;
    }

    public void resetToken(){
        try {
            // Throws if the token is not JSON object text; the error is printed and the token
            // keeps its old value.
            JSONObject obj = new JSONObject(token);
            obj.put("sessionId", sessionId);
            // Math.random() * 100000 lies in [0, 100000), and Math.ceil rounds it up, so 42317.2
            // becomes 42318.0.
            double temp = Math.random() * 100000;
            obj.put("userId", Math.ceil(temp));
            this.token = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setCompatGameQualityInfo(GameQualityInfo compatGameQualityInfo) {
        this.compatGameQualityInfo = compatGameQualityInfo;
    }

    public void setDefaultGameQualityIndex(int defaultGameQualityIndex) {
        this.defaultGameQualityIndex = defaultGameQualityIndex;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setGameQualityInfos(List<GameQualityInfo> gameQualityInfos) {
        this.gameQualityInfos = gameQualityInfos;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLoadImagePath(String loadImagePath) {
        this.loadImagePath = loadImagePath;
    }

    public void setMarketingDeviceId(String marketingDeviceId) {
        this.marketingDeviceId = marketingDeviceId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setQueueInfo(QueueRankInfoInner queueInfo) {
        this.queueInfo = queueInfo;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUsedTime(int usedTime) {
        this.usedTime = usedTime;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original checked exception is thrown unchanged. The RuntimeException return type only
        // lets callers write a throw statement.
        throw (T) thrown;
    }
}
