/*
 * Describes one payment order: id, float amount, notify_url, title, description, a sign flag and
 * an int vipType. It is a serializable holder with plain accessors that store values as given.
 */
package com.seltafen.xiaoyin.model;

import java.io.Serializable;

public class Order implements Serializable {

    /**
     * A fixed serialVersionUID, so serialized Orders stay readable after compatible edits to the
     * class.
     */
    private static final long serialVersionUID = -4875126945214551L;

    private String orderId;

    private float amount;

    private String notify_url;

    private String title;

    private String description;

    /**
     * The field is named isSign, but its accessors are isSign() and setSign(boolean). Under
     * JavaBeans naming, tools that go through the accessors therefore see a property called sign.
     */
    private boolean isSign;

    private int vipType;

    public float getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTitle() {
        return title;
    }

    public int getVipType() {
        return vipType;
    }

    public boolean isSign() {
        return isSign;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setSign(boolean sign) {
        isSign = sign;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }
}
