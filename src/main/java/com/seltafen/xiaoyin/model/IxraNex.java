/*
 * Maps one row with colors, fileName and template strings and an int type, alongside the same
 * createDate, isEnable, name, namePinyin, sort and syncTimestamp columns that Font has. The class
 * only stores and returns values, and each setter copies its argument straight into the field
 * without checks.
 */
package com.seltafen.xiaoyin.model;

import java.io.Serializable;

import app.data.DbColumn;
import app.data.PrimaryKey;
import app.data.Table;

/**
 * Stored in table IxraNex with mid as primary key. id is an ordinary column kept separately
 * from mid.
 */
@Table(tableName = "IxraNex")
public class IxraNex implements Serializable {
    /**
     * TYPE_MULTI (2) and TYPE_SINGLE (1) sit beside the int type field, yet setType accepts any
     * int, so a stored 0 or 3 passes through unchanged.
     */
    public static final int TYPE_MULTI=2;
    public static final int TYPE_SINGLE=1;
    @DbColumn(column = "colors")
    private String colors;
    @DbColumn(column = "createDate")
    private long createDate;
    @DbColumn(column = "fileName")
    private String fileName;
    @DbColumn(column = "id")
    private int id;
    @DbColumn(column = "isEnable")
    private int isEnable;
    /**
     * A new instance has mid 0 and id 0 until they are set, so two unsaved instances carry the
     * same key.
     */
    @PrimaryKey(column = "mid")
    private int mid;
    @DbColumn(column = "name")
    private String name;
    @DbColumn(column = "namePinyin")
    private String namePinyin;
    /**
     * There is no compareTo here, so IxraNex has no natural order by sort.
     */
    @DbColumn(column = "sort")
    private long sort;
    @DbColumn(column = "syncTimestamp")
    private long syncTimestamp;
    @DbColumn(column = "template")
    private String template;
    /**
     * type is a plain column, and nothing in the class ties its value to colors or template.
     */
    @DbColumn(column = "type")
    private int type;


    public String getColors() {
        return colors;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getFileName() {
        return fileName;
    }

    public int getId() {
        return id;
    }

    public int getIsEnable() {
        return isEnable;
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

    public long getSort() {
        return sort;
    }

    public long getSyncTimestamp() {
        return syncTimestamp;
    }

    public String getTemplate() {
        return template;
    }

    public int getType() {
        return type;
    }

    public void setColors(String colors) {
        this.colors = colors;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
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

    public void setSort(long sort) {
        this.sort = sort;
    }

    public void setSyncTimestamp(long syncTimestamp) {
        this.syncTimestamp = syncTimestamp;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public void setType(int type) {
        this.type = type;
    }
}
