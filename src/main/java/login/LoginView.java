package login;

import com.seltafen.xiaoyin.model.User;

import app.base.BaseView;

/**
 * LoginPresenter drives these callbacks. onLoginSuccess receives a string resource id together
 * with the decoded user.
 */
public interface LoginView extends BaseView<ThirdPartyLoginView> {
    /**
     * show login progress bar
     */
    void showLoading();

    /**
     * show error info
     *
     * @param info String info
     */
    void showError(String info);

    /**
     * 根据资源id显示错误提醒
     *
     * @param resId int resId
     */
    void showErrorRes(int resId);

    /**
     * login succeeded, show the message and the logged-in user
     */
    void onLoginSuccess(int stringId, User u);

    /**
     * 服务器要求先注册时显示提示
     *
     * @param errorInfo String errorInfo
     */
    void showRegisterPrompt(String errorInfo);
}
