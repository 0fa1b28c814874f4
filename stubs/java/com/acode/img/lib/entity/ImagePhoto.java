// Stand-in for the acode image library's ImagePhoto (com.acode.img.lib.entity): one picked photo and its upload state.
package com.acode.img.lib.entity;

import java.io.Serializable;

public class ImagePhoto implements Serializable {
    public static final String ICON = "icon";
    public static final String PROGRESS = "progress";

    private int id;
    private String path;
    private boolean select;
    private String url;
    private String type;
    private int progress;

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** The file to upload. The stand-in keeps photos as they are, so this is the photo's own file. */
    public String getCompressPath() {
        return path;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public String toString() {
        return "ImagePhoto{id=" + id + ", path='" + path + "', url='" + url + "'}";
    }
}
