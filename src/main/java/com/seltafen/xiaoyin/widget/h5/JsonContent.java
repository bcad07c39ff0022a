/*
 * Plain data holder for the header, footer and note content that DetailWebView turns into JSON
 * with Gson for page scripts, so the field names below become the JSON keys.
 */
package com.seltafen.xiaoyin.widget.h5;

import java.io.Serializable;

public class JsonContent implements Serializable {

    private String title;
    /**
     * Copied from the note; stays 0 when unset.
     */
    private long showDate;
    private String html;
    private String avatarUrl;
    private String nickname;
    private int footerType;
    /**
     * Holds a JSON string itself, so Gson writes it as an escaped string value, for example
     * "{\"name\":\"newspaper\",...}", not as a nested object.
     */
    private String styleTemplate;
    private String titleImageUrl;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getFooterType() {
        return footerType;
    }

    public String getHtml() {
        return html;
    }

    public String getNickname() {
        return nickname;
    }

    public long getShowDate() {
        return showDate;
    }

    public String getStyleTemplate() {
        return styleTemplate;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleImageUrl() {
        return titleImageUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setFooterType(int footerType) {
        this.footerType = footerType;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setShowDate(long showDate) {
        this.showDate = showDate;
    }

    public void setStyleTemplate(String styleTemplate) {
        this.styleTemplate = styleTemplate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleImageUrl(String titleImageUrl) {
        this.titleImageUrl = titleImageUrl;
    }
}
