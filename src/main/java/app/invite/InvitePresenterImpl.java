/*
 * Presenter for the invite screen: the constructor registers it on its view, reads the current
 * user from UserHolder, then calls start, which is empty.
 */
package app.invite;

import com.seltafen.xiaoyin.model.User;

import app.model.util.UserHolder;

public final class InvitePresenterImpl implements InvitePresenter {
    public final InviteView view;
    public final User user;

    public InvitePresenterImpl(InviteView view) {
        this.view = view;
        view.setPresenter(this);
        user = UserHolder.getUser();
        start();
    }

    @Override
    public void start() {

    }
}
