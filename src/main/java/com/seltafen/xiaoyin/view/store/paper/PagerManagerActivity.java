/*
 * Shows the signed-in user's saved papers grouped by paper type, and lets the user remove one
 * paper or a whole group. bindViews registers with EventBus, builds the adapter and wires its
 * listeners, and loadData then calls loadPagers. loadPagers reads the local database off the main
 * thread, groups the rows by type and hands the sorted groups to the adapter. Each removal goes
 * through a confirmation dialog and then an encrypted, signed request, and the local rows and the
 * list change only after the server reports success. The user and adapter fields are assigned in
 * bindViews, so every other method relies on it having run first.
 */
package com.seltafen.xiaoyin.view.store.paper;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.PagerManagerBinding;
import app.cache.UserPagerLoader;
import app.data.AppDatabase;
import app.data.QueryBuilder;
import app.fragment.BaseFragment;
import app.model.util.ApiClient;
import app.model.util.RequestSigner;
import app.model.util.UserHolder;
import app.pager.PagerManager;
import app.recycler.LoadMoreAdapter;
import app.util.AesCipher;
import app.util.AnalyticsUtils;
import app.util.DeviceUtils;
import app.util.ToastUtils;

import com.google.gson.JsonObject;
import com.seltafen.xiaoyin.base.dialog.MsgDialog;
import com.seltafen.xiaoyin.model.Event;
import com.seltafen.xiaoyin.model.Pager;
import com.seltafen.xiaoyin.model.ResultBean;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.model.UserPager;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.schedulers.Schedulers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends BaseFragment. The OnItemClickListener callback is left empty, so the adapter's own
 * listener fields set in bindViews handle every click.
 */
public class PagerManagerActivity extends BaseFragment
    implements LoadMoreAdapter.OnItemClickListener {
  public PagerManagerBinding binding;
  /**
   * Taken from UserHolder when the views are bound. Its guid filters the database query and signs
   * each delete request.
   */
  public User user;
  public PagerManagerAdapter adapter;

  public static PagerManagerActivity newInstance() {
    PagerManagerActivity fragment = new PagerManagerActivity();
    return fragment;
  }

  /**
   * The binding is kept in a field so later methods can reach listView and the empty-state text
   * textOne.
   */
  @Override public ViewBinding getBinding() {
    binding=PagerManagerBinding.inflate(getLayoutInflater());
    return binding;
  }

  /**
   * The EventBus registration here is undone in onDestroy.
   */
  @Override public void bindViews() {
    EventBus.getDefault().register(this);
    user = UserHolder.getUser();
    adapter = new PagerManagerAdapter(context);
    binding.listView.setLayoutManager(new LinearLayoutManager(context));
    binding.listView.setAdapter(adapter);
    // With no item animator, notifyItemChanged redraws a row in place instead of cross-fading it.
    binding.listView.setItemAnimator(null);
    // A click on a group title asks to remove the whole group, and the dialog's negative listener
    // runs deleteGroup for that adapter position.
    adapter.titleClickListener = new LoadMoreAdapter.ClickListener() {
      @Override public void dispatchClick(View view, int position, long id) {
        new MsgDialog(context).setDescription("移除纸张")
            .setTitle("确认移除该纸张吗？")
            .setPositiveText("移除")
            .setNegativeListener(view1 -> onDeleteConfirmed(position, view1))
            .show();
      }

      private void onDeleteConfirmed(int position, View view) {
        deleteGroup(position);
      }
    };
    // Expands or collapses a group by flipping its show flag and redrawing only that row. It
    // returns early when getItem yields null.
    adapter.toggleListener = new LoadMoreAdapter.ClickListener() {
      @Override public void dispatchClick(View view, int position, long id) {
        PagerGroup pagerGroup = adapter.getItem(position);
        if (pagerGroup == null) {
          return;
        }
        pagerGroup.setShow(!pagerGroup.isShow());
        adapter.notifyItemChangedSafely(position);
      }
    };
    adapter.deleteListener = this::showDeleteDialog;
    // This is posted to run after layout so that listView has its real height when the margin is
    // computed.
    binding.getRoot().post(this::adjustEmptyViewMargin);
  }

  @Override public void loadData() {
    loadPagers();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  /**
   * The isUnavailable check stops a reload once the fragment can no longer update its views.
   */
  @Subscribe public void onEventMainThread(Event event) {
    if (isUnavailable()) {
      return;
    }
    // event type 55 reloads the paper list
    if (event.getType() == 55) {
      loadPagers();
    }
  }

  @Override public void onItemClick(View view, int position, long id) {

  }

  /**
   * Called by the adapter with the row's item view and both indices, which are passed through
   * unchanged to deletePager.
   */
  private void showDeleteDialog(PagerItemManagerView view, int groupPosition,
      int itemPosition) {
    new MsgDialog(context).setDescription("移除纸张 ")
        .setTitle("确认移除该纸张吗？")
        .setPositiveText("移除")
        .setNegativeListener(view1 -> confirmDelete(view, groupPosition, itemPosition, view1))
        .show();
  }

  private void confirmDelete(PagerItemManagerView view, int groupPosition, int itemPosition, View view1) {
    deletePager(view, groupPosition, itemPosition);
  }

  private void adjustEmptyViewMargin() {
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.textOne.getLayoutParams();
    // Centres the empty-state text. For example, with a list height of 1000 px, 120 dp equal to
    // 360 px and a 75 px status bar, the margin is 500 - 435/2 = 500 - 217 = 283 px.
    params.topMargin = binding.listView.getHeight() / 2 - (DeviceUtils.dpToPx(context, 120.0F) + DeviceUtils.getStatusBarHeight(context)) / 2;
    binding.textOne.setLayoutParams(params);
  }

  /**
   * groupPosition selects the group and itemPosition the paper inside it. Both indices are read
   * again when the response arrives, so that group's list must not change while the request is in
   * flight.
   */
  public final void deletePager(PagerItemManagerView view, int groupPosition,
      int itemPosition) {
    final PagerGroup pagerGroup = adapter.getItem(groupPosition);
    if (pagerGroup == null) {
      return;
    }
    showLoading();
    JsonObject jo = new JsonObject();
    jo.addProperty("versionNum", ApiClient.VERSION_NAME);
    jo.addProperty("versionGuid", "YOUR_VERSION_GUID");
    // Only this paper's localId is sent.
    jo.addProperty("localIds", pagerGroup.getPagerList().get(itemPosition).getLocalId());
    jo.addProperty("delType", 4);
    String postData = jo.toString(); // 转成String
    // The JSON is encrypted before it is posted, and the signature goes with it as a separate
    // argument.
    postData = AesCipher.encryptString(postData); // 加密
    String sign = RequestSigner.signWithString(user.getGuid(), user.getGuid()); // 签名
    ApiClient.post(postData, sign, new Callback<ResultBean<String>>() {
      @Override
      public void onFailure(Call<ResultBean<String>> call, Throwable t) {
        dismissLoading();
        ToastUtils.showTextToastLong(context, "删除失败");
      }

      @Override
      public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> response) {
        dismissLoading();
        ResultBean<String> resultBean = response.body();
        if (resultBean != null) {
          if (resultBean.isSuccess()) {
            AnalyticsUtils.trackEventWithLabel(context, "paper_manage", "移除单张");
            AnalyticsUtils.trackEventWithLabel(context, "paper_manage_paper",
                pagerGroup.getPagerList().get(itemPosition).getName());
            // The local row is deleted only after the server succeeds, so a failed request leaves
            // the database and the list unchanged.
            AppDatabase.getInstance().delete(UserPager.class,
                String.format("localId='%s'", pagerGroup.getPagerList().get(itemPosition).getLocalId()));
            // The row view is removed first and then the model entry. The group row is dropped
            // once it has no papers left, and is otherwise redrawn with the smaller list.
            view.removeFromParent();
            pagerGroup.getPagerList().remove(itemPosition);
            if (pagerGroup.getPagerList().size() == 0) {
              adapter.removeItem(groupPosition);
            } else {
              adapter.notifyItemChangedSafely(groupPosition);
            }
            // The empty-state text is shown exactly when no groups remain.
            if (adapter.getItemCount() == 0) {
              binding.textOne.setVisibility(View.VISIBLE);
            } else {
              binding.textOne.setVisibility(View.GONE);
            }
            ToastUtils.showTextToastLong(context, resultBean.getMessage());
          } else {
            ToastUtils.showTextToastLong(context, resultBean.getMessage());
          }
        } else {
          ToastUtils.showTextToastLong(context, "删除失败");
        }
      }
    });
  }

  /**
   * Removes every paper in the group at this adapter position with a single request.
   */
  public final void deleteGroup(int position) {
    PagerGroup pagerGroup = adapter.getItem(position);
    if (pagerGroup == null) {
      return;
    }
    showLoading();
    JsonObject jo = new JsonObject();
    jo.addProperty("versionNum", ApiClient.VERSION_NAME);
    jo.addProperty("versionGuid", "YOUR_VERSION_GUID");
    final List<Pager> pagerList = pagerGroup.getPagerList();
    final StringBuilder sb = new StringBuilder();
    for (Pager pager : pagerList) {
      sb.append(pager.getLocalId()).append(",");
    }
    // The localIds are joined with commas and the trailing comma is cut off. For example, ids 7, 9
    // and 12 build "7,9,12," and the request sends "7,9,12".
    jo.addProperty("localIds", sb.substring(0, sb.length() - 1));
    jo.addProperty("delType", 4);
    String postData = jo.toString(); // 转成String
    postData = AesCipher.encryptString(postData); // 加密
    String sign = RequestSigner.signWithString(user.getGuid(), user.getGuid()); // 签名
    ApiClient.post(postData, sign, new Callback<ResultBean<String>>() {
      @Override
      public void onFailure(Call<ResultBean<String>> call, Throwable t) {
        dismissLoading();
        ToastUtils.showTextToastLong(context, "删除失败");
      }

      @Override
      public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> response) {
        dismissLoading();
        ResultBean<String> resultBean = response.body();
        if (resultBean != null) {
          if (resultBean.isSuccess()) {
            AnalyticsUtils.trackEventWithLabel(context, "paper_manage", "移除类别");
            AnalyticsUtils.trackEventWithLabel(context, "paper_manage_paper", pagerGroup.getName() + "系列");
            // pagerList was captured before the request, so exactly the papers that were sent are
            // deleted locally.
            for (Pager pager : pagerList) {
              AppDatabase.getInstance().delete(UserPager.class, String.format("localId='%s'", pager.getLocalId()));
            }
            adapter.removeItem(position);
            if (adapter.getItemCount() == 0) {
              binding.textOne.setVisibility(View.VISIBLE);
            } else {
              binding.textOne.setVisibility(View.GONE);
            }
            ToastUtils.showTextToastLong(context, resultBean.getMessage());
          } else {
            ToastUtils.showTextToastLong(context, resultBean.getMessage());
          }
        } else {
          ToastUtils.showTextToastLong(context, "删除失败");
        }
      }
    });
  }

  /**
   * The database is queried on the io scheduler and the result is delivered on the main thread,
   * where the adapter and views are touched.
   */
  public final void loadPagers() {
    Observable.create(this::queryPagerGroups)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<List<PagerGroup>>() {
          @Override public void onSubscribe(Disposable d) {

          }

          @Override public void onNext(List<PagerGroup> value) {
            // The result is dropped if the fragment has become unavailable while the query ran.
            if (isUnavailable()) {
              return;
            }
            adapter.setItems(value);
            if (adapter.getItemCount() == 0) {
              binding.textOne.setVisibility(View.VISIBLE);
            } else {
              binding.textOne.setVisibility(View.GONE);
            }
          }

          @Override public void onError(Throwable e) {

          }

          @Override public void onComplete() {

          }
        });
  }

  /**
   * Runs on the io thread. Rows come back ordered by sort descending, and each row is matched to a
   * cached pager through its sysPaperId.
   */
  private void queryPagerGroups(Emitter<List<PagerGroup>> emitter) {
    QueryBuilder<UserPager> builder = new UserPagerLoader();
    builder.setWhereClause(String.format("userGuid='%s'", user.getGuid()))
        .setOrderColumn("sort")
        .setOrderDirection("DESC");
    List<PagerGroup> pagerGroups = new ArrayList<>();
    List<UserPager> userPagers = AppDatabase.getInstance().query(builder);
    // When there are no rows, an empty list is still emitted so the adapter clears and the
    // empty-state text appears.
    if (userPagers == null || userPagers.size() == 0) {
      emitter.onNext(pagerGroups);
      return;
    }
    LinkedHashMap<Integer, List<Pager>> pagerMap = new LinkedHashMap<>();
    for (UserPager userPager : userPagers) {
      Pager pager = PagerManager.getCachedPager(String.valueOf(userPager.getSysPaperId()));
      // A row with no cached pager is skipped, so it appears in no group.
      if (pager == null) {
        continue;
      }
      // The row's id and localId are copied onto the pager so that later deletes address this
      // user's row.
      pager.setId(userPager.getId());
      pager.setLocalId(String.valueOf(userPager.getLocalId()));
      // The LinkedHashMap keeps types in the order they are first seen, and each group keeps the
      // rows' sort-descending order. For example, types 3, 1, 3 give {3: [a, c], 1: [b]}.
      if (!pagerMap.containsKey(pager.getType())) {
        List<Pager> groupItems = new ArrayList<>();
        groupItems.add(pager);
        pagerMap.put(pager.getType(), groupItems);
      } else {
        List<Pager> groupItems = pagerMap.get(pager.getType());
        Objects.requireNonNull(groupItems).add(pager);
      }
    }
    for (int type : pagerMap.keySet()) {
      PagerGroup pagerGroup = new PagerGroup();
      pagerGroup.setGroupId(String.valueOf(type));
      List<Pager> pagers = pagerMap.get(type);
      // Every pager in the list shares the key's type, so the first pager's type equals the key.
      pagerGroup.setType(pagers.get(0).getType());
      pagerGroup.setName(pagerGroup.getTypeName());
      pagerGroup.getPagerList().addAll(pagers);
      // groupSort is set to the type, and Collections.sort then orders the groups through
      // PagerGroup's own comparison.
      pagerGroup.setGroupSort(pagerGroup.getType());
      pagerGroup.setSortWithType(true);
      pagerGroups.add(pagerGroup);
    }
    Collections.sort(pagerGroups);
    emitter.onNext(pagerGroups);
  }
}
