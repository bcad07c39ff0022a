/*
 * Serializable holder for a single inviteKeyValue string, read and written through one plain
 * getter and setter pair.
 */
package com.seltafen.xiaoyin.model;

import java.io.Serializable;

public class ActivityInfo implements Serializable{

    private String inviteKeyValue;

    public String getInviteKeyValue() {
        return inviteKeyValue;
    }

    public void setInviteKeyValue(String inviteKeyValue) {
        this.inviteKeyValue = inviteKeyValue;
    }
}
