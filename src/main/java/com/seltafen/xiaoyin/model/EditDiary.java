/*
 * Serializable carrier that bundles a Note under edit with two lists of Notes, one for updates and
 * one for deletes, together with an ErrorInfo, an int isGetNext and a sysBackgroundPath string.
 * The class only stores and returns these values.
 */
package com.seltafen.xiaoyin.model;

import java.io.Serializable;
import java.util.List;

public class EditDiary implements Serializable{

    /**
     * The setters store the list references they are given without copying them, so later changes
     * the caller makes to a list show through these getters.
     */
    private List<Note> deleteList;
    private Note editModel;
    private ErrorInfo errorInfo;
    private int isGetNext;
    private String sysBackgroundPath;
    private List<Note> updateList;

    public List<Note> getDeleteList() {
        return deleteList;
    }

    public Note getEditModel() {
        return editModel;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public int getIsGetNext() {
        return isGetNext;
    }

    public String getSysBackgroundPath() {
        return sysBackgroundPath;
    }

    public List<Note> getUpdateList() {
        return updateList;
    }

    public void setDeleteList(List<Note> deleteList) {
        this.deleteList = deleteList;
    }

    public void setEditModel(Note editModel) {
        this.editModel = editModel;
    }

    public void setErrorInfo(ErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }

    public void setIsGetNext(int isGetNext) {
        this.isGetNext = isGetNext;
    }

    public void setSysBackgroundPath(String sysBackgroundPath) {
        this.sysBackgroundPath = sysBackgroundPath;
    }

    public void setUpdateList(List<Note> updateList) {
        this.updateList = updateList;
    }
}
