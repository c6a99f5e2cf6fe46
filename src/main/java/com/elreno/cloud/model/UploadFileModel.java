/*
 * Holds one uploaded file's record: its integer id plus name, size, icon and creation time as
 * strings, with plain getters and setters.
 */
package com.elreno.cloud.model;

public class UploadFileModel {

    /**
     * Values are stored exactly as set; no parsing or formatting of size or time happens here.
     */
    String CreateTime;
    String FileIcon;
    String FileSize;
    int Id;
    String Name;

    public String getCreateTime() {
        return CreateTime;
    }

    public String getFileIcon() {
        return FileIcon;
    }

    public String getFileSize() {
        return FileSize;
    }

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setFileIcon(String fileIcon) {
        FileIcon = fileIcon;
    }

    public void setFileSize(String fileSize) {
        FileSize = fileSize;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setName(String name) {
        Name = name;
    }
}
