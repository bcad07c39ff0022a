/*
 * Loads paper backgrounds for a list view and hands them back on the main thread. The constructor
 * binds itself to the view, reads the stored user and prepares a shared cache directory.
 * refreshPagers then runs loadPagers on a new thread, which picks one of three sources and emits
 * one list, and the observer forwards that list to the view's onPagersLoaded. hasPagesOfType
 * repeats the user-pager lookup synchronously to answer a yes or no question.
 */
package app.ixranex;

import app.base.BasePresenter;
import app.cache.PagerReader;
import app.cache.UserPagerLoader;
import app.data.AppDatabase;
import app.data.QueryBuilder;
import app.model.util.VipUtils;
import app.pager.PagerManager;
import app.util.SettingsStore;

import com.seltafen.xiaoyin.app.XYApplication;
import com.seltafen.xiaoyin.model.Pager;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.model.UserPager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PagerPresenter implements BasePresenter {

    public final PagerListView view;
    public User user;
    /**
     * Shared by every instance; start rebuilds it as the files directory plus "/pager/" each time
     * a presenter starts.
     */
    public static String cacheDir = "";

    public PagerPresenter(PagerListView view) {
        this.view = view;
        view.setPresenter(this);
        user = SettingsStore.getInstance().getUser();
        start();
    }

    /**
     * Chooses the source by pagerType, then q: type 1 takes the top pagers, q 1 takes the selected
     * rows plus a built-in plain white entry, and anything else resolves the user's own pagers.
     * maxRows is matched against the pager type column, not used as a limit.
     */
    private void loadPagers(int pagerType, int q, int maxRows, final ObservableEmitter<List<Pager>> e) {

        QueryBuilder<Pager> query = new PagerReader();

        List<Pager> pagers;

        if (pagerType == 1) {
            pagers = PagerManager.loadTopPagers();
            e.onNext(pagers);
        } else {
            if (q == 1) {
                query.setWhereClause(String.format("isSelected='%s'", 1));

                pagers = AppDatabase.getInstance().queryList(query);

                // A null query result becomes an empty list so the built-in entry can still be
                // added.
                if (pagers == null) {
                    pagers = new ArrayList<>();
                }

                // The built-in entry uses id -1 and local id "-1" and is inserted at index 0, so
                // it is always first, ahead of the selected rows.
                Pager pager = new Pager();
                pager.setId(-1);
                pager.setLocalId("-1");
                pager.setTextColor("");
                pager.setEditBarColor("FFFFFF");
                pager.setTextColor("333333");
                pager.setTypeValue("FFFFFF");
                pager.setName("纯白");
                pager.setIsSelected(1);
                pager.setType(1);
                pagers.add(0, pager);

                e.onNext(pagers);
            } else {

                QueryBuilder<UserPager> queryUserPager = new UserPagerLoader();
                queryUserPager.setWhereClause(String.format("userGuid='%s'", user.getGuid()));
                List<UserPager> userPagers = AppDatabase.getInstance().queryList(queryUserPager);

                pagers = new ArrayList<>();
                // With no user pager rows an empty list is still emitted, so the view gets a
                // callback either way.
                if (userPagers == null || userPagers.size() == 0) {
                    e.onNext(pagers);
                } else {
                    for (UserPager pager :
                            userPagers) {
                        // One query object is reused and each pass overwrites its where clause. A
                        // user pager whose paper id has no row of the requested type is skipped,
                        // so the result can be shorter than userPagers.
                        query.setWhereClause(String.format("localId='%s' and type='%s'", pager.getSysPaperId(), maxRows));
                        Pager p = AppDatabase.getInstance().queryOne(query);
                        if (p != null) {
                            pagers.add(p);
                        }
                    }
                    e.onNext(pagers);
                }
            }
        }
    }

    /**
     * Runs its queries on the calling thread and stops at the first user pager whose paper exists
     * with the given type; no user pagers, or none matching, gives false.
     */
    public boolean hasPagesOfType(int type) {

        QueryBuilder<UserPager> queryUserPager = new UserPagerLoader();
        queryUserPager.setWhereClause(String.format("userGuid='%s'", user.getGuid()));

        List<UserPager> userPagers = AppDatabase.getInstance().queryList(queryUserPager);

        if (userPagers != null && userPagers.size() != 0) {
            QueryBuilder<Pager> query = new PagerReader();
            for (UserPager pager :
                    userPagers) {
                query.setWhereClause(String.format("localId='%s' and type='%s'", pager.getSysPaperId(), type));
                Pager p = AppDatabase.getInstance().queryOne(query);
                if (p != null) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Each call starts a fresh subscription on a new thread, and results reach the view on the
     * main thread. An exception while loading goes to onError, which ignores it, so the view then
     * gets no callback.
     */
    public void refreshPagers(final int pagerType, final int q, final int maxRows) {
        Observable.<List<Pager>>create(e ->
                loadPagers(pagerType, q, maxRows, e)).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Pager>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<Pager> pagers) {
                        getView(PagerPresenter.this).onPagersLoaded(pagers);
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
     * Builds the cache path under the app's files directory and creates it with any missing
     * parents; an existing folder is left as it is.
     */
    @Override
    public void start() {
        cacheDir = String.format("%s/%s/", XYApplication.getInstance().getFilesDir(), "pager");

        File cache = new File(cacheDir);
        if (!cache.exists()) {
            cache.mkdirs();
        }
    }

    public static PagerListView getView(PagerPresenter presenter) {
        return presenter.view;
    }

    /**
     * Delegates to VipUtils.isVip with the user read in the constructor.
     */
    public boolean isUserValid() {
        return VipUtils.isVip(user);
    }
}
