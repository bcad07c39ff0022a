package com.seltafen.xiaoyin.model;

import java.io.Serializable;

/**
 * An announcement from the server, shown on the home screen. type 3 shows a message dialog,
 * types 1 and 2 a guide dialog; url is opened on confirm and imgUrl is the picture, if any.
 */
public class Announcement implements Serializable {

    private long id;
    private int type;
    private String title;
    private String content;
    private String url;
    private String imgUrl;
    private String leftButtonText;
    private String rightButtonText;

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLeftButtonText() {
        return leftButtonText;
    }

    public String getRightButtonText() {
        return rightButtonText;
    }
}
