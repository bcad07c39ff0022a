/*
 * Callbacks LoginPresenter uses to report loading and messages, given as string resources or
 * server text. Registrations finish through onUserLoaded and third-party logins through onSuccess,
 * each with a message resource and the User.
 */
package app.login;

import com.seltafen.xiaoyin.model.User;

import app.base.BaseView;

/**
 * 暴露登录过程所需的全部界面回调。
 * 
 * <p>实现该接口即可根据 Presenter 返回的结果更新界面状态。
 */
public interface LoginView extends BaseView<Object> {
    void onSuccess(int code, User user);

    void showToast(int messageResId);

    void showMessage(String message);

    void onUserLoaded(int code, User user);

    void showAlert(int messageResId);

    void showLoading();

    void hideLoading();

    void showWarning(int messageResId);

    void showNotice(int messageResId);

    void showErrorTip(int messageResId);

    void showErrorMessage(String message);
}
