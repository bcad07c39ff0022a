/*
 * Loads themes from the local database off the main thread and hands them to a ThemeListView. The
 * constructor registers itself as the view's presenter, so the view must exist first.
 * requestThemes subscribes on the io scheduler, runs queryThemes there and delivers the list on
 * the Android main thread.
 */
package com.seltafen.xiaoyin.view.theme;

import com.seltafen.xiaoyin.model.Theme;
import com.seltafen.xiaoyin.model.User;

import io.reactivex.Observable;
import io.reactivex.Emitter;
import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import java.util.List;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import app.model.util.UserHolder;
import app.model.util.VipUtils;

import app.cache.ThemeReader;
import app.data.QueryBuilder;
import app.data.AppDatabase;

public final class ThemePresenterImpl implements ThemePresenter {

    public final User user;
    public final ThemeListView view;

    public ThemePresenterImpl(ThemeListView view) {
        // The user is looked up once here, and isLoggedIn passes this stored reference to
        // VipUtils.isVip.
        this.user = UserHolder.getUser();

        this.view = view;
        this.view.setPresenter(this);
    }

    public boolean isLoggedIn() {
        return VipUtils.isVip(user);
    }

    public void requestThemes() {
        // create runs queryThemes on an io thread, and observeOn moves onNext to the main thread,
        // where showThemes touches the view.
        Observable.<List<Theme>>create(emitter -> queryThemes(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Theme>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Theme> themes) {
                        view.showThemes(themes);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public static void queryThemes(Emitter<List<Theme>> emitter) {
        QueryBuilder<Theme> query = new ThemeReader();
        // Rows come back ordered by the sort column, ascending, and are emitted as a single list.
        query.setOrderColumn("sort").setOrderDirection("ASC");
        List<Theme> themes = AppDatabase.getInstance().queryList(query);
        emitter.onNext(themes);
    }
}
