package com.seltafen.xiaoyin.view.setting;

import java.io.Serializable;

/**
 * One row of the list of collected personal information: what is collected (name), why
 * (target), when (scene), how (collect) and the user's own value (detail, or avatar for the
 * picture row).
 */
public class PersonalInfo implements Serializable {

    private String name;
    private String target;
    private String scene;
    private String collect;
    private String detail;
    private String avatar;
    private String bg;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getCollect() {
        return collect;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }
}
