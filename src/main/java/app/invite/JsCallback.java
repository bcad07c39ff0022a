/*
 * Receives the eight actions a web page can trigger through JsBridge: going back, loading and
 * toast messages, invite success, the two dialogs and copying text.
 */
package app.invite;

public interface JsCallback {
    /**
     * 后退
     */
    public void navBack();

    /**
     * 显示加载提示
     */
    public void showLoading(String msg);

    /**
     * 隐藏加载提示
     */
    public void hideLoading();

    /**
     * 显示 toast
     */
    public void showToast(String msg);

    /**
     * 邀请好友成功
     */
    public void onInviteSuccess();

    /**
     * 显示输入邀请码对话框
     */
    public void showInputInviteCodeDialog();

    /**
     * 显示分享对话框
     */
    public void showShareInviteDialog();

    /**
     * 复制文字
     */
    public void copyText(String text);
}
