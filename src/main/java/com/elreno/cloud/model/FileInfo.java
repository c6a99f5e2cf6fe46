/*
 * Describes one entry of a file listing: name, path, an optional drawable or image string, and
 * flags for file, directory and checked state. getIcon and getType derive display choices from
 * these flags, and getBackFileInfo builds a synthetic entry named BACK.
 */
package com.elreno.cloud.model;

import android.graphics.drawable.Drawable;

import com.elreno.cloud.R;

public class FileInfo {
    private String name;
    private String path;
    private String img;
    /**
     * Defaults to true, so every entry counts as a file until setFile(false) is called.
     */
    private boolean isFile = true;
    private boolean isDir;
    private boolean isChecked;
    public static String BACK = "back";

    private Drawable drawable;



    public FileInfo(String name,String path, Drawable drawable) {
        this.name = name;
        this.drawable = drawable;
        this.path=path;
    }

    /**
     * The entry has name BACK, an empty path and isDir true; isFile keeps its default of true, so
     * getType returns 3, since "" does not end with ".apk".
     */
    public static FileInfo getBackFileInfo() {
        FileInfo fileInfo = new FileInfo(BACK,"");
        fileInfo.isDir=true;
        return fileInfo;
    }


    public Drawable getDrawable() {
        return drawable;
    }

    /**
     * Chosen from isDir alone; isFile is not consulted.
     */
    public int getIcon() {
        return isDir?R.drawable.folder:R.drawable.ic_file;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        // A null name is returned as an empty string.
        return name==null?"":name;
    }

    public String getPath() {
        return path;
    }

    /**
     * Returns 1 when isFile is false, 2 for a file whose path ends with ".apk" (case-sensitive),
     * otherwise 3; isDir is not consulted, and path must be non-null whenever isFile is true.
     */
    public int getType() {
        if(isFile) {
            if(path.endsWith(".apk")) {
                return 2;
            }
            return 3;
        }
        return 1;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isDir() {
        return isDir;
    }

    public boolean isFile() {
        return isFile;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public void setDir(boolean isDir) {
        this.isDir = isDir;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setFile(boolean isFile) {
        this.isFile = isFile;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public FileInfo(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
