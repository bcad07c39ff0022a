/*
 * Serializable holder of a colorName string, a colorStr string and an int id; it has no @Table, so
 * it is not mapped to a database table the way Font is.
 */
package com.seltafen.xiaoyin.model;

import java.io.Serializable;

public class FontColor implements Serializable {

    private static final long serialVersionUID = -85121453314651213L;

    private String colorName;
    private String colorStr;

    private int id;

    public String getColorName() {
        return this.colorName;
    }

    public String getColorStr() {
        return this.colorStr;
    }

    public int getId() {
        return this.id;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public void setColorStr(String colorStr) {
        this.colorStr = colorStr;
    }

    public void setId(int id) {
        this.id = id;
    }
}
