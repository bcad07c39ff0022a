/*
 * Serializable holder for one image or video: its local id, size, type code and filename, each
 * read and written through plain accessors.
 */
package com.seltafen.xiaoyin.model;

import java.io.Serializable;

public class MediaType implements Serializable {

    /**
     * TYPE_UPLOAD and TYPE_IMAGE are both 1, so a bare number doesn't say which set it belongs to.
     * Here type starts at 0, which matches neither TYPE_IMAGE nor TYPE_VIDEO until setType is
     * called.
     */
    public static final int TYPE_NOT_UPLOAD = 0;
    public static final int TYPE_UPLOAD = 1;

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    private String localId;

    /**
     * 文件大小
     */
    private int size;
    /**
     * 类型 1图片  2视频
     */
    private int type;
    /**
     * 文件名
     */
    private String filename;

    public String getFilename() {
        return filename;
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

    public void setFilename(String filename) {
        this.filename = filename;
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
