/*
 * Serializable holder for an errorIds string and an int isOpenNewTable, each with a getter and
 * setter; EditDiary carries one as its errorInfo.
 */
package com.seltafen.xiaoyin.model;

import java.io.Serializable;

public class ErrorInfo implements Serializable{

    private String deleteIds;
    private String errorIds;
    private int isOpenNewTable;

    public String getErrorIds() {
        return this.errorIds;
    }

    public int getIsOpenNewTable() {
        return this.isOpenNewTable;
    }

    public void setErrorIds(String errorIds) {
        this.errorIds = errorIds;
    }

    public void setIsOpenNewTable(int isOpenNewTable) {
        this.isOpenNewTable = isOpenNewTable;
    }
}
