/*
 * Describes one media attachment by local id, size, type code and file name. It is a plain
 * serializable holder whose setters store values as given, with no checks.
 */
package com.seltafen.xiaoyin.model;

import java.io.Serializable;

public class MediaList implements Serializable {

    /**
     * These are the codes for type. Because type starts at TYPE_IMG, a MediaList that never had
     * setType called reads as an image. Nothing stops other ints from being stored.
     */
    public static final int TYPE_IMG = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;
    public static final int TYPE_FILE = 4;


    private String localId;

    /**
     * 文件大小
     */
    private int size;
    /**
     * 类型 1图片  2视频  3音频 4文件
     */
    private int type = 1;
    /**
     * 文件名
     */
    private String fileName;

    public String getFileName() {
        return fileName;
    }

    public String getLocalId() {
        return localId;
    }

    public int getSize() {
        return size;
    }

    public int getType() {
        return type;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setType(int type) {
        this.type = type;
    }
}
