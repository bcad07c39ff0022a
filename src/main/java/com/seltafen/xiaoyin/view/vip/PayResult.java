package com.seltafen.xiaoyin.view.vip;

import java.io.Serializable;

/**
 * The server's answer to an order check: a title and text shown to the user in a dialog.
 */
public class PayResult implements Serializable {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
