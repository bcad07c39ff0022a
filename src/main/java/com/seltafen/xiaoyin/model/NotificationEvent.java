/*
 * Holds the button attached to a notification event: its text, an int buttonType and a runValue
 * string. Notification.getEvent produces it by parsing activityJson.
 */
package com.seltafen.xiaoyin.model;

import java.io.Serializable;

public class NotificationEvent implements Serializable {

    private String buttonText;
    private int buttonType;
    private String runValue;

    public String getButtonText() {
        return buttonText;
    }

    public int getButtonType() {
        return buttonType;
    }

    public String getRunValue() {
        return runValue;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setButtonType(int buttonType) {
        this.buttonType = buttonType;
    }

    public void setRunValue(String runValue) {
        this.runValue = runValue;
    }
}
