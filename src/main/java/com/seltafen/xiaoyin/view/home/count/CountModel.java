/*
 * Data for the stats page's bar chart: a title plus value and label arrays that are handed
 * together to barChart.setData.
 */
package com.seltafen.xiaoyin.view.home.count;

import android.text.SpannableStringBuilder;

import java.io.Serializable;

public class CountModel implements Serializable {
    private SpannableStringBuilder durationTitle;
    private float[] dataList;
    private String[] dataTextList;

    public float[] getDataList() {
        return this.dataList;
    }

    public String[] getDataTextList() {
        return this.dataTextList;
    }

    public SpannableStringBuilder getDurationTitle() {
        SpannableStringBuilder title = this.durationTitle;
        // A missing title yields a new empty builder that is not stored, so setText never receives
        // null and each call returns a fresh builder.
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
