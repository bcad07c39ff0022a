/*
 * Lets the email presenter report outcomes at four levels: error, success, warning and info.
 */
package app.email;

import app.base.BaseView;

public interface EmailView extends BaseView<Object> {
    void showErrorMessage(String message);

    void showSuccessMessage(String message);

    void showWarning(String message);

    void showInfo(String message);
}
