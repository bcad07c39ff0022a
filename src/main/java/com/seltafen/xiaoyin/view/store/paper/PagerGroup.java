/*
 * Serializable model of one group of papers, holding its name, ids, type, visibility flag and
 * paper list. Groups can be ordered either by type or by a sort key. The show flag drives whether
 * a manager row is expanded. The paper list starts empty rather than null, though setPagerList can
 * replace it with any value.
 */
package com.seltafen.xiaoyin.view.store.paper;

import com.seltafen.xiaoyin.model.Pager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PagerGroup implements Serializable, Comparable<PagerGroup> {
    private int id;

    //名称
    private String name;

    private String groupId;

    private int type;

    //是否显示 true:显示 false:隐藏
    private boolean show = true;

    private List<Pager> pagerList = new ArrayList<>();

    private boolean sortWithType;

    private long groupSort;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public List<Pager> getPagerList() {
        return pagerList;
    }

    public void setPagerList(List<Pager> pagerList) {
        this.pagerList = pagerList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Types 1 to 4 each map to their own label, and any other value falls back to the type-1
     * label.
     */
    public String getTypeName() {
        switch (type) {
            case 1:
                return "纯色";
            case 2:
                return "花笺";
            case 3:
                return "水彩";
            case 4:
                return "纸张";
        }
        return "纯色";
    }

    public void setSortWithType(boolean sortWithType) {
        this.sortWithType = sortWithType;
    }

    public boolean isSortWithType() {
        return sortWithType;
    }

    public void setGroupSort(long groupSort) {
        this.groupSort = groupSort;
    }

    public long getGroupSort() {
        return groupSort;
    }

    @Override
    public int compareTo(PagerGroup o) {
        // A null argument makes this group sort before it.
        if (o == null) {
            return -1;
        }

        // The mode comes from this group's flag only, so all groups in one list should share the
        // same sortWithType value to get a consistent order. In this mode groups sort by ascending
        // type, so type 1 comes before type 3.
        if (sortWithType) {
            if (o.getType() == type) {
                return 0;
            }
            if (o.getType() > type) {
                return -1;
            }
            return 1;
        }
        else {
            // This branch sorts by descending groupSort: comparing 5 against 3 returns -1, so the
            // group with 5 sorts first.
            if (o.getGroupSort() == groupSort) {
                return 0;
            }
            if (o.getGroupSort() > groupSort) {
                return 1;
            }
            return -1;
        }
    }
}
