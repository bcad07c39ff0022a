/*
 * Shows one category of text color series in a list and lets a member either add a series or
 * replace all of their saved series with it. bindViews wires the adapter's two click listeners,
 * and loadData fills the list from the local database on an IO thread. An add goes straight to
 * applyColor. A replace goes through ReplaceColorDialog to deleteUserColors, which deletes the
 * saved colors on the server and then locally, and then calls applyColor in replacement mode. Both
 * requests read user, which is set in bindViews.
 */
package com.seltafen.xiaoyin.view.store.color;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.viewbinding.ViewBinding;
import app.cache.IxraNexQuery;
import app.cache.UserIxraNexReader;
import app.model.util.ApiClient;
import app.model.util.RequestSigner;
import app.model.util.UserHolder;
import app.model.util.VipUtils;
import app.data.AppDatabase;
import app.data.QueryBuilder;
import app.binding.RecyclerBinding;
import app.fragment.BaseFragment;
import app.recycler.LoadMoreAdapter;
import app.util.AesCipher;
import app.util.AnalyticsUtils;
import app.util.ToastUtils;

import com.google.gson.JsonObject;
import com.seltafen.xiaoyin.model.IxraNex;
import com.seltafen.xiaoyin.model.Event;
import com.seltafen.xiaoyin.model.ResultBean;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.model.UserIxraNex;
import com.seltafen.xiaoyin.view.vip.VIPActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ColorListFragment extends BaseFragment {
    public TextColorAdapter adapter;
    public RecyclerBinding binding;
    public User user;
    /**
     * Category filter for loadColors, read from the "type" argument in bindViews; it stays 0 when
     * the fragment has no arguments.
     */
    public int type;
    /**
     * Stores type in the arguments bundle, which Android keeps across fragment recreation, so
     * bindViews can read it back.
     */
    public static ColorListFragment newInstance(int type) {
        ColorListFragment fragment = new ColorListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sends the encrypted add request for the row at pos. isInsertAfterDelete marks the second
     * step of a replacement: that step skips the add analytics and shows a fixed toast text
     * instead of the server message. A null row returns before any loading indicator is shown.
     */
    public final void applyColor(final int pos, final boolean isInsertAfterDelete) {
        final IxraNex item = adapter.getItem(pos);
        if (item == null) return;

        showLoading();
        JsonObject obj = new JsonObject();
        obj.addProperty("versionNum", ApiClient.VERSION_NAME);
        obj.addProperty("versionGuid", "YOUR_VERSION_GUID");
        obj.addProperty("sysTextColorId", item.getId());
        // The signature ties the user guid to this color id, so it is built for each request.
        String javaGuid = RequestSigner.signWithInt(user.getGuid(), item.getId());
        ApiClient.downloadColor(AesCipher.encryptString(obj.toString()), javaGuid,new Callback<ResultBean<String>>() {
            @Override
            public void onFailure(Call<ResultBean<String>> call, Throwable t) {
                ToastUtils.showTextToastLong(context, "下载失败");
                dismissLoading();
            }

            @Override
            public void onResponse(Call<ResultBean<String>> call,Response<ResultBean<String>> response) {
                // The indicator is dismissed first, so no response branch below leaves it showing.
                dismissLoading();

                final ResultBean<String> bean = response.body();
                if (bean != null) {
                    if (bean.isSuccess()) {
                        if (!isInsertAfterDelete){
                            AnalyticsUtils.trackEventWithLabel(context, "color_button","添加");
                            AnalyticsUtils.trackEventWithLabel(context, "color_add",item.getName());
                        }
                        // Event code 33 is posted to the default EventBus, and only after a
                        // successful add.
                        EventBus.getDefault().post(new Event(33));
                    } else if ("会员过期".equals(bean.getMessage())) {
                        VIPActivity.launch(context, false,7);
                    }
                    ToastUtils.showTextToastLong(context, isInsertAfterDelete ? "替换成功" : bean.getMessage());
                } else {
                    ToastUtils.showTextToastLong(context, "下载失败");
                }
            }
        });
    }

    // Removes all of the user's colors, then adds the chosen one.
    public final void deleteUserColors(final int clickedPos) {
        final IxraNex item = adapter.getItem(clickedPos);
        if (item == null) return;
        // Reads every saved color row for this user, highest sort first; the order only changes
        // the order of the ids sent.
        QueryBuilder<UserIxraNex> query = new UserIxraNexReader();
        query.setWhereClause(String.format("userGuid='%s'", user.getGuid()))
                .setOrderColumn("sort")
                .setOrderDirection("DESC");
        List<UserIxraNex> userFonts = AppDatabase.getInstance().query(query);
        // With nothing to delete, the add runs directly, still in replacement mode.
        if (userFonts == null || userFonts.size() == 0) {
            applyColor(clickedPos, true);
            return;
        }
        final StringBuilder localIds = new StringBuilder();
        for (UserIxraNex userFont : userFonts) {
            localIds.append(userFont.getLocalId());
            localIds.append(",");
        }
        showLoading();
        JsonObject obj = new JsonObject();
        obj.addProperty("versionNum", ApiClient.VERSION_NAME);
        obj.addProperty("versionGuid", "YOUR_VERSION_GUID");
        // Drops the trailing comma: rows with local ids 4 and 9 build "4,9," and send "4,9". The
        // list is non-empty here, so the length is at least 1.
        obj.addProperty("localIds", localIds.substring(0, localIds.length() - 1));
        obj.addProperty("delType", 5);

        // Signed with the user guid on both sides, because no single color id applies to this
        // request.
        String javaGuid = RequestSigner.signWithString(user.getGuid(),user.getGuid());
        ApiClient.deleteColors(AesCipher.encryptString(obj.toString()),
                javaGuid, new Callback<ResultBean<String>>() {
                    @Override
                    public void onFailure(Call<ResultBean<String>> call, Throwable t) {
                        dismissLoading();
                        ToastUtils.showTextToastLong(context, "删除失败");
                    }
                    @Override
                    public void onResponse(Call<ResultBean<String>> call,Response<ResultBean<String>> response) {
                        final ResultBean<String> bean = response.body();
                        if (bean != null) {
                            if (bean.isSuccess()) {
                                AnalyticsUtils.trackEventWithLabel(context, "color_button","替换");
                                AnalyticsUtils.trackEventWithLabel(context, "color_add",item.getName());

                                // Local rows are removed only after the server confirms. The add
                                // follows, and the loading indicator stays up; applyColor shows it
                                // again and its own callbacks dismiss it.
                                AppDatabase.getInstance().delete(UserIxraNex.class, String.format("userGuid='%s'", user.getGuid()));
                                applyColor(clickedPos, true);
                            } else {
                                dismissLoading();
                                ToastUtils.showTextToastLong(context, bean.getMessage());
                            }
                        } else {
                            dismissLoading();
                            ToastUtils.showTextToastLong(context, "删除失败");
                        }
                    }
                });
    }

    @Override
    public void loadData() {
        // loadColors runs on the IO scheduler and the list arrives on the main thread. Errors are
        // dropped, so a failing query leaves the list unchanged.
        Observable.<List<IxraNex>>create(emitter -> loadColors(emitter))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<IxraNex>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<IxraNex> diaryColors) {
                // Skips the update when isUnavailable reports true, since the query can finish
                // after the fragment has left the screen.
                if (isUnavailable()) return;
                adapter.setItems(diaryColors);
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
     * Emits exactly one list and never completes. A null query result becomes an empty list, so
     * the adapter is cleared rather than left showing old rows.
     */
    private void loadColors(ObservableEmitter<List<IxraNex>> emitter) {
        QueryBuilder<IxraNex> query = new IxraNexQuery();
        // Selects only enabled colors of this fragment's type, in ascending sort order.
        query.setWhereClause(String.format("type='%s' and isEnable='1'", type)).setOrderColumn("sort").setOrderDirection("ASC");
        List<IxraNex> list = AppDatabase.getInstance().query(query);
        if (list == null)
            list = new ArrayList<>();
        emitter.onNext(list);
    }

    /**
     * Created on the first replace click and reused afterwards, keeping its single listener.
     */
    public ReplaceColorDialog replaceDialog;

    @Override
    public void bindViews() {
        // user must be set here before any click reaches applyColor or deleteUserColors, since
        // both read its guid.
        user = UserHolder.getUser();
        if (getArguments() != null)
            type = getArguments().getInt("type");

        binding.getRoot().setLayoutManager(new LinearLayoutManager(context));
        adapter = new TextColorAdapter(context);
        binding.getRoot().setAdapter(adapter);
        // First action: a member adds the color directly, and anyone else is sent to the VIP
        // screen.
        adapter.firstClickListener = new LoadMoreAdapter.ClickListener() {
            @Override
            public void dispatchClick(View v, int position, long id) {
                AnalyticsUtils.trackEventWithLabel(context, "color_vip",(VipUtils.isCurrentUserVip())?"会员":"非会员");
                if (!VipUtils.isVip(user)) {
                    VIPActivity.launch(context, false,7);
                    return;
                }
                applyColor(position, false);
            }
        };
        // Second action: a member chooses through the replace dialog, and the selection there runs
        // deleteUserColors.
        adapter.secondClickListener = new LoadMoreAdapter.ClickListener() {
            @Override
            public void dispatchClick(View v, int position, long id) {
                AnalyticsUtils.trackEventWithLabel(context, "color_vip",(VipUtils.isCurrentUserVip())?"会员":"非会员");
                if (!VipUtils.isVip(user)) {
                    VIPActivity.launch(context, false,7);
                    return;
                }
                if (replaceDialog == null) {
                    replaceDialog = new ReplaceColorDialog(context);
                    replaceDialog.setOnColorSelectedListener(pos -> deleteUserColors(pos));
                }
                IxraNex item = adapter.getItem(position);
                if (item == null) return;
                // The item's colors field is a comma list, so "a,b,c" becomes three entries for
                // the dialog.
                String[] colors = item.getColors().split(",");
                replaceDialog.setSeries(colors, item.getName());
                // deleteUserColors reads the listener's pos as an adapter position, so the dialog
                // is seeded with this row's position.
                replaceDialog.setSelectedColor(position);
                replaceDialog.show();
            }
        };
    }

    @Override
    public ViewBinding getBinding() {
        // Stores the binding for bindViews, which uses its root as the RecyclerView.
        return binding = RecyclerBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
