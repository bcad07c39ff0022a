/*
 * Carries two int counters, comments and notifications. Both start at 0 and change only through
 * the setters, and the fixed serialVersionUID keeps serialized copies compatible across compatible
 * class edits.
 */
package com.seltafen.xiaoyin.model;

import java.io.Serializable;

public class MessageCount implements Serializable {

    private static final long serialVersionUID = -141133191491141254L;

    private int commentCount;

    private int notificationCount;


    public int getCommentCount() {
        return commentCount;
    }

    public int getNotificationCount() {
        return notificationCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setNotificationCount(int notificationCount) {
        this.notificationCount = notificationCount;
    }
}
