/*
 * Serializable holder for two book lists, one of books to delete and one of books to update, plus
 * the int isGetNext; both lists stay null until their setters are called.
 */
package com.seltafen.xiaoyin.view.sync;

import com.seltafen.xiaoyin.model.Book;

import java.io.Serializable;
import java.util.List;

public class EditBook implements Serializable {

    private List<Book> deleteList;
    /**
     * Defaults to 0 until setIsGetNext is called.
     */
    private int isGetNext;
    private List<Book> updateList;

    public List<Book> getDeleteList() {
        return deleteList;
    }

    public int getIsGetNext() {
        return isGetNext;
    }

    public List<Book> getUpdateList() {
        return updateList;
    }

    public void setDeleteList(List<Book> deleteList) {
        this.deleteList = deleteList;
    }

    public void setIsGetNext(int isGetNext) {
        this.isGetNext = isGetNext;
    }

    public void setUpdateList(List<Book> updateList) {
        this.updateList = updateList;
    }
}
