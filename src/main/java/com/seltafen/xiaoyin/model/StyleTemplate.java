/*
 * Serializable holder for one style template's name and text color, plus string constants naming
 * the styles it can take.
 */
package com.seltafen.xiaoyin.model;

import java.io.Serializable;

public class StyleTemplate implements Serializable {

    /**
     * These constants are plain string keys; setName stores any value, including null, and nothing
     * in this class checks it against them.
     */
    public final static String STYLE_SIMPLE = "simple";//简洁风格
    public final static String STYLE_NEWSPAPER = "newspaper";//报刊风格
    public final static String STYLE_MOJI = "moji";//字塘风格
    public final static String STYLE_CIRCLE = "circle";//圆圈风格
    public final static String STYLE_DEFAULT = "default";//默认风格
    public final static String STYLE_MAGAZINE = "magazine";//杂志风格

    //风格模版
    private String name;
    private String textColor;

    public String getName() {
        return name;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }
}
