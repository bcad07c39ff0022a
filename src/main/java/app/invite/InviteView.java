package app.invite;

import app.base.BaseView;

/**
 * 邀请好友页面
 */
public interface InviteView extends BaseView<InvitePresenter> {

}
