/*
 * Presenter contract for the verification screen, adding nothing to BasePresenter.
 */
package app.login2;

import app.base.BasePresenter;

public interface VerifyPresenter extends BasePresenter {


}
