package reset;

import app.base.BasePresenter;

/**
 * The presenter side of the reset-password screen.
 */
public interface ResetContract extends BasePresenter {

    /**
     * Sets the new password; the screen has checked that both inputs agree.
     */
    void resetPassword(String password, String confirm);
}
