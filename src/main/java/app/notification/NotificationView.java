/*
 * View callbacks the notification presenter adds to the list view: toasts, a status report, and
 * removing a deleted item.
 */
package app.notification;

import com.seltafen.xiaoyin.model.Notification;

import app.mvp.ListView;

public interface NotificationView extends ListView<NotificationPresenter, Notification> {
    void showToast(String msg);
    void showStatus(int statusCode, String error);
    void removeNotification(Notification notification, int position);
    void showErrorToast(String message);
}
