/*
 * Carries a set of price strings, one per term (forever, half year, month, year), each beside a
 * matching PrePrice string, with extra sign price pairs for month and year, plus an int seconds
 * and a tip. Prices stay as text, so any arithmetic needs parsing by the caller, and a price that
 * was never set is null rather than zero. isSub is the only method that tests a field instead of
 * just returning it.
 */
package com.seltafen.xiaoyin.model;

import java.io.Serializable;

public class Amount implements Serializable {

    private String foreverPrePrice;
    private String foreverPrice;
    private String halfYearPrePrice;
    private String halfYearPrice;
    private String monthPrePrice;
    private String monthPrice;
    private String monthSignPrePrice;
    private String monthSignPrice;
    private String payForSign;//1 或 2 表示连续订阅
    /**
     * seconds is the only numeric field and stays 0 when it is never set.
     */
    private int seconds;
    private String tip;
    private String yearPrePrice;
    private String yearPrice;
    private String yearSignPrePrice;
    private String yearSignPrice;

    public String getForeverPrePrice() {
        return foreverPrePrice;
    }

    public String getForeverPrice() {
        return foreverPrice;
    }

    public String getHalfYearPrePrice() {
        return halfYearPrePrice;
    }

    public String getHalfYearPrice() {
        return halfYearPrice;
    }

    public String getMonthPrePrice() {
        return monthPrePrice;
    }

    public String getMonthPrice() {
        return monthPrice;
    }

    public String getMonthSignPrePrice() {
        return monthSignPrePrice;
    }

    public String getMonthSignPrice() {
        return monthSignPrice;
    }

    public String getPayForSign() {
        return payForSign;
    }

    public int getSeconds() {
        return seconds;
    }

    public String getTip() {
        return tip;
    }

    public String getYearPrePrice() {
        return yearPrePrice;
    }

    public String getYearPrice() {
        return yearPrice;
    }

    public String getYearSignPrePrice() {
        return yearSignPrePrice;
    }

    public String getYearSignPrice() {
        return yearSignPrice;
    }

    /**
     * Calling equalsIgnoreCase on the literal means a null payForSign returns false instead of
     * throwing; "1" or "2" give true, while "0", "3" or " 1" with a leading space give false.
     */
    public boolean isSub() {
        return "1".equalsIgnoreCase(payForSign) || "2".equalsIgnoreCase(payForSign);
    }

    public void setForeverPrePrice(String foreverPrePrice) {
        this.foreverPrePrice = foreverPrePrice;
    }

    public void setForeverPrice(String foreverPrice) {
        this.foreverPrice = foreverPrice;
    }

    public void setHalfYearPrePrice(String halfYearPrePrice) {
        this.halfYearPrePrice = halfYearPrePrice;
    }

    public void setHalfYearPrice(String halfYearPrice) {
        this.halfYearPrice = halfYearPrice;
    }

    public void setMonthPrePrice(String monthPrePrice) {
        this.monthPrePrice = monthPrePrice;
    }

    public void setMonthPrice(String monthPrice) {
        this.monthPrice = monthPrice;
    }

    public void setMonthSignPrePrice(String monthSignPrePrice) {
        this.monthSignPrePrice = monthSignPrePrice;
    }

    public void setMonthSignPrice(String monthSignPrice) {
        this.monthSignPrice = monthSignPrice;
    }

    public void setPayForSign(String payForSign) {
        this.payForSign = payForSign;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setYearPrePrice(String yearPrePrice) {
        this.yearPrePrice = yearPrePrice;
    }

    public void setYearPrice(String yearPrice) {
        this.yearPrice = yearPrice;
    }

    public void setYearSignPrePrice(String yearSignPrePrice) {
        this.yearSignPrePrice = yearSignPrePrice;
    }

    public void setYearSignPrice(String yearSignPrice) {
        this.yearSignPrice = yearSignPrice;
    }
}
