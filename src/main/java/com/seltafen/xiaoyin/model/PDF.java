/*
 * A plain bean for the app.data annotations: each field carries a column mapping, and the getters
 * and setters hold no logic of their own.
 */
package com.seltafen.xiaoyin.model;

import java.io.Serializable;

import app.data.DbColumn;
import app.data.PrimaryKey;
import app.data.Table;

/**
 * One exported PDF file of a user, stored in the PDF table and read back by app.cache.PdfLoader.
 */
@Table(tableName = "PDF")
public class PDF implements Serializable {

    @PrimaryKey(column = "id")
    private int id;
    /**
     * 文件名
     */
    @DbColumn(column = "name")
    private String name;
    /**
     * 文件路径
     */
    @DbColumn(column = "path")
    private String path;
    /**
     * Plain text like name and path; nothing in this class checks or fills it.
     */
    @DbColumn(column = "userGuid")
    private String userGuid;
    /**
     * File size as text, such as "120KB".
     */
    @DbColumn(column = "size")
    private String size;
    /**
     * Held as a number, unlike size, which is already formatted for display.
     */
    @DbColumn(column = "createDate")
    private long createDate;
    /**
     * Number of notes in the file.
     */
    @DbColumn(column = "count")
    private int count;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUserGuid() {
        return userGuid;
    }

    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
