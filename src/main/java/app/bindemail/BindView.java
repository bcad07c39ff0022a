/*
 * Reporting callbacks for BindPresenterImpl; most take a string resource id, two take server
 * message text.
 */
package app.bindemail;

import app.base.BaseView;

public interface BindView extends BaseView<BindPresenter> {
    void showSuccess(int messageId);

    void showErrorText(String message);

    void showWarning(int messageId);

    void showFailureMessage(String message);

    void showToast(int messageId);

    void showEmailSent(int messageId);

    void showPasswordRequired(int messageId);
}
