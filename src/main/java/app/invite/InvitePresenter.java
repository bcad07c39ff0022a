package app.invite;

import app.base.BasePresenter;

/**
 * 邀请好友页面
 */
public interface InvitePresenter extends BasePresenter {

}
