/*
 * Manages the signed-in user's font list in a RecyclerView, always ending with a blank UserFont
 * row that triggers "restore defaults". loadData reads the user's local rows sorted by "sort",
 * keeps fonts FontManager reports as enabled, and shows them on the main thread. A type-66 event
 * or a restore runs refreshFonts, which fetches the list from the server, refills the adapter and
 * rewrites the local rows on a background thread. Dragging swaps sort values between rows and
 * flags them, and releasing the drag saves the flagged rows and pushes them through SyncManager.
 * loadData depends on adapter, dragHelper and user being set in bindViews.
 */
package app.font;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.RecyclerListBinding2;
import app.cache.UserFontReader;
import app.data.AppDatabase;
import app.data.QueryBuilder;
import app.fragment.BaseFragment;
import app.model.util.ApiClient;
import app.model.util.JsonUtils;
import app.model.util.RequestSigner;
import app.model.util.UserHolder;
import app.model.util.VipUtils;
import app.recycler.DragSwipeCallback;
import app.recycler.LoadMoreAdapter;
import app.sync.SyncManager;
import app.util.AesCipher;
import app.util.AnalyticsUtils;
import app.util.Downloader;
import app.util.FileUtils2;
import app.util.FileUtils;
import app.util.ToastUtils;
import androidx.viewbinding.ViewBinding;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.seltafen.xiaoyin.base.dialog.MsgDialog;
import com.seltafen.xiaoyin.model.Event;
import com.seltafen.xiaoyin.model.Font;
import com.seltafen.xiaoyin.model.ResultBean;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.model.UserFont;
import com.seltafen.xiaoyin.view.store.font.FontManagerAdapter;
import com.seltafen.xiaoyin.view.vip.VIPActivity;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.schedulers.Schedulers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FontManageFragment extends BaseFragment {

    public ItemTouchHelper itemTouchHelper;
    public DragSwipeCallback dragHelper;
    public FontManagerAdapter adapter;
    public User user;
    /**
     * Set after a successful refresh, restore or delete; onDestroy only sends the font-count event
     * when this is true.
     */
    public boolean changed = false;

    public static FontManageFragment newInstance() {
        FontManageFragment fragment = new FontManageFragment();
        return fragment;
    }

    public RecyclerListBinding2 binding;

    @Override
    public ViewBinding getBinding() {
        // Keeps the binding so bindViews can use its root as the RecyclerView.
        return this.binding = RecyclerListBinding2.inflate(getLayoutInflater());
    }

    /**
     * 加载数据
     */
    @Override
    public void loadData() {
        // The database read runs on the IO scheduler and the list arrives on the main thread;
        // loadEnabledFonts emits one list and never completes.
        Observable.<List<UserFont>>create(emitter -> loadEnabledFonts(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<UserFont>>() {
                    @Override
                    public void onNext(List<UserFont> value) {
                        if (isUnavailable()) {
                            return;
                        }
                        adapter.setItems(value);
                        // 末尾追加“还原默认字体”项，该项不可拖拽
                        adapter.addItem(new UserFont());
                        // The trailing blank row's index is the data count minus one; with three
                        // enabled fonts the count is 4 and position 3 is fixed.
                        dragHelper.setFixedPosition1(adapter.getDataCount() - 1);
                        dismissLoading();
                    }


                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void bindViews() {
        // Registration lets onEventMainThread receive events; onDestroy unregisters to match.
        EventBus.getDefault().register(this);

        // The user's guid is used both to sign every request and in the userGuid database filters.
        this.user = UserHolder.getUser();

        binding.getRoot().setLayoutManager(new LinearLayoutManager(context));
        adapter = new FontManagerAdapter(context);

        binding.getRoot().setAdapter(adapter);

        this.dragHelper = new DragSwipeCallback(new DragSwipeCallback.DragSwipeListener() {

            @Override
            public void onItemMoved(int fromPosition, int toPosition) {
                UserFont item = adapter.getItem(fromPosition);
                // Sort values are swapped before the adapter moves the row, so
                // items.get(toPosition) still returns the row currently at the destination.
                onFontMoved(item, toPosition, adapter.getItems());
                adapter.moveItem(fromPosition, toPosition);

            }

            @Override
            public void onItemCleared(RecyclerView.ViewHolder viewHolder) {
                // Saves the flagged sort order once the dragged row is released.
                onDragFinished();
            }

            @Override
            public void onItemSelected(RecyclerView.ViewHolder viewHolder, int actionState) {

            }


        });

        this.itemTouchHelper = new ItemTouchHelper(dragHelper);
        itemTouchHelper.attachToRecyclerView(binding.getRoot());
        // Swipe is turned off, so rows can only be reordered, never removed by gesture.
        dragHelper.setSwipeEnabled(false);

        adapter.dragListener = new LoadMoreAdapter.TouchListener() {

            @Override
            public boolean dispatchTouch(RecyclerView.ViewHolder holder, MotionEvent event, View view, int position) {
                // Dragging starts on the first touch of the handle; returning true consumes every
                // event on that view, including the non-down ones.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    AnalyticsUtils.trackEvent(context, "fontstyle_sort");
                    itemTouchHelper.startDrag(holder);
                }
                return true;
            }
        };

        adapter.clickListener = new LoadMoreAdapter.ClickListener() {
            @Override
            public void dispatchClick(View view, int position, long itemId) {
                // The confirmation's negative listener is the one that calls deleteFont with the
                // clicked position.
                new MsgDialog(context).setGradientVisible(true).setDescription("删除字体").setTitle("确认删除该字体吗？").setPositiveText("删除")
                        .setNegativeListener(v -> confirmDelete(position, v))
                        .show();
            }

            private void confirmDelete(int position, View v) {
                deleteFont(position);
            }
        };

        adapter.setItemClickListener(this::onFontItemClick);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (changed) {
            // The count excludes the trailing restore row; with 5 adapter items the label sent is
            // "4".
            AnalyticsUtils.trackEventWithLabel(context, "fontstyle_number", String.valueOf(adapter.getItemCount() - 1));
        }
    }

    @Subscribe
    public void onEventMainThread(Event event) {
        if (isUnavailable()) {
            return;
        }
        // Only event type 66 is handled, and it reloads the list from the server.
        switch (event.getType()) {
            case 66:{
                refreshFonts();
                break;
            }
        }

    }

    /**
     * 刷新字体列表
     */
    public final void refreshFonts() {
        JsonObject quest = new JsonObject();
        quest.addProperty("versionGuid", "524741EEACF45144144786B06519FBAF");
        quest.addProperty("versionNum", ApiClient.VERSION_NAME);
        // The request JSON is AES-encrypted, and the signature is derived from the user's guid
        // passed as both arguments.
        ApiClient.fetchFontsAsync(AesCipher.encryptString(quest.toString()), RequestSigner.signWithString(user.getGuid(), user.getGuid()), new Callback<ResultBean<String>>() {
            @Override
            public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> response) {
                dismissLoading();
                ResultBean<String> body = response.body();
                if (body != null && body.isSuccess()) {
                    changed = true;
                    // The server result is an encrypted string that is decrypted, then parsed as a
                    // list of UserFont.
                    List<UserFont> userFonts = JsonUtils.fromJsonType(AesCipher.decryptString(body.getResult()), new TypeToken<List<UserFont>>() {
                    }.getType());

                    if (userFonts != null && userFonts.size() > 0) {
                        List<UserFont> enableUserFonts = new ArrayList<>();

                        for (UserFont userFont : userFonts) {
                            Font font = FontManager.getFontById(userFont.getSysFontId());
                            // Rows whose font id is unknown to FontManager or whose isEnable is
                            // not 1 are hidden, matching the filter in loadEnabledFonts.
                            if (font != null && font.getIsEnable() == 1) {
                                enableUserFonts.add(userFont);
                            }
                        }
                        adapter.setItems(enableUserFonts);
                    } else {
                        // A null or empty result empties the list, leaving only the restore row
                        // added below.
                        adapter.clearItems();
                    }

                    // The restore row is appended again after each refresh so it stays last.
                    adapter.addItem(new UserFont());


                    // The unfiltered server list is stored, including disabled fonts; loadData
                    // filters them again when it reads the rows back.
                    new Thread(() -> saveUserFonts(userFonts)).start();

                }

            }

            @Override
            public void onFailure(Call<ResultBean<String>> call, Throwable t) {
                dismissLoading();

            }

            private void saveUserFonts(List<UserFont> userFonts) {
                // All of the user's rows are removed first, so the server list replaces the local
                // copy instead of being merged into it.
                AppDatabase.getInstance().delete(UserFont.class, String.format("userGuid='%s'", user.getGuid()));
                if (userFonts != null && userFonts.size() != 0) {
                    AppDatabase.getInstance().insertAll(userFonts, UserFont.class);
                    // Rebuilds the adapter from the rows just written; skipped when the server
                    // list is empty, since the adapter already shows only the restore row.
                    loadData();
                }

            }
        });
    }

    /**
     * 恢复默认字体
     */
    public final void restoreDefaultFonts() {
        // On success the loading indicator stays up until refreshFonts' callbacks dismiss it.
        showLoading();
        JsonObject quest = new JsonObject();
        quest.addProperty("versionNum", ApiClient.VERSION_NAME);
        quest.addProperty("versionGuid", "524741EEACF45144144786B06519FBAF");
        ApiClient.restoreDefaultsAsync(AesCipher.encryptString(quest.toString()), RequestSigner.signWithString(user.getGuid(), user.getGuid()), new Callback<ResultBean<String>>() {
            @Override
            public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> response) {
                ResultBean<String> body = response.body();
                if (body != null) {

                    if (body.isSuccess()) {
                        changed = true;
                        // Local rows are cleared before refreshFonts fetches the restored list and
                        // rewrites them.
                        AppDatabase.getInstance().delete(UserFont.class, String.format("userGuid='%s'", user.getGuid()));
                        AnalyticsUtils.trackEvent(context, "fontstyle_default");
                        refreshFonts();
                    } else {
                        dismissLoading();
                    }
                    // The server's message is shown whether the restore succeeded or not.
                    ToastUtils.showTextToastLong(context, body.getMessage());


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

    public final void deleteFont(int position) {
        UserFont item = adapter.getItem(position);
        // Positions without an item, such as a stale index, do nothing.
        if (item == null)
            return;

            showLoading();

        JsonObject data = new JsonObject();
        data.addProperty("versionNum", ApiClient.VERSION_NAME);
        data.addProperty("versionGuid", "524741EEACF45144144786B06519FBAF");
        data.addProperty("localIds", item.getLocalId());
        // Sends the row's localId with a fixed delType of 6.
        data.addProperty("delType", 6);
        ApiClient.deleteFontAsync(AesCipher.encryptString(data.toString()), RequestSigner.signWithString(user.getGuid(), user.getGuid()), new Callback<ResultBean<String>>() {
            @Override
            public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> response) {
                dismissLoading();
                ResultBean<String> body = response.body();
                if (body != null) {
                    if (body.isSuccess()) {
                        changed = true;
                        AnalyticsUtils.trackEvent(context, "fontstyle_delete");
                        // The local row is removed by localId only after the server confirms, then
                        // the row at the originally clicked position is removed from the adapter.
                        AppDatabase.getInstance().delete(UserFont.class, String.format("localId='%s'", item.getLocalId()));
                        adapter.removeItem(position);

                    } else {
                        ToastUtils.showTextToastLong(context, body.getMessage());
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


    private void onFontItemClick(View view, int position, long id) {
        // 最后一项为“还原默认字体”
        if (position == adapter.getItemCount() - 1) {
            MsgDialog dialog = new MsgDialog(context);
            dialog.setDescription("还原字体")
                    .setTitle("确认还原默认字体吗")
                    .setPositiveText("还原")
                    .setNegativeListener(v -> {
                        onRestoreDefaultConfirmed(v);
                    }).show();

        } else {
            UserFont userFont = adapter.getItem(position);
            if (userFont == null)
                return;


            // Clicks on rows whose font id FontManager cannot resolve are ignored.
            Font font = FontManager.getFontById(userFont.getSysFontId());

            if (font == null)
                return;

            // VIP users get a download only if the font is missing locally, so clicking a
            // downloaded font does nothing; other users are sent to the VIP screen.
            if (VipUtils.isVip(user)) {
                if (!FontManager.isFontDownloaded(font)) {
                    downloadFont(user, font, position);
                }
            } else {
                VIPActivity.launch(context, false, 0x10);
            }
        }

    }


    private void onRestoreDefaultConfirmed(View view) {
        restoreDefaultFonts();
    }


    /**
     * 拖拽结束回调事件
     */
    public final void onDragFinished() {
        // Database and sync work run on a new thread; there is no observeOn because nothing
        // touches the UI.
        Observable.<String>create(emitter -> saveSortOrder(emitter))
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String value) {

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
     * For every flagged item, writes sort and status "1" to the row with the same localId, then
     * calls SyncManager.pushFontChanges for the user. Swap flags are not cleared here, so
     * rows flagged in earlier drags are written again.
     */
    private void saveSortOrder(Emitter<String> emitter) throws IOException {
        // Reads the adapter's current list, which already reflects the swapped sort values, from
        // the background thread.
        List<UserFont> items = adapter.getItems();
        for (UserFont item : items) {
            if (item.isSwap()) {
                AppDatabase.getInstance().updateColumns(UserFont.class, "sort", String.valueOf(item.getSort()), "status", "1",
                        String.format("localId='%s'", item.getLocalId()));
            }
        }
        SyncManager.pushFontChanges(user);
    }


    public final void onFontMoved(UserFont font, int toPosition, List<UserFont> items) {
        // A null or empty list returns before items.get(toPosition) could fail.
        if (items == null || items.size() == 0) {
            return;
        }
        UserFont toFont = items.get(toPosition);
        // Swaps the two sort values; dragging A (sort 2) onto B (sort 5) leaves A at 5 and B at 2,
        // and both are flagged for saving.
        long sort = font.getSort();
        font.setSort(toFont.getSort());
        toFont.setSort(sort);

        toFont.setSwap(true);
        font.setSwap(true);
    }

    private void loadEnabledFonts(Emitter<List<UserFont>> emitter) {
        QueryBuilder<UserFont> reader = new UserFontReader();

        // Ordering by sort ascending makes the list appear in the order saved by drags.
        reader.setWhereClause(String.format("userGuid='%s'", user.getGuid()))
                .setOrderColumn("sort")
                .setOrderDirection("ASC");
        List<UserFont> fonts = AppDatabase.getInstance().query(reader);
        // A null query result is treated as no rows.
        if (fonts == null) {
            fonts = new ArrayList<>();
        }


        List<UserFont> enableFonts = new ArrayList<>();
        for (UserFont font : fonts) {
            Font font1 = FontManager.getFontById(font.getSysFontId());
            if (font1 != null && font1.getIsEnable() == 1) {
                enableFonts.add(font);
            }
        }

        // Emits once and never completes, so loadData's onComplete is never reached.
        emitter.onNext(enableFonts);
    }



    /**
     * 下载字体
     */
    public void downloadFont(User user, Font item, int position) {
        showLoading();
        // fetchFontFromServer runs on IO; its onNext hands the server's Font to applyFont, which
        // downloads files on another thread.
        Observable.<Font>create(emitter -> fetchFontFromServer(item, user, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Font>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Font value) {
                        // item carries the local file names; value is the server's copy, which
                        // supplies the remote paths.
                        applyFont(item, value, position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        // Loading is dismissed first, so the indicator is cleared even when the
                        // fragment is gone and no toast is shown.
                        if (isUnavailable()) {
                            return;
                        }
                        // Any failure, including a server error message or a parse failure, shows
                        // the same no-network toast.
                        ToastUtils.showTextToastLong(context, "当前无网络，字体下载失败");
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });
    }

    /**
     * 应用字体
     */
    public final void applyFont(Font targetFont, Font value, int position) {
        // downloadFontFiles emits one empty string and never completes, so the onNext below is
        // what dismisses loading and redraws the row.
        Observable.<String>create(emitter -> downloadFontFiles(targetFont, value, emitter))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String value) {
                        if (isUnavailable()) {
                            return;
                        }
                        dismissLoading();
                        // Only the clicked row is redrawn to show its downloaded state.
                        adapter.notifyItemChangedSafely(position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });
    }


    private void downloadFontFiles(Font targetFont, Font value, Emitter<String> emitter) {
        // The regular file is always checked; the bold and webview files are checked only when the
        // font names them.
        if (!FontManager.fileExists(targetFont.getRegularFontName())){
            // Each missing file is fetched from the server Font's path for that style and saved
            // under the local Font's file name.
            downloadFile(targetFont, value.getRegularFontName(), targetFont.getRegularFontName());
        }
        if (!TextUtils.isEmpty(targetFont.getBoldFontName()) && !FontManager.fileExists(targetFont.getBoldFontName())) {
            downloadFile(targetFont, value.getBoldFontName(), targetFont.getBoldFontName());
        }

        if (!TextUtils.isEmpty(targetFont.getWebviewFontName()) && !FontManager.fileExists(targetFont.getWebviewFontName())){
            downloadFile(targetFont, value.getWebviewFontName(), targetFont.getWebviewFontName());
        }

        // Signals applyFont once, after all needed downloads have returned.
        emitter.onNext("");
    }

    public final void downloadFile(Font targetFont, String remotePath, String regularFontName) {
        // A single cache subfolder is emptied before each download, so it holds at most the file
        // currently in transit.
        String tempPath = context.getCacheDir() + "/down_cache/";
        FileUtils.ensureDirectory(tempPath);
        FileUtils.clearDirectory(tempPath);

        File tempFile = new File(tempPath + regularFontName);
        Downloader.download(remotePath, tempFile);
        // The file keeps its name when copied from the cache folder into the font directory.
        FileUtils.copyFile(tempFile.getAbsolutePath(), FileUtils2.getFontDir(context) + tempFile.getName());
        // Runs after every file, so a font with all three styles missing is cached three times.
        FontManager.cacheFont(targetFont);
    }

    /**
     * 从服务器获取字体信息
     */
    public static void fetchFontFromServer(Font font, User user, Emitter<Font> emitter) throws IOException {
        JsonObject quest = new JsonObject();
        quest.addProperty("versionNum", ApiClient.VERSION_NAME);
        quest.addProperty("versionGuid", "524741EEACF45144144786B06519FBAF");
        quest.addProperty("fontId", font.getId());

        // The call is synchronous and runs on the caller's thread; an IOException thrown here
        // reaches the Observable's onError.
        ResultBean<String> execute = ApiClient.fetchSyncW(AesCipher.encryptString(quest.toString()), RequestSigner.signWithString(user.getGuid(), user.getGuid())).body();
        // A null body is reported as a network error.
        if (execute == null) {
            emitter.onError(new Exception("网络异常"));
            return;
        }
        // Exactly one of onNext or onError is emitted and onComplete never is, so downloadFont's
        // loading indicator is cleared by applyFont or by onError.
        if (execute.isSuccess()) {
            String data = AesCipher.decryptString((String) execute.getResult());
            Font result = JsonUtils.fromJson2(data, Font.class);
            if (result == null) {
                emitter.onError(new Exception("网络异常"));
                return;
            }
            emitter.onNext(result);
        } else {
            // A server-side failure is passed on with the server's message.
            emitter.onError(new Exception(execute.getMessage()));
        }

    }
}
