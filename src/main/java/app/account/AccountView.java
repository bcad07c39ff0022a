/*
 * Display callbacks the presenter uses for results, errors, hints and code-sent notices.
 */
package app.account;

import app.base.BaseView;

public interface AccountView extends BaseView<Object> {
    void showSuccess(String msg);
    void showError(String msg);
    void showHint(String msg);
    void showCodeSent(String msg);
}
