/*
 * Screen callbacks the presenter uses to report success, errors, warnings and information.
 */
package phone;

import app.base.BaseView;

public interface PhoneBindView extends BaseView<Object> {

    void showSuccess(String message);

    void showError(String message);

    void showWarning(String message);

    void showInfo(String message);

}
