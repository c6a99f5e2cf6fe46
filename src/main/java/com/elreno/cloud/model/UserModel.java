package com.elreno.cloud.model;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user as the server sends it. An empty token means the login needs an SMS check
 * first; headPortrait starts as an empty string, so it is never null when the key is absent.
 */
public class UserModel {

    /**
     * The "" default holds only when the key is absent from the response.
     */
    @SerializedName("Token")
    private String token = "";
    /**
     * Numeric fields read 0 when their key is absent.
     */
    @SerializedName("GId")
    private int gId;
    @SerializedName("Mobile")
    private String mobile = "";
    /**
     * Unlike the other strings, userName has no default, so it is null when the key is absent.
     */
    @SerializedName("UserName")
    private String userName;
    @SerializedName("HeadPortrait")
    private String headPortrait = "";
    @SerializedName("DeviceNumber")
    private int deviceNumber;
    @SerializedName("ThirdId")
    private int thirdId;

    public String getToken() {
        return token;
    }

    public int getGId() {
        return gId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public int getDeviceNumber() {
        return deviceNumber;
    }

    public int getThirdId() {
        return thirdId;
    }
}
