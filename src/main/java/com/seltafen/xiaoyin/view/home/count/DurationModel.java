package com.seltafen.xiaoyin.view.home.count;

import android.text.SpannableStringBuilder;

import java.io.Serializable;

/**
 * Data for the line chart, with the same shape as CountModel. The arrays are kept by reference,
 * not copied.
 */
public class DurationModel implements Serializable {
    private SpannableStringBuilder durationTitle;
    private float[] dataList;
    private String[] dataTextList;

    public float[] getDataList() {
        return this.dataList;
    }

    public String[] getDataTextList() {
        return this.dataTextList;
    }

    /**
     * Never returns null. When unset, each call returns a new empty builder.
     */
    public SpannableStringBuilder getDurationTitle() {
        SpannableStringBuilder title = this.durationTitle;
        return title == null ? new SpannableStringBuilder() : title;
    }

    public void setDataList(float[] dataList) {
        this.dataList = dataList;
    }

    public void setDataTextList(String[] dataTextList) {
        this.dataTextList = dataTextList;
    }

    public void setDurationTitle(SpannableStringBuilder durationTitle) {
        this.durationTitle = durationTitle;
    }
}
