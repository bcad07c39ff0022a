/*
 * Lists the paper groups of one type, read from the local database, and lets the user preview a
 * group's papers or add a whole group to their paper list, followed by a resync of their stored
 * papers. newInstance stores the type in the arguments, bindViews reads it and wires the adapter,
 * and loadData runs a query on the io scheduler that groups rows by group id before the result
 * reaches the adapter on the main thread. Adding a group passes a VIP check, then an encrypted,
 * signed request, and on success a background sync that replaces the user's UserPager rows and
 * posts Event 55. One preview dialog is created lazily and reused for every group.
 */
package com.seltafen.xiaoyin.view.store.paper;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.viewbinding.ViewBinding;
import app.util.AesCipher;
import app.util.AnalyticsUtils;
import app.util.DeviceUtils;
import app.util.ToastUtils;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.seltafen.xiaoyin.model.Event;
import com.seltafen.xiaoyin.model.Pager;
import com.seltafen.xiaoyin.model.ResultBean;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.model.UserPager;
import com.seltafen.xiaoyin.view.vip.VIPActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import app.model.util.ApiClient;
import app.model.util.JsonUtils;
import app.model.util.RequestSigner;
import app.model.util.UserHolder;
import app.model.util.VipUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.fragment.BaseFragment;

import app.cache.PagerReader;

import app.binding.PlainRecyclerBinding;

import app.data.AppDatabase;
import app.data.QueryBuilder;

import app.recycler.LoadMoreAdapter;

/**
 * 按类型展示纸张分组
 */
public class PaperListFragment extends BaseFragment implements LoadMoreAdapter.OnItemClickListener {

    public PlainRecyclerBinding binding;
    public PagerAdapter pagerAdapter;
    public User user;
    public PagerPreDialog previewDialog;

    /**
     * Read from the "type" argument in bindViews; it stays 0 when no arguments are set.
     */
    public int paperType;

    public static PaperListFragment newInstance(int type) {
        PaperListFragment fragment = new PaperListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Each call in this class is posted through DeviceUtils.post from the sync path; it ends the
     * loading state and posts Event 55 on the default EventBus.
     */
    private void notifyPaperChanged() {
        dismissLoading();
        EventBus.getDefault().post(new Event(55));
    }

    /**
     * Entry point for the preview dialog's action: users who are not VIP go to the VIP screen with
     * source 6; VIP users add the group with isPreview true.
     */
    private void downloadIfVip(int groupIndex, int index) {
        if (!VipUtils.isVip(user)) {
            VIPActivity.launch(context, false, 6);
        } else {
            downloadPaper(groupIndex, index, true);
        }
    }

    /**
     * position is the group's index in the adapter. whichPaper only picks the analytics label when
     * isPreview is true, because the request always adds the whole group by its id.
     */
    public final void downloadPaper(int position, int whichPaper, boolean isPreview) {
        PagerGroup group = pagerAdapter.getItem(position);
        if (group == null) return;
        if (isPreview) {
            // When isPreview is true, whichPaper must be a valid index into the group's paper
            // list.
            AnalyticsUtils.trackEventWithLabel(context, "paper_view_download", group.getPagerList().get(whichPaper).getName());
        } else {
            AnalyticsUtils.trackEventWithLabel(context, "paper_download_paper", group.getName());
        }
        showLoading();
        JsonObject json = new JsonObject();
        json.addProperty("versionNum", ApiClient.VERSION_NAME);
        json.addProperty("versionGuid", "YOUR_VERSION_GUID");
        json.addProperty("sysPaperGroupId", group.getGroupId()); //分组的sys_paper_group_id
        // The request body is AES-encrypted JSON, and the signature is built from the user's guid
        // and the group id, so user must have been set in bindViews.
        String jsonEncrypted = AesCipher.encryptString(json.toString());
        String sign = RequestSigner.signWithString(user.getGuid(), group.getGroupId());
        ApiClient.addPaperGroup(jsonEncrypted, sign, new Callback<ResultBean<String>>() {
            @Override
            public void onFailure(Call<ResultBean<String>> call, Throwable t) {
                ToastUtils.showTextToastLong(context, "添加失败");
                dismissLoading();
            }

            @Override
            public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> response) {
                ResultBean<String> result = response.body();
                if (result != null) {
                    if (result.isSuccess()) {
                        ToastUtils.showTextToastLong(context, "已添加至纸张列表");
                        // The spinner is shown again for the sync; syncUserPapers clears it
                        // through notifyPaperChanged on every path.
                        showLoading();
                        // The sync makes a blocking network call and writes to the database, so it
                        // runs on its own thread instead of the main thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    syncUserPapers(user);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // On an exception the spinner is still cleared and the event
                                    // still posted, so the screen does not stay in the loading
                                    // state.
                                    DeviceUtils.post(() -> notifyPaperChanged());
                                }
                            }
                        }).start();
                    } else {
                        // Status 301 is handled like a missing membership and opens the VIP screen
                        // instead of showing the message.
                        if (result.getStatus() == 301) {
                            dismissLoading();
                            VIPActivity.launch(context, false, 6);
                        } else {
                            dismissLoading();
                            ToastUtils.showTextToastLong(context, result.getMessage());
                        }
                    }
                } else {
                    // Retrofit gives a null body for a non-2xx response, which lands here as a
                    // generic failure.
                    dismissLoading();
                    ToastUtils.showTextToastLong(context, "添加失败");
                }
            }
        });
    }

    public final void requestGroups() {
        // loadGroups runs on the io scheduler, and its single emission is delivered on the main
        // thread.
        Observable.create(this::loadGroups)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<PagerGroup>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<PagerGroup> value) {
                        // If isUnavailable reports true when the query finishes, the result is
                        // dropped.
                        if (isUnavailable()) return;
                        pagerAdapter.setItems(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void loadGroups(ObservableEmitter<List<PagerGroup>> e) {
        QueryBuilder<Pager> builder = new PagerReader();
        // Only enabled papers of this fragment's type are read, highest sort value first.
        builder.setWhereClause(String.format("type='%s' and isEnable='1'", paperType))
                .setOrderColumn("sort").setOrderDirection("DESC");
        List<PagerGroup> groups = new ArrayList<>();
        List<Pager> items = AppDatabase.getInstance().queryList(builder);
        if (items == null || items.size() == 0) {
            // An empty list is still emitted, so the adapter is cleared rather than left stale.
            e.onNext(groups);
            return;
        }
        // A LinkedHashMap keeps the groups in order of first appearance in the descending query.
        // For example, the rows A1(sort 9), B1(8), A2(5) give group A [A1, A2] and then group B
        // [B1].
        Map<String, List<Pager>> allItems = new LinkedHashMap<>();
        for (Pager p : items) {
            if (!allItems.containsKey(p.getGroupId())) {
                List<Pager> pagers = new ArrayList<>();
                pagers.add(p);
                allItems.put(p.getGroupId(), pagers);
            } else {
                List<Pager> pagerList = allItems.get(p.getGroupId());
                Objects.requireNonNull(pagerList).add(p);
            }
        }
        for (String groupId : allItems.keySet()) {
            PagerGroup group = new PagerGroup();
            group.setGroupId(groupId);
            List<Pager> pagers = allItems.get(groupId);
            // Pager's natural order decides the order within the group; the group name and
            // groupSort come from the first paper after sorting. Each list holds at least one
            // paper because it is created with one.
            Collections.sort(pagers);
            group.setName(pagers.get(0).getGroupName());
            group.getPagerList().addAll(pagers);
            group.setGroupSort(pagers.get(0).getGroupSort());
            groups.add(group);
        }
        e.onNext(groups);
    }

    @Override
    public void onItemClick(View v, int position, long id) {

    }

    @Override
    public ViewBinding getBinding() {
        binding = PlainRecyclerBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void bindViews() {
        // The user is captured once when the views are bound; downloadPaper and the VIP checks use
        // this copy.
        user = UserHolder.getUser();
        if (getArguments() != null) {
            paperType = getArguments().getInt("type");
        }
        pagerAdapter = new PagerAdapter(context);
        pagerAdapter.clickListener = new LoadMoreAdapter.ClickListener() {
            @Override
            public void dispatchClick(View itemView, int position, long id) {
                // The member label comes from the current user's VIP state, while the gate below
                // checks the captured user.
                AnalyticsUtils.trackEventWithLabel(context, "paper_download", VipUtils.isCurrentUserVip() ? "会员" : "非会员");
                if (!VipUtils.isVip(user)) {
                    VIPActivity.launch(context, false, 6);
                } else {
                    // whichPaper 0 has no effect here because isPreview is false.
                    downloadPaper(position, 0, false);
                }
            }
        };
        pagerAdapter.itemListener = (view, groupIndex, position) -> showPreview(view, groupIndex, position);
        binding.getRoot().setLayoutManager(new LinearLayoutManager(context));
        binding.getRoot().setAdapter(pagerAdapter);
    }

    /**
     * 显示预览窗口，并传递分组数据和当前选中项索引
     */
    private void showPreview(PagerListView layout, int groupIndex, int index) {
        if (previewDialog == null) {
            // The listener is attached only when the dialog is first built, routing its action
            // into downloadIfVip with the group index and the page index.
            previewDialog = new PagerPreDialog(context).setDownloadListener((g,i) -> downloadIfVip(g, i));
        }
        PagerGroup group = pagerAdapter.getItem(groupIndex);
        if (group == null) return;
        // showPagers runs before show, so the dialog opens already positioned on the tapped paper.
        previewDialog.showPagers(group.getPagerList(), index);
        previewDialog.setGroupIndex(groupIndex).show();
    }

    @Override
    public void loadData() {
        requestGroups();
    }

    /**
     * Called from the worker thread started in downloadPaper, and makes a blocking updateSync
     * call. Each normal return posts notifyPaperChanged, and any exception goes back to the
     * caller, which posts it as well.
     */
    public final void syncUserPapers(User user) throws IOException {
        JsonObject json = new JsonObject();
        json.addProperty("versionGuid", "YOUR_VERSION_GUID");
        json.addProperty("versionNum", ApiClient.VERSION_NAME);
        // The signature uses the user's guid for both of its arguments.
        Response<ResultBean<String>> response = ApiClient.updateSync(AesCipher.encryptString(json.toString()), RequestSigner.signWithString(user.getGuid(), user.getGuid()));
        if (response == null) {
            DeviceUtils.post(() -> notifyPaperChanged());
            return;
        }
        ResultBean<String> result = response.body();
        if (result == null || !result.isSuccess()) {
            DeviceUtils.post(() -> notifyPaperChanged());
            return;
        }
        List<UserPager> items = JsonUtils.fromJsonType(AesCipher.decryptString(result.getResult()), new TypeToken<List<UserPager>>(){}.getType());
        // The user's old rows are deleted before the new list is checked, so an empty or null
        // result leaves the user with no stored papers.
        AppDatabase.getInstance().delete(UserPager.class, String.format("userGuid='%s'", user.getGuid()));
        if (items == null || items.size() == 0) {
            DeviceUtils.post(() -> notifyPaperChanged());
            return;
        }
        AppDatabase.getInstance().insertAll(items, UserPager.class);
        // The spinner is cleared and Event 55 posted on every path that returns normally.
        DeviceUtils.post(() -> notifyPaperChanged());
    }
}
