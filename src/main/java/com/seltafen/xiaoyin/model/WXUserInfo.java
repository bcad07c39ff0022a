package com.seltafen.xiaoyin.model;

import java.io.Serializable;

/**
 * The WeChat account of a WeChat sign-in (its union id and nickname), built by
 * login.WXLoginPresenter and posted on EventBus when the sign-in succeeds.
 */
public class WXUserInfo implements Serializable {

    private String unionId;
    private String nickname;

    public String getUnionId() {
        return unionId;
    }

    public String getNickname() {
        return nickname;
    }
}
