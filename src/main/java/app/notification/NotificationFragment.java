/*
 * Shows the notification list and routes user actions to a NotificationPresenter, which calls back
 * through the NotificationView methods. bindViews creates the presenter, whose constructor
 * registers itself with this view, then sets up the refresh header, item spacing and long-press
 * deletion. Each list delivered through showList is handed back to the presenter so its unread
 * items get marked read, and onDestroy reports whether any were found. View callbacks return early
 * when isUnavailable is true, since they may arrive after network calls finish.
 */
package app.notification;

import android.view.View;

import app.binding.RefreshListBinding3;
import app.fragment.BaseListFragment;
import app.note.NoteSpacingDecoration;
import app.recycler.LoadMoreAdapter;
import app.util.AppResources;
import app.util.DeviceUtils;
import app.util.ToastUtils;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.base.dialog.MsgDialog;
import com.seltafen.xiaoyin.model.Event;
import com.seltafen.xiaoyin.model.Notification;
import com.seltafen.xiaoyin.view.WebActivity;
import com.seltafen.xiaoyin.view.message.MessageAdapter;
import com.seltafen.xiaoyin.view.message.MessageEventActivity;
import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.List;

import androidx.viewbinding.ViewBinding;

import org.greenrobot.eventbus.EventBus;

public class NotificationFragment extends BaseListFragment<NotificationPresenter, Notification> implements View.OnClickListener, NotificationView {
    public static NotificationFragment newInstance(){
        return new NotificationFragment();
    }

    public RefreshListBinding3 binding;

    @Override
    public LoadMoreAdapter<Notification> createAdapter() {
        return new MessageAdapter(context);
    }

    @Override
    public ViewBinding getBinding() {
        binding = RefreshListBinding3.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void loadData() {
        super.loadData();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void showToast(String msg) {
        if(isUnavailable()) return;
        ToastUtils.showTextToastLong(context, msg);
    }

    @Override
    public void handleItemClick(View view, Notification item, int position) {
        // Types 1 and 2 both open the item's url with its title in WebActivity. Type 3 opens
        // MessageEventActivity with the whole item, and any other type does nothing.
        int type = item.getType();
        switch (type) {
            case 1:
                WebActivity.startWithUrlAndTitle(context, item.getUrl(), item.getTitle());
                break;
            case 2:
                WebActivity.startWithUrlAndTitle(context, item.getUrl(), item.getTitle());
                break;
            case 3:
                MessageEventActivity.start(context, item);
                break;
            default:
        }
    }

    @Override
    public void showStatus(int statusCode, String error) {

    }

    @Override
    public void removeNotification(Notification notification, int position) {
        if(isUnavailable()) return;
        adapter.removeItem(position);
        int count = adapter.getItems().size();
    }

    @Override
    public void showList(List<Notification> items) {
        super.showList(items);
        if(isUnavailable()) return;
        presenter.markAsRead(adapter.getItems());
    }

    @Override
    public void showErrorToast(String message) {
        if(isUnavailable()) return;
        ToastUtils.showTextToastLong(context, message);
    }

    @Override
    public void bindViews() {
        // The presenter is created before super.bindViews, so setPresenter has already been called
        // by then. refreshLayout, recyclerView and adapter are used only after super.bindViews
        // returns.
        new NotificationPresenterImpl(this).start();
        super.bindViews();
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        recyclerView.addItemDecoration(new NoteSpacingDecoration(DeviceUtils.dpToPx(context, 16.0F)));
        adapter.setItemLongClickListener((view, position, id) -> showDeleteConfirm(view, position, id));
    }

    /**
     * Returns false whether or not a dialog is shown; a null item at position shows nothing.
     */
    private boolean showDeleteConfirm(final View view, final int position, long id) {
        final Notification notification = adapter.getItem(position);
        if(notification == null) return false;
        new MsgDialog(context)
                .setDescription("删除系统消息")
                .setTitle("确定删除系统消息吗？")
                .setPositiveText("删除")
                .setPositiveTextColor(AppResources.getColorById(R.color.holo_red_dark))
                .setNegativeListener(v -> onDeleteConfirmed(notification, position, v))
                .show();
        return false;
    }

    private void onDeleteConfirmed(final Notification notification, final int position, View v) {
        presenter.deleteNotification(notification, position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posts an Event with code 3000 only if the presenter saw at least one unread item in any
        // list it was given.
        if(presenter != null && presenter.hasUnread()){
            EventBus.getDefault().post(new Event(3000));
        }
    }
}
