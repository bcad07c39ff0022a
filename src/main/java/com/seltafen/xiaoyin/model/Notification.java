/*
 * Holds one message row from the Notification table, keyed by the local mid. Its id, type,
 * recipient guid, text, image, link and read flag are stored as separate columns. An optional
 * activityJson column carries a NotificationEvent as JSON. getEvent parses that JSON on first
 * request and keeps the result in an unpersisted field, so later calls on the same instance reuse
 * it.
 */
package com.seltafen.xiaoyin.model;

import android.text.TextUtils;

import java.io.Serializable;

import app.model.util.JsonUtils;

import app.data.DbColumn;
import app.data.PrimaryKey;
import app.data.Table;

@Table(tableName = "Notification")
public class Notification implements Serializable {

    private static final long serialVersionUID = -334414718494192108L;

    /**
     * Codes for type, matching the 1, 2 and 3 named in that field's comment. type is a plain int,
     * so other values are stored unchecked.
     */
    public static final int TYPE_ALERT = 1;
    public static final int TYPE_AD = 2;
    public static final int TYPE_EVENT = 3;

    /**
     * Local primary key, separate from the id column. The two are set independently and neither is
     * derived from the other.
     */
    @PrimaryKey(column = "mid")
    private int mid;
    /**
     * 通知id
     */
    @DbColumn(column = "id")
    private int id;
    /**
     * 类型（1为提示,2为广告,3为活动）
     */
    @DbColumn(column = "type")
    private int type;
    /**
     * 接收用户Guid
     */
    @DbColumn(column = "toUserGuid")
    private String toUserGuid;
    /**
     * 消息标题
     */
    @DbColumn(column = "title")
    private String title;
    /**
     * 消息内容
     */
    @DbColumn(column = "content")
    private String content;
    /**
     * 消息创建日期
     */
    @DbColumn(column = "createDate")
    private long createDate;
    /**
     * 消息内容图片地址
     */
    @DbColumn(column = "contentImg")
    private String contentImg;
    /**
     * 跳转地址
     */
    @DbColumn(column = "url")
    private String url;
    /**
     * 0未阅读 1已阅读
     */
    @DbColumn(column = "isReaded")
    private int isReaded;


    /**
     * Raw event JSON. setActivityJson replaces this text but leaves any event already cached in
     * mEvent, so once getEvent has parsed once, it keeps returning the earlier event.
     */
    @DbColumn(column = "activityJson")
    private String activityJson;

    /**
     * mEvent has no DbColumn, so it is never written to the table. It stays null until getEvent
     * parses activityJson.
     */
    private NotificationEvent mEvent;

    public String getActivityJson() {
        return activityJson;
    }

    /**
     * Returns the cached event when there is one, and null when activityJson is null or empty.
     * Otherwise it parses activityJson with JsonUtils.fromJson2 and stores the result. A null
     * parse result leaves mEvent null, so the next call parses again.
     */
    public NotificationEvent getEvent() {
        if (mEvent != null) {
            return mEvent;
        }
        if (TextUtils.isEmpty(activityJson)) {
            return null;
        }
        mEvent = JsonUtils.fromJson2(activityJson, NotificationEvent.class);
        return mEvent;
    }


    public String getContent() {
        return content;
    }

    public String getContentImg() {
        return contentImg;
    }

    public long getCreateDate() {
        return createDate;
    }

    public int getId() {
        return id;
    }

    public int getIsReaded() {
        return isReaded;
    }

    public int getMid() {
        return mid;
    }

    public String getTitle() {
        return title;
    }

    public String getToUserGuid() {
        return toUserGuid;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setActivityJson(String activityJson) {
        this.activityJson = activityJson;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentImg(String contentImg) {
        this.contentImg = contentImg;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsReaded(int isReaded) {
        this.isReaded = isReaded;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToUserGuid(String toUserGuid) {
        this.toUserGuid = toUserGuid;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
