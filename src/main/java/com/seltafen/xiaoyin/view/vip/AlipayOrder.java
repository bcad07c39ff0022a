/*
 * Serializable holder that pairs an order id with a pay body string; both fields start null and
 * are only set and read through the plain accessors below.
 */
package com.seltafen.xiaoyin.view.vip;

import java.io.Serializable;

public class AlipayOrder implements Serializable {

    private String orderId;
    private String payBodyValue;

    public String getOrderId() {
        return orderId;
    }

    public String getPayBodyValue() {
        return payBodyValue;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayBodyValue(String payBodyValue) {
        this.payBodyValue = payBodyValue;
    }

}
