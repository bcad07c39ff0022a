package com.seltafen.xiaoyin.view.sync;

import com.seltafen.xiaoyin.model.IxraNex;
import com.seltafen.xiaoyin.model.Font;
import com.seltafen.xiaoyin.model.Pager;
import com.seltafen.xiaoyin.model.Theme;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable carrier for the system resource lists in this sync package: fonts, skins (Theme),
 * papers (Pager) and text colours (IxraNex). Any list stays null until its setter is called.
 */
public class SwpBean implements Serializable {

    private List<Font> sysFontList;
    private List<Theme> sysSkinBeanList;
    private List<Pager> sysSysPaperList;
    private List<IxraNex> sysTextColorList;

    public List<Font> getSysFontList() {
        return sysFontList;
    }

    public List<Theme> getSysSkinBeanList() {
        return sysSkinBeanList;
    }

    public List<Pager> getSysSysPaperList() {
        return sysSysPaperList;
    }

    public List<IxraNex> getSysTextColorList() {
        return sysTextColorList;
    }

    public void setSysFontList(List<Font> sysFontList) {
        this.sysFontList = sysFontList;
    }

    public void setSysSkinBeanList(List<Theme> sysSkinBeanList) {
        this.sysSkinBeanList = sysSkinBeanList;
    }

    public void setSysSysPaperList(List<Pager> sysSysPaperList) {
        this.sysSysPaperList = sysSysPaperList;
    }

    public void setSysTextColorList(List<IxraNex> sysTextColorList) {
        this.sysTextColorList = sysTextColorList;
    }

}
