/*
 * Holds one page style as a row of the SystemPager table, keyed by mid. Its columns cover group
 * id, name and sort, localId, name, enable and selected flags, a TYPE_MODE_ type code with its
 * typeValue, colors and a sort value. Identity rests on localId alone, shared by equals and
 * hashCode. compareTo orders Pagers by sort in a direction set by the unpersisted sortAsc flag.
 * diaryCount is likewise kept only in memory and is filled from outside through its setter.
 */
package com.seltafen.xiaoyin.model;

import java.io.Serializable;

import app.data.DbColumn;
import app.data.PrimaryKey;
import app.data.Table;

@Table(tableName = "SystemPager")
public class Pager implements Serializable, Comparable<Pager> {


    /**
     * Mode codes for type. type is a plain int, so values outside 1 to 4 are stored unchecked.
     */
    public static final int TYPE_MODE_COLOR = 1;
    public static final int TYPE_MODE_FLOWER = 2;
    public static final int TYPE_MODE_WATER = 3;
    public static final int TYPE_MODE_REPEAT = 4;

    /**
     * Local primary key. equals, hashCode and compareTo all ignore it.
     */
    @PrimaryKey(column = "mid")
    private int mid;

    /**
     * 页面id
     */
    @DbColumn(column = "id")
    private int id;
    /**
     * 页面组id
     */
    @DbColumn(column = "groupId")
    private String groupId;
    /**
     * 页面组名称
     */
    @DbColumn(column = "groupName")
    private String groupName;

    /**
     * 页面组排序
     */
    @DbColumn(column = "groupSort")
    private long groupSort;
    /**
     * 页面本地id
     */
    @DbColumn(column = "localId")
    private String localId;
    /**
     * 页面名称
     */
    @DbColumn(column = "name")
    private String name;
    /**
     * 是否启用
     */
    @DbColumn(column = "isEnable")
    private int isEnable;


    /**
     * 页面类型（见 TYPE_MODE_*）
     */
    @DbColumn(column = "type")
    private int type;
    /**
     * 选择状态 (0默认不使用,1正在使用)
     */
    @DbColumn(column = "isSelected")
    private int isSelected;

    /**
     * 类型值
     */
    @DbColumn(column = "typeValue")
    private String typeValue;
    /**
     * 创建时间
     */
    @DbColumn(column = "createDate")
    private long createDate;

    /**
     * 同步时间戳
     */
    @DbColumn(column = "syncTimestamp")
    private long syncTimestamp;

    /**
     * 文字颜色
     */
    @DbColumn(column = "textColor")
    private String textColor;
    /**
     * 排序
     */
    @DbColumn(column = "sort")
    private long sort;
    /**
     * 编辑栏颜色
     */
    @DbColumn(column = "editBarColor")
    private String editBarColor;

    /**
     * sortAsc has no DbColumn, so it starts false on every instance. compareTo reads only the
     * receiver's flag, so every Pager sorted together needs the same value or the order becomes
     * inconsistent.
     */
    private boolean sortAsc;

    /**
     * diaryCount has no DbColumn and is never stored. It is 0 until setDiaryCount is called.
     */
    private int diaryCount;


    /**
     * Pagers match by localId alone. A Pager whose localId is not set matches no other Pager.
     */
    @Override
    public boolean equals(Object obj) {
        // The identity check makes an instance equal to itself even when its localId is null.
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (obj instanceof Pager) {
            Pager pager = (Pager) obj;
            // Only the argument's localId is checked for null. When this localId is null and the
            // other's is not, equals(null) returns false, and two null localIds also never match.
            return pager.getLocalId() != null && pager.getLocalId().equals(localId);
        }
        return false;
    }

    /**
     * Hashes localId alone, or returns 0 when it is null. Pagers equal by localId therefore share
     * a hash, so they work as HashMap or HashSet keys.
     */
    @Override
    public int hashCode() {
        return localId == null ? 0 : localId.hashCode();
    }

    /**
     * The direction follows the receiver's sortAsc. When true, a larger sort comes first: this 1
     * against another 5 returns 1, so this follows the other. When false (the default), the same
     * values return -1, so the smaller sort comes first. Equal sort returns 0 and a null argument
     * returns -1.
     */
    @Override
    public int compareTo(Pager pager) {
        if (pager == null) {
            return -1;
        }
        if (sortAsc) {
            if (pager.getSort() == sort) {
                return 0;
            } else if (pager.getSort() > sort) {
                return 1;
            } else {
                return -1;
            }
        } else {
            if (pager.getSort() == sort) {
                return 0;
            } else if (pager.getSort() > sort) {
                return -1;
            } else {
                return 1;
            }
        }
    }

    public long getCreateDate() {
        return createDate;
    }

    public int getDiaryCount() {
        return diaryCount;
    }

    public String getEditBarColor() {
        return editBarColor;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public long getGroupSort() {
        return groupSort;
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

    public String getLocalId() {
        return localId;
    }

    public int getMid() {
        return mid;
    }

    public String getName() {
        return name;
    }

    public long getSort() {
        return sort;
    }

    public long getSyncTimestamp() {
        return syncTimestamp;
    }

    public String getTextColor() {
        return textColor;
    }

    public int getType() {
        return type;
    }

    public String getTypeValue() {
        return typeValue;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setDiaryCount(int diaryCount) {
        this.diaryCount = diaryCount;
    }

    public void setEditBarColor(String editBarColor) {
        this.editBarColor = editBarColor;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupSort(long groupSort) {
        this.groupSort = groupSort;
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

    public void setSortAsc(boolean sortAsc) {
        this.sortAsc = sortAsc;
    }

    public void setSyncTimestamp(long syncTimestamp) {
        this.syncTimestamp = syncTimestamp;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }
}
