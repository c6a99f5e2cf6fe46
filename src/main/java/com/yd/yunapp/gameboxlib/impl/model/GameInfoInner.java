/*
 * An internal model of a game entry with metadata, links and play-time counters. canPlay and
 * getRemainingTime are both derived from totalTime and usedTime. createSimpleObject copies a
 * subset of the fields into the public GameInfo type. The setters store values as given, including
 * the snapshot list reference.
 */
package com.yd.yunapp.gameboxlib.impl.model;

import com.yd.yunapp.gameboxlib.GameInfo;

import java.util.List;

public class GameInfoInner {

    private int gid;
    private String pkgName;
    private String demoPkgName;
    private String name;
    private int size;
    private String iconUrl;

    private String description;
    private String downloadUrl;
    private List<String> snapshotUrl;
    private String bannerUrl;

    private int playCount;
    private int totalTime;
    private int usedTime;

    /**
     * 游戏是否可以玩
     */
    public boolean canPlay() {
        // The comparison is strict, so with totalTime 0 and usedTime 0 the game cannot be played.
        return usedTime < totalTime;
    }


    /**
     * Copies gid, name, pkgName, downloadUrl, iconUrl, the three counters and size. description,
     * bannerUrl, demoPkgName and snapshotUrl are not copied.
     */
    public GameInfo createSimpleObject(){
        GameInfo gameInfo = new GameInfo();
        gameInfo.gid = gid;
        gameInfo.downloadUrl = downloadUrl;
        gameInfo.name = name;
        gameInfo.pkgName = pkgName;
        gameInfo.iconUrl = iconUrl;

        gameInfo.playCount = playCount;
        gameInfo.totalTime = totalTime;
        gameInfo.usedTime = usedTime;
        gameInfo.size = size;

        return gameInfo;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getDemoPkgName() {
        return demoPkgName;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getGid() {
        return gid;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getPkgName() {
        return pkgName;
    }

    public int getPlayCount() {
        return playCount;
    }

    public int getRemainingTime() {
        // Goes negative when usedTime exceeds totalTime; for example, 50 total and 60 used gives
        // -10. canPlay is false exactly when this value is zero or less.
        return totalTime - usedTime;
    }

    public int getSize() {
        return size;
    }

    public List<String> getSnapshotUrl() {
        return snapshotUrl;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public int getUsedTime() {
        return usedTime;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setDemoPkgName(String demoPkgName) {
        this.demoPkgName = demoPkgName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setSnapshotUrl(List<String> snapshotUrl) {
        // Keeps the caller's list itself, so later changes to that list show through
        // getSnapshotUrl.
        this.snapshotUrl = snapshotUrl;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public void setUsedTime(int usedTime) {
        this.usedTime = usedTime;
    }

    @Override
    public String toString() {
        // The text is labelled GameInfo, and gid is wrapped in quotes even though it is an int.
        final StringBuffer sb = new StringBuffer("GameInfo{");
        sb.append("gid=").append('\'').append(gid).append('\'');
        sb.append(", pkgName='").append(pkgName).append('\'');
        sb.append(", name='").append(name).append('\'');
        sb.append(", size=").append(size);
        sb.append(", iconUrl='").append(iconUrl).append('\'');
        sb.append(", bannerUrl='").append(bannerUrl).append('\'');
        sb.append(", desc='").append(description).append('\'');
        sb.append(", downloadUrl='").append(downloadUrl).append('\'');
        sb.append(", snapshotUrl=").append(snapshotUrl);
        sb.append(", playCount=").append(playCount);
        sb.append(", totalTime=").append(totalTime);
        sb.append(", usedTime=").append(usedTime);
        sb.append('}');
        return sb.toString();
    }
}
