/*
 * Holds one user group record as a mutable bean: each private field has one getter that returns it
 * and one setter that replaces it, with no checks, conversions or derived values. Until set, int
 * and long fields read 0 and String fields read null.
 */
package com.yd.yunapp.gameboxlib.impl.model;

public class UserGroups {
    private int id;
    private String code;
    private String name;
    private String rootGroupCode;
    private String ak;
    private String sk;
    /**
     * olock is an int, so an absent value reads as 0 rather than null.
     */
    private int olock;
    private String tag1;
    private String tag2;
    private String tag3;
    private String tag4;
    private String createdBy;
    /**
     * createTime and updateTime are longs passed through unchanged; no unit or zone is applied
     * here.
     */
    private long createTime;
    private String updatedBy;
    private long updateTime;
    private String des;
    /**
     * enableAlert, vmCount and the other String fields keep whatever text they are given, so a
     * count-like value such as vmCount needs parsing before numeric use.
     */
    private String enableAlert;
    private String defaultRomCode;
    private String vmCount;
    private String defaultPatches;
    private String defaultConfigFileUrl;

    /**
     * Getters return the stored reference itself, so a null set earlier comes back as null.
     */
    public String getAk() {
        return ak;
    }

    public String getCode() {
        return code;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getDefaultConfigFileUrl() {
        return defaultConfigFileUrl;
    }

    public String getDefaultPatches() {
        return defaultPatches;
    }

    public String getDefaultRomCode() {
        return defaultRomCode;
    }

    public String getDes() {
        return des;
    }

    public String getEnableAlert() {
        return enableAlert;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getOlock() {
        return olock;
    }

    public String getRootGroupCode() {
        return rootGroupCode;
    }

    public String getSk() {
        return sk;
    }

    public String getTag1() {
        return tag1;
    }

    public String getTag2() {
        return tag2;
    }

    public String getTag3() {
        return tag3;
    }

    public String getTag4() {
        return tag4;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public String getVmCount() {
        return vmCount;
    }

    /**
     * Setters accept any value, including null or empty strings, and a later call simply replaces
     * the earlier one.
     */
    public void setAk(String ak) {
        this.ak = ak;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setDefaultConfigFileUrl(String defaultConfigFileUrl) {
        this.defaultConfigFileUrl = defaultConfigFileUrl;
    }

    public void setDefaultPatches(String defaultPatches) {
        this.defaultPatches = defaultPatches;
    }

    public void setDefaultRomCode(String defaultRomCode) {
        this.defaultRomCode = defaultRomCode;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setEnableAlert(String enableAlert) {
        this.enableAlert = enableAlert;
    }

    /**
     * id is an int with no uniqueness or range check here; 0 is both the default and a legal value
     * to set.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOlock(int olock) {
        this.olock = olock;
    }

    public void setRootGroupCode(String rootGroupCode) {
        this.rootGroupCode = rootGroupCode;
    }

    public void setSk(String sk) {
        this.sk = sk;
    }

    public void setTag1(String tag1) {
        this.tag1 = tag1;
    }

    public void setTag2(String tag2) {
        this.tag2 = tag2;
    }

    public void setTag3(String tag3) {
        this.tag3 = tag3;
    }

    public void setTag4(String tag4) {
        this.tag4 = tag4;
    }

    /**
     * Like setCreateTime, stores the long as given; nothing keeps updateTime at or after
     * createTime.
     */
    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public void setVmCount(String vmCount) {
        this.vmCount = vmCount;
    }
}
