package com.seltafen.xiaoyin.view.home.count;

import android.text.SpannableStringBuilder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The map starts empty rather than null, but setDataMap can replace it with null.
 */
public class DayChartModel  implements Serializable {
    private Map<String,Integer> dataMap = new HashMap<>();
    private SpannableStringBuilder title;

    public Map<String, Integer> getDataMap() {
        return this.dataMap;
    }

    /**
     * Never returns null. An unset title yields a new empty builder on each call.
     */
    public SpannableStringBuilder getTitle() {
        SpannableStringBuilder currentTitle = this.title;
        return currentTitle == null ? new SpannableStringBuilder() : currentTitle;
    }

    public void setDataMap(Map<String, Integer> dataMap) {
        this.dataMap = dataMap;
    }
    public void setTitle(SpannableStringBuilder title) {
        this.title = title;
    }

}
