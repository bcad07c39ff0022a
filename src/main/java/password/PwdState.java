package password;

import app.base.BasePresenter;

/**
 * The presenter side of the change-password screen.
 */
public interface PwdState extends BasePresenter {

    void modifyPassword(String oldPassword, String newPassword);
}
