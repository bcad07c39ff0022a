/*
 * Maps one row of table Font. Every field is a @DbColumn of the same name, and mid is the primary
 * key while id is stored as an ordinary column beside it. Each row holds boldFontName,
 * regularFontName and webviewFontName strings, along with a preview image, a pinyin name, a size,
 * a fee and a payType. The class has no query or persistence code of its own, only getters and
 * setters that copy values in and out.
 */
package com.seltafen.xiaoyin.model;

import java.io.Serializable;

import app.data.DbColumn;
import app.data.PrimaryKey;
import app.data.Table;

@Table(tableName = "Font")
public class Font implements Serializable {

    @DbColumn(column = "boldFontName")
    private String boldFontName;
    @DbColumn(column = "createDate")
    private long createDate;
    /**
     * fee is a float, while Amount keeps its prices as strings; a float cannot hold every decimal
     * exactly, so 0.1f is slightly off from 0.1.
     */
    @DbColumn(column = "fee")
    private float fee;
    @DbColumn(column = "id")
    private int id;
    /**
     * isEnable and isSelected are ints rather than booleans, and nothing here restricts them to 0
     * or 1.
     */
    @DbColumn(column = "isEnable")
    private int isEnable;
    @DbColumn(column = "isSelected")
    private int isSelected;
    @PrimaryKey(column = "mid")
    private int mid;
    @DbColumn(column = "name")
    private String name;
    @DbColumn(column = "namePinyin")
    private String namePinyin;
    @DbColumn(column = "payType")
    private int payType;
    @DbColumn(column = "previewImage")
    private String previewImage;
    @DbColumn(column = "regularFontName")
    private String regularFontName;
    /**
     * size is a long here, while LocalMedia keeps its size as an int.
     */
    @DbColumn(column = "size")
    private long size;
    /**
     * Font defines no compareTo, so unlike Book it has no natural order by sort.
     */
    @DbColumn(column = "sort")
    private long sort;
    @DbColumn(column = "syncTimestamp")
    private long syncTimestamp;
    @DbColumn(column = "webviewFontName")
    private String webviewFontName;

    public String getBoldFontName() {
        return boldFontName;
    }

    public long getCreateDate() {
        return createDate;
    }

    public float getFee() {
        return fee;
    }

    public int getId() {
        return id;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public int getMid() {
        return mid;
    }

    public String getName() {
        return name;
    }

    public String getNamePinyin() {
        return namePinyin;
    }

    public int getPayType() {
        return payType;
    }

    public String getPreviewImage() {
        return previewImage;
    }

    public String getRegularFontName() {
        return regularFontName;
    }

    public long getSize() {
        return size;
    }

    public long getSort() {
        return sort;
    }

    public long getSyncTimestamp() {
        return syncTimestamp;
    }

    public String getWebviewFontName() {
        return webviewFontName;
    }

    public void setBoldFontName(String boldFontName) {
        this.boldFontName = boldFontName;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setFee(float fee) {
        this.fee = fee;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNamePinyin(String namePinyin) {
        this.namePinyin = namePinyin;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setPreviewImage(String previewImage) {
        this.previewImage = previewImage;
    }

    public void setRegularFontName(String regularFontName) {
        this.regularFontName = regularFontName;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSort(long sort) {
        this.sort = sort;
    }

    public void setSyncTimestamp(long syncTimestamp) {
        this.syncTimestamp = syncTimestamp;
    }

    public void setWebviewFontName(String webviewFontName) {
        this.webviewFontName = webviewFontName;
    }
}
