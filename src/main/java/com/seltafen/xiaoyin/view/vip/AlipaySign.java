/*
 * Serializable holder for a sign request, carrying an order id, a sign body string and a sign
 * type; each field stays null until its setter runs.
 */
package com.seltafen.xiaoyin.view.vip;

import java.io.Serializable;

public class AlipaySign implements Serializable {

    /**
     * The two constants are candidate values for signType, but setSignType accepts any string and
     * nothing here checks it against them.
     */
    public static final String SignToPay = "SignToPay";

    public static final String PayToSign = "PayToSign";

    private String orderId;

    private String signBodyValue;

    private String signType;

    public String getOrderId() {
        return orderId;
    }

    public String getSignBodyValue() {
        return signBodyValue;
    }

    public String getSignType() {
        return signType;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setSignBodyValue(String signBodyValue) {
        this.signBodyValue = signBodyValue;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

}
