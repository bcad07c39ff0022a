package app.invite;

import app.base.BaseView;

/**
 * 邀请好友页面
 */
public interface InvitePresenter extends BaseView<InviteView> {

}
