/*
 * Shows the signed-in user's text colors from the local database as a reorderable list and keeps
 * them in step with the server. Stored rows are read on an io thread, shown in sort order, and
 * followed by one empty item that is given to the drag callback as its fixed position and is the
 * only row that opens the restore dialog. Dragging swaps sort values between two items, and when
 * the drag is released the swapped rows are written back and pushed through SyncManager. Deleting
 * and restoring go to the server first. A successful restore, or an event of type 33, refetches
 * the whole list, replaces the user's local rows and reloads the view.
 */
package api.textcolor;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.binding.RecyclerListBinding3;
import app.cache.UserIxraNexReader;
import app.data.AppDatabase;
import app.data.QueryBuilder;
import app.fragment.BaseFragment;
import app.model.util.ApiClient;
import app.model.util.JsonUtils;
import app.model.util.RequestSigner;
import app.model.util.UserHolder;
import app.recycler.DragSwipeCallback;
import app.recycler.LoadMoreAdapter;
import app.sync.SyncManager;
import app.util.AesCipher;
import app.util.AnalyticsUtils;
import app.util.SettingsStore;
import app.util.ToastUtils;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.seltafen.xiaoyin.base.dialog.MsgDialog;
import com.seltafen.xiaoyin.model.Event;
import com.seltafen.xiaoyin.model.ResultBean;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.model.UserIxraNex;
import com.seltafen.xiaoyin.view.store.color.TextColorManagerAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TextColorFragment extends BaseFragment {

    public RecyclerListBinding3 binding;
    public TextColorManagerAdapter adapter;
    /**
     * Read from UserHolder in bindViews. Its guid filters every local query and signs every
     * request, so it must be set before loadData or any request runs.
     */
    public User user;
    public ItemTouchHelper touchHelper;
    public DragSwipeCallback dragCallback;
    /**
     * Set true after a successful delete, restore or refetch; onDestroy sends the color_number
     * count only when it is set.
     */
    public boolean colorChanged;

    public static TextColorFragment newInstance() {
        return new TextColorFragment();
    }

    @Override
    public ViewBinding getBinding() {
        binding = RecyclerListBinding3.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void loadData() {
        // Runs the database read on an io thread and delivers the list to the adapter on the main
        // thread.
        Observable.<List<UserIxraNex>>create(emitter -> loadColors(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<UserIxraNex>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<UserIxraNex> colors) {
                        // The fragment may be gone by the time the read finishes, so the adapter
                        // is left alone in that case.
                        if (isUnavailable()) return;
                        adapter.setItems(colors);
                        // Appends an empty item after the stored colors; it is the entry
                        // showRestoreDialog accepts, and onDestroy subtracts it from the count.
                        adapter.addItem(new UserIxraNex());
                        // Passes the last data index, the trailing item just added, to the drag
                        // callback as its fixed position.
                        dragCallback.setFixedPosition1(adapter.getDataCount() - 1);
                        dismissLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 从数据库读取本地颜色列表
     */
    private void loadColors(ObservableEmitter<List<UserIxraNex>> emitter) {
        QueryBuilder<UserIxraNex> builder = new UserIxraNexReader();
        // Selects only this user's rows, ordered by sort ascending so the list follows the values
        // drags write back. The guid is escaped because it is spliced into a quoted literal.
        builder.setWhereClause(String.format("userGuid='%s'", escapeSqlLiteral(user.getGuid())))
                .setOrderColumn("sort")
                .setOrderDirection("ASC");
        List<UserIxraNex> colors = AppDatabase.getInstance().query(builder);
        // Emits an empty list instead of null, so onNext can always hand the result to the
        // adapter.
        emitter.onNext(colors != null ? colors : new ArrayList<>());
    }

    @Override
    public void bindViews() {
        // Registered here and unregistered in onDestroy, so type 33 events reach this fragment
        // only while it exists.
        EventBus.getDefault().register(this);
        user = UserHolder.getUser();
        binding.getRoot().setLayoutManager(new LinearLayoutManager(context));
        adapter = new TextColorManagerAdapter(context);
        binding.getRoot().setAdapter(adapter);

        dragCallback = new DragSwipeCallback(new DragSwipeCallback.DragSwipeListener() {
            @Override
            public void onItemMoved(int fromPosition, int toPosition) {
                // Swaps sort values before the adapter moves the item, so colors.get(toPosition)
                // still returns the item that sits at the target slot.
                swapColors(adapter.getItem(fromPosition), toPosition, adapter.getItems());
                adapter.moveItem(fromPosition, toPosition);
            }

            @Override
            public void onItemSelected(RecyclerView.ViewHolder viewHolder, int actionState) {
            }

            @Override
            public void onItemCleared(RecyclerView.ViewHolder viewHolder) {
                // Called when the dragged item is released; it persists the sort values swapped
                // during the drag.
                saveSortOrderInBackground();
            }
        });
        touchHelper = new ItemTouchHelper(dragCallback);
        touchHelper.attachToRecyclerView(binding.getRoot());

        // Swiping is turned off, so items can only be reordered, never swiped away.
        dragCallback.setSwipeEnabled(false);
        // 拖动手柄：按下时开始拖动
        adapter.dragTouchListener = new LoadMoreAdapter.TouchListener() {
            @Override
            public boolean dispatchTouch(RecyclerView.ViewHolder viewHolder, MotionEvent event, View view, int position) {
                // Starts a drag as soon as the handle is pressed, with no long press needed.
                // Returning true consumes every touch event on the handle.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    AnalyticsUtils.trackEvent(context, "color_sort");
                    touchHelper.startDrag(viewHolder);
                }
                return true;
            }
        };

        // 点击项：弹窗删除
        adapter.clickListener = new LoadMoreAdapter.ClickListener() {
            @Override
            public void dispatchClick(View view, int position, long itemId) {
                // The dialog's negative listener calls confirmDelete with the position captured
                // when the row was clicked.
                new MsgDialog(context)
                        .setDescription("删除文字色彩")
                        .setTitle("确认删除该文字色彩吗？")
                        .setPositiveText("删除")
                        .setNegativeListener(view1 -> confirmDelete(position, view1))
                        .show();
            }

            private void confirmDelete(int position, View view) {
                deleteColor(position);
            }
        };

        // 点击最后一项：弹窗确认还原默认文字色彩
        adapter.setItemClickListener((view, position, itemId) -> {
            // This listener is shared by all rows, but showRestoreDialog acts only on the last
            // one.
            showRestoreDialog(view, position, itemId);
        });
    }

    /**
     * 删除指定 position 的色彩：先请求服务端，成功后删除本地 & UI
     */
    public final void deleteColor(int position) {
        UserIxraNex color = adapter.getItem(position);
        // Stops before any request when no item exists at the position.
        if (color == null) return;
        showLoading();
        JsonObject params = new JsonObject();
        params.addProperty("versionNum", ApiClient.VERSION_NAME);
        params.addProperty("versionGuid", "524741EEACF45144144786B06519FBAF");
        params.addProperty("localIds", color.getLocalId());
        // Sends the item's localId with delType 5. The server result decides whether anything is
        // removed locally.
        params.addProperty("delType", 5);
        // The request JSON is encrypted by AesCipher into a single string body.
        String body = AesCipher.encryptString(params.toString());
        ApiClient.deleteUserColor(body, RequestSigner.signWithString(user.getGuid(), user.getGuid()), new Callback<ResultBean<String>>() {
            @Override
            public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> response) {
                dismissLoading();
                ResultBean<String> result = response.body();
                // A null body, as Retrofit returns for a non-2xx response, falls through to the
                // generic failure toast.
                if (result != null) {
                    if (result.isSuccess()) {
                        colorChanged = true;
                        AnalyticsUtils.trackEvent(context, "color_delete");
                        // 删除本地记录
                        AppDatabase.getInstance().delete(UserIxraNex.class, String.format("localId='%s'", escapeSqlLiteral(color.getLocalId())));
                        adapter.removeItem(position);
                        // 如果删掉的是当前默认色，清空设置
                        if (color.getColorHex().equalsIgnoreCase(SettingsStore.getInstance().getEditDefaultTextColor())) {
                            SettingsStore.getInstance().setEditDefaultTextColor("");
                        }
                    } else {
                        ToastUtils.showTextToastLong(context, result.getMessage());
                    }
                } else {
                    ToastUtils.showTextToastLong(context, "删除失败");
                }
            }

            @Override
            public void onFailure(Call<ResultBean<String>> call, Throwable t) {
                dismissLoading();
                ToastUtils.showTextToastLong(context, "删除失败");
            }
        });
    }

    /**
     * 弹窗确认还原默认文字色彩
     * @param position 非最后一项则直接返回
     */
    private void showRestoreDialog(View view, int position, long itemId) {
        // Only the last adapter position, the trailing item appended in loadData, opens the
        // dialog; for example, with 5 items only position 4 does.
        if (position != adapter.getItemCount() - 1) return;
        new MsgDialog(context)
                .setDescription("还原文字色彩")
                .setTitle("确认还原默认文字色彩吗")
                .setPositiveText("还原")
                .setNegativeListener(view1 -> onRestoreConfirmed(view1))
                .show();
    }

    /** 用户确认还原默认色彩 */
    private void onRestoreConfirmed(View view) {
        restoreDefaultColor();
    }

    /**
     * 向服务端请求恢复默认色彩
     */
    public final void restoreDefaultColor() {
        showLoading();
        JsonObject json = new JsonObject();
        json.addProperty("versionNum", ApiClient.VERSION_NAME);
        json.addProperty("versionGuid", "524741EEACF45144144786B06519FBAF");
        String body = AesCipher.encryptString(json.toString());
        ApiClient.postDefaultColor(body, RequestSigner.signWithString(user.getGuid(), user.getGuid()), new Callback<ResultBean<String>>() {
            @Override
            public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> response) {
                ResultBean<String> result = response.body();
                if (result != null) {
                    // On success the loading indicator stays up, because fetchColors dismisses it
                    // when its own response arrives.
                    if (result.isSuccess()) {
                        colorChanged = true;
                        AnalyticsUtils.trackEvent(context, "color_default");
                        // 重新拉取列表刷新
                        fetchColors();
                    } else {
                        dismissLoading();
                        ToastUtils.showTextToastLong(context, result.getMessage());
                    }
                } else {
                    dismissLoading();
                    ToastUtils.showTextToastLong(context, "网络异常");
                }
            }

            @Override
            public void onFailure(Call<ResultBean<String>> call, Throwable t) {
                dismissLoading();
                ToastUtils.showTextToastLong(context, "网络异常");
            }
        });
    }

    /**
     * 从服务端拉取最新色彩列表，并保存到本地
     */
    public final void fetchColors() {
        // 构建请求
        JsonObject json = new JsonObject();
        json.addProperty("versionGuid", "524741EEACF45144144786B06519FBAF");
        json.addProperty("versionNum", ApiClient.VERSION_NAME);
        String encryptedPayload = AesCipher.encryptString(json.toString());
        ApiClient.fetchUserColors(encryptedPayload, RequestSigner.signWithString(user.getGuid(), user.getGuid()), new Callback<ResultBean<String>>() {
            @Override
            public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> response) {
                // Dismisses the loading shown by restoreDefaultColor or by the type 33 event
                // before the result is checked.
                dismissLoading();
                ResultBean<String> result = response.body();
                // A null or unsuccessful response leaves the local rows untouched and colorChanged
                // unset.
                if (result == null || !result.isSuccess())
                    return;
                colorChanged = true;
                // The result string is decrypted first, then parsed as a JSON array of colors.
                List<UserIxraNex> list = (List<UserIxraNex>) JsonUtils.fromJsonType(
                        AesCipher.decryptString(result.getResult()),
                        new TypeToken<List<UserIxraNex>>() {
                        }.getType()
                );
                // Database work runs on a plain background thread. loadData then moves its own
                // read to io and its delivery to the main thread.
                new Thread(() -> {
                    // Deletes all of this user's rows first. If the server list turns out empty or
                    // null, nothing is inserted and the screen is not reloaded.
                    AppDatabase.getInstance().delete(UserIxraNex.class, String.format("userGuid='%s'", escapeSqlLiteral(user.getGuid())));
                    if (list != null && list.size() != 0) {
                        String string = SettingsStore.getInstance().getEditDefaultTextColor();
                        // An empty saved default skips the check. Otherwise the default is kept
                        // only if some new color's hex matches it, ignoring case.
                        if (!TextUtils.isEmpty(string)) {
                            boolean flag = false;
                            for (UserIxraNex color : list) {
                                if (color.getColorHex().equalsIgnoreCase(string)) {
                                    flag = true;
                                    break;
                                }
                            }
                            if (!flag) {
                                SettingsStore.getInstance().setEditDefaultTextColor("");
                            }
                        }
                        // Inserts the server list in full in place of the rows deleted above, then
                        // reloads the screen from the database.
                        AppDatabase.getInstance().insertAll(list, UserIxraNex.class);
                        loadData();
                    }
                }).start();
            }

            @Override
            public void onFailure(Call<ResultBean<String>> call, Throwable t) {
                dismissLoading();
            }
        });
    }

    /**
     * Swaps the sort values of the dragged item and the item at toPosition and flags both for
     * writeSortOrder. For example, dragging sort 3 onto an item with sort 5 leaves them with 5 and
     * 3. An empty list does nothing.
     */
    public final void swapColors(UserIxraNex color, int toPosition, List<UserIxraNex> colors) {
        if (colors == null || colors.size() == 0)
            return;
        UserIxraNex color2 = colors.get(toPosition);
        long id = color.getSort();
        color.setSort(color2.getSort());
        color2.setSort(id);
        color2.setSwap(true);
        color.setSwap(true);
    }

    /**
     * 把拖拽后交换过的项的 sort 写入数据库，并同步
     */
    public final void saveSortOrderInBackground() {
        // Runs writeSortOrder on a new thread. Nothing is emitted back, so no UI update follows.
        Observable.<String>create(emitter -> writeSortOrder(emitter))
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 更新交换过的项的 sort 字段并同步
     */
    private void writeSortOrder(ObservableEmitter<String> emitter) throws IOException {
        for (UserIxraNex item : adapter.getItems()) {
            // Only items flagged by swapColors are updated. Each one, matched by localId, gets its
            // new sort and status 1.
            if (item.isSwap()) {
                AppDatabase.getInstance().updateColumns(UserIxraNex.class
                        , "sort", String.valueOf(item.getSort())
                        , "status", "1"
                        , String.format("localId='%s'", escapeSqlLiteral(item.getLocalId())));
            }
        }
        // Runs after the loop, so every updated row is already in the database when the push
        // starts.
        SyncManager.pushIxraNexChanges(user);
    }

    /**
     * 转义 SQL 字符串字面量中的单引号
     */
    private static String escapeSqlLiteral(Object value) {
        // Doubles each single quote so the value stays inside a quoted literal; for example, a'b
        // becomes a''b. A null value becomes the text null.
        return String.valueOf(value).replace("'", "''");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in bindViews.
        EventBus.getDefault().unregister(this);
        if (colorChanged) {
            // Reports the item count minus one, leaving out the trailing item that loadData
            // appends.
            AnalyticsUtils.trackEventWithLabel(context, "color_number", String.valueOf(adapter.getItemCount() - 1));
        }
    }

    /**
     * 收到类型 33 的事件时重新拉取色彩列表
     */
    @Subscribe
    public void onEventMainThread(Event event) {
        // Skips the event when the fragment can no longer show anything.
        if (isUnavailable())
            return;
        if (event.getType() == 33) {
            showLoading();
            fetchColors();
        }
    }
}
