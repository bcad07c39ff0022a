/*
 * Callbacks a verification screen supplies so its presenter can show info, warnings, errors, field
 * errors and bind success.
 */
package app.login2;

import app.base.BaseView;

public interface VerifyView extends BaseView<VerifyPresenter> {

    void showInfo(int resId);

    void showWarning(int resId);

    void showMessage(int resId);

    void showErrorMessage(String msg);

    void showFieldError(int resId);

    void showBindSuccess(int resId);

}
