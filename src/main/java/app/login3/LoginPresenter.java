/*
 * Presenter type for the login screen, adding nothing to BasePresenter.
 */
package app.login3;

import app.base.BasePresenter;

public interface LoginPresenter extends BasePresenter {


}
