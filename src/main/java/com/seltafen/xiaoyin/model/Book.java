/*
 * Holds one notebook row of table Book, keyed in the database by the int mid. In memory, equals
 * and hashCode identify a Book by a case-insensitive localId instead. compareTo orders Books by
 * descending sort, so Collections.sort on a list of Books puts the largest sort first.
 * getDebugData reads every Book of the current user through a BookQuery run on the AppDatabase
 * singleton.
 */
package com.seltafen.xiaoyin.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

import app.cache.BookQuery;
import app.data.AppDatabase;
import app.data.DbColumn;
import app.data.PrimaryKey;
import app.data.QueryBuilder;
import app.data.Table;
import app.model.util.UserHolder;
import app.table.Column;
import app.table.Title;

@Title(titleName = "本子")
@Table(tableName = "Book")
public class Book implements Serializable, Comparable<Book> {

    /**
     * A fixed serialVersionUID keeps Java-serialized Books readable after recompiling, as long as
     * the fields stay compatible.
     */
    private static final long serialVersionUID = -784584551545665L;
    public static final String ALL_CATEGORY = "-1";
    public static final String DEFAULT_CATEGORY = "";
    public static final int LOCAL_CATEGORY = 1;
    /**
     * STATUS_ADD and STATUS_EDIT share the value 1, so a status of 1 cannot be told apart as one
     * or the other.
     */
    public static final int STATUS_ADD = 1;
    public static final int STATUS_DEFAULT = 0;
    public static final int STATUS_DELETE = 4;
    public static final int STATUS_EDIT = 1;
    public static final int STATUS_SORT = 3;
    @Column(name = "封面背景", order = 5, width = 70)
    @DbColumn(column = "backgroundUrl")
    private String backgroundUrl;
    @DbColumn(column = "colorHex")
    @Column(name = "颜色", order = 3)
    private String colorHex;
    @DbColumn(column = "diaryCount")
    private int diaryCount;
    @Column(name = "是否删除", order = 9, width = 70)
    @Expose(deserialize = false, serialize = false)
    @DbColumn(column = "isDelete")
    private int isDelete;
    @DbColumn(column = "localId")
    @Column(name = "id", order = 1)
    private String localId;
    /**
     * mid is the table key but plays no part in equals, hashCode or compareTo, so two Books with
     * different mid but the same localId are equal.
     */
    @PrimaryKey(column = "mid")
    private int mid;
    @DbColumn(column = "name")
    @Column(name = "名字", order = 2)
    private String name;
    @DbColumn(column = "sort")
    @Column(name = "排序", order = 10)
    private long sort;
    @Expose(deserialize = false, serialize = false)
    @Column(name = "同步状态", order = 8, width = 70)
    @DbColumn(column = "status")
    private int status;
    @Column(name = "同步时间", order = 7, width = 70)
    @DbColumn(column = "syncTimestamp")
    private long syncTimestamp;
    @DbColumn(column = "updateDate")
    @Column(name = "更新时间", order = 6, width = 70)
    private long updateDate;
    @DbColumn(column = "userGuid")
    @Column(name = "用户Guid", order = 4, width = 70)
    private String userGuid;

    /**
     * Two Books are equal only when this localId is non-empty and matches the other's, ignoring
     * case. A Book with a null or empty localId equals only itself. Non-Book objects
     * fall back to identity.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj == this) return true;
        if (obj instanceof Book) {
            // The other Book's localId may be null, since equalsIgnoreCase(null) returns false.
            return !TextUtils.isEmpty(this.localId) && this.localId.equalsIgnoreCase(((Book) obj).localId);
        } else {
            return super.equals(obj);
        }

    }

    @Override
    public int hashCode() {
        // A null or empty localId falls back to the identity hash, matching equals, where such a
        // Book only equals itself.
        if (TextUtils.isEmpty(this.localId)) return super.hashCode();
        int h = 0;
        for (int i = 0; i < this.localId.length(); i++) {
            // Folding each char through toUpperCase and then toLowerCase matches how
            // equalsIgnoreCase compares chars, so ids equal ignoring case hash alike: "Ab" and
            // "aB" both give 31*97+98 = 3105.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(this.localId.charAt(i)));
        }
        return h;
    }

    /**
     * Formats the current user's guid into userGuid='...'; getGuid is called on
     * UserHolder.getUser() directly, so a current user must be present.
     */
    public List<Book> getDebugData() {
        QueryBuilder<Book> qb = new BookQuery();
        qb.setWhereClause(String.format("userGuid='%s'", UserHolder.getUser().getGuid()));
        return AppDatabase.getInstance().query(qb);
    }

    /**
     * Orders by descending sort, so sort 5 comes before sort 3 (-1). Equal sort values give 0.
     */
    @Override
    public int compareTo(Book o) {
        // Only sort is compared, so two Books with different localIds and the same sort give 0
        // here while equals returns false.
        long oSort=o.getSort();
        return Long.compare(oSort, this.sort);
    }

    public String getBackgroundUrl() {
        return this.backgroundUrl;
    }

    public String getColorHex() {
        return this.colorHex;
    }

    public int getDiaryCount() {
        return this.diaryCount;
    }

    public int getIsDelete() {
        return this.isDelete;
    }

    public String getLocalId() {
        return this.localId;
    }

    public int getMid() {
        return this.mid;
    }

    public String getName() {
        return this.name;
    }

    public long getSort() {
        return this.sort;
    }

    public int getStatus() {
        return this.status;
    }

    public long getSyncTimestamp() {
        return this.syncTimestamp;
    }

    public long getUpdateDate() {
        return this.updateDate;
    }

    public String getUserGuid() {
        return this.userGuid;
    }

    /**
     * A new Book has syncTimestamp 0 and counts as local until a nonzero timestamp is set.
     */
    public boolean isLocalBook() {
        return this.syncTimestamp == 0;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public void setColorHex(String colorHex) {
        this.colorHex = colorHex;
    }

    public void setDiaryCount(int diaryCount) {
        this.diaryCount = diaryCount;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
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

    public void setSort(long sort) {
        this.sort = sort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSyncTimestamp(long syncTimestamp) {
        this.syncTimestamp = syncTimestamp;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }

    public void updateData(Book data) {

    }

    /**
     * The cast routes the call to updateData(Book); a non-Book argument throws ClassCastException,
     * while null passes the cast.
     */
    public void updateData(Object data) {
        updateData((Book) data);
    }
}
