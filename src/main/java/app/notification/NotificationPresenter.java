/*
 * Presenter contract for notifications: marks items read, deletes one at a position, and reports
 * whether unread items were seen.
 */
package app.notification;

import com.seltafen.xiaoyin.model.Notification;

import app.mvp.DiaryModel;

import java.util.List;

public interface NotificationPresenter extends DiaryModel {

    void markAsRead(List<Notification> items);

    void deleteNotification(Notification notification, int position);
    
    boolean hasUnread();
}
