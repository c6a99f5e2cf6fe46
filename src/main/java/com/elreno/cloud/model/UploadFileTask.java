/*
 * Tracks one file upload: the target device id as a string, the FileInfo being sent, its progress
 * and a success flag, all set through plain setters.
 */
package com.elreno.cloud.model;

public class UploadFileTask {

    private String deviceId;
    private FileInfo fileInfo;
    /**
     * Starts at -1, so a task that never reported progress reads differently from one that
     * reported 0.
     */
    private int progress = -1;
    private boolean isSuccess;

    public String getDeviceId() {
        return deviceId;
    }

    public FileInfo getFileInfo() {
        return fileInfo;
    }


    public int getProgress() {
        return progress;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFileInfo(FileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
