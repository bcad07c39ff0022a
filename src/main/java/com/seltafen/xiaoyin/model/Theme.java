/*
 * Maps one row of the Theme table through the app.data annotations and serves its color values.
 * Most colors live in the colors column as a single JSON object. The first color getter parses it
 * with Gson into the unannotated colorMap cache, and later calls read that map. setColors clears
 * the cache so the next getter parses again, while setColorMap replaces the cache and rewrites
 * colors from it, keeping the two in step. bgType, with the BG_TYPE_* values, sits beside bgValue
 * to describe the background.
 */
package com.seltafen.xiaoyin.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import app.data.DbColumn;
import app.data.PrimaryKey;
import app.data.Table;

/**
 * 主题表
 */
@Table(tableName = "Theme")
public class Theme implements Serializable {

    /**
     * Carries no column annotation, unlike the fields below; it is a parsed view of colors,
     * rebuilt from that string whenever it is null.
     */
    private Map<String, String> colorMap;

    /**
     * The primary key is mid; the id column further down is a separate plain column.
     */
    @PrimaryKey(column = "mid")
    private int mid;//数据库id

    @DbColumn(column = "cardColor")
    private String cardColor;//卡片色

    @DbColumn(column = "colors")
    private String colors;//颜色部分的集合 Json

    @DbColumn(column = "name")
    private String name;//主题名称

    @DbColumn(column = "sort")
    private long sort;//排序

    @DbColumn(column = "localId")
    private String localId;//本地id

    @DbColumn(column = "id")
    private int id;

    @DbColumn(column = "nightMode")
    private int nightMode;//夜间模式

    @DbColumn(column = "bgType")
    private int bgType;//背景类型，取值见 BG_TYPE_*

    /**
     * Values for bgType; setBgType stores any int without checking it against these.
     */
    public static final int BG_TYPE_COLOR = 0;//颜色
    public static final int BG_TYPE_IMG = 1;//图片
    public static final int BG_TYPE_COLORFUL = 2;//多彩色

    @DbColumn(column = "bgValue")
    private String bgValue;//背景值

    @DbColumn(column = "freeRequest")
    private String freeRequest;

    @DbColumn(column = "isEnable")
    private int isEnable;//是否启用


    @DbColumn(column = "flags")
    private int flags;

    @DbColumn(column = "createDate")
    private long createDate;//创建时间

    @DbColumn(column = "groupName")
    private String groupName;//分组名

    @DbColumn(column = "syncTimestamp")
    private long syncTimestamp;//同步时间戳

    /**
     * Returns at once when a non-empty map is cached. The getters call it only while colorMap is
     * null, so a map that parsed to empty stays cached until setColors clears it.
     */
    private void initColorMap() {
        if (colorMap != null && colorMap.size() > 0) {
            return;
        }

        // A parse failure is only printed; if colorMap is still null afterwards, an empty map is
        // used.
        try {
            // With colors null, Gson returns null rather than throwing. Example:
            // {"tabColor":"FFFFFF"} gives a map from which getTabColor reads "FFFFFF".
            colorMap = new Gson().fromJson(colors, Map.class);
        }catch (Exception exc)
        {
            exc.printStackTrace();
        }
        if (colorMap == null) {
            colorMap = new HashMap<>();
        }
    }

    //以下颜色均从 colors 解析出的 colorMap 中读取
    public String getEditBarColor() {
        // Both branches read the same key, so a key absent from colors yields null; the parse runs
        // only on the first call after colors changes.
        if (colorMap == null) {
            initColorMap();
            return colorMap.get("editBarColor");
        }
        return colorMap.get("editBarColor");
    }

    /**
     * Unlike the other color getters, this one never returns null or empty: a missing or ""
     * highlightColor key gives the fixed string "D1C9B8". Example: colors {"themeColor":"FFFFFF"}
     * gives "D1C9B8" here and "FFFFFF" from getThemeColor.
     */
    public String getHighlightColor()
    {
        if(colorMap==null)
        {
            initColorMap();
        }
        String color=colorMap.get("highlightColor");
        if(TextUtils.isEmpty(color))
        {
            color = "D1C9B8";
        }
        return color;
    }

    public String getTabColor() {
        if (colorMap == null) {
            initColorMap();
            return colorMap.get("tabColor");
        }
        return colorMap.get("tabColor");
    }

    public String getThemeColor() {
        if (colorMap == null) {
            initColorMap();
            return colorMap.get("themeColor");
        }
        return colorMap.get("themeColor");
    }

    public String getThemeTextColor() {
        if (colorMap == null) {
            initColorMap();
            return colorMap.get("themeTextColor");
        }
        return colorMap.get("themeTextColor");
    }

    /**
     * Writes the map back into colors so both fields match. Passing null stores the JSON text
     * "null", which the next getter parses back to null and then to an empty map.
     */
    public void setColorMap(Map<String, String> colorMap) {
        this.colorMap = colorMap;
        this.colors = new Gson().toJson(colorMap);
    }

    public int getBgType() {
        return bgType;
    }

    public String getBgValue() {
        return bgValue;
    }

    public String getCardColor() {
        return cardColor;
    }

    /**
     * Returns the raw JSON text; after setColorMap it holds Gson's serialization of that map.
     */
    public String getColors() {
        return colors;
    }

    public long getCreateDate() {
        return createDate;
    }

    public int getFlags() {
        return flags;
    }

    public String getFreeRequest() {
        return freeRequest;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getId() {
        return id;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public String getLocalId() {
        return localId;
    }

    public int getMid() {
        return mid;
    }

    public String getName() {
        return name;
    }

    public int getNightMode() {
        return nightMode;
    }

    public long getSort() {
        return sort;
    }

    public long getSyncTimestamp() {
        return syncTimestamp;
    }

    public void setBgType(int bgType) {
        this.bgType = bgType;
    }

    public void setBgValue(String bgValue) {
        this.bgValue = bgValue;
    }

    public void setCardColor(String cardColor) {
        this.cardColor = cardColor;
    }

    /**
     * The JSON string changes here and a colorMap already loaded is cleared, so the getters parse
     * the new colors.
     */
    public void setColors(String colors) {
        this.colors = colors;
        this.colorMap = null;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setFreeRequest(String freeRequest) {
        this.freeRequest = freeRequest;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNightMode(int nightMode) {
        this.nightMode = nightMode;
    }

    public void setSort(long sort) {
        this.sort = sort;
    }

    public void setSyncTimestamp(long syncTimestamp) {
        this.syncTimestamp = syncTimestamp;
    }
}
