/*
 * Callbacks the login presenter uses to show toasts, errors and success messages, mostly by string
 * resource id.
 */
package app.login3;

import app.base.BaseView;

public interface LoginView extends BaseView<LoginPresenter> {
    void showToast(String message);
    void showError(int resId);
    void showSuccess(int messageId, int resultType);
    void showRequestError(int messageId);
    void showInvalidPhone(int messageId);
    void showCodeError(int messageId);
    void showSuccessMessage(int messageId);
    void showLoginError(int messageId);

}
