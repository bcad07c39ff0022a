package app.notebook;

import android.database.DatabaseUtils;
import android.text.TextUtils;

import app.base.BasePresenter;
import app.book.BookCache;
import app.cache.BookQuery;
import app.data.AppDatabase;
import app.data.QueryBuilder;
import app.model.util.ApiClient;
import app.model.util.DeviceInfo;
import app.model.util.JsonUtils;
import app.model.util.RequestSigner;
import app.model.util.UserHolder;
import app.model.util.VipUtils;
import app.sync.SyncManager;
import app.sync2.AppRefresher;
import app.sync2.LocalMediaRecorder;
import app.util.AesCipher;
import app.util.DateUtils;
import app.util.DebugLog;
import app.util.FileUtils2;
import app.util.FileUtils;
import app.util.SettingsStore;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.seltafen.xiaoyin.app.XYApplication;
import com.seltafen.xiaoyin.model.Announcement;
import com.seltafen.xiaoyin.model.Book;
import com.seltafen.xiaoyin.model.MessageCount;
import com.seltafen.xiaoyin.model.Note;
import com.seltafen.xiaoyin.model.ResultBean;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class NotebookPresenter implements BasePresenter {
    public final NotebookView view;
    public boolean requesting;
    public User user;
    public int selectedIndex = 0;
    public boolean selectDefault = true;

    public NotebookPresenter(NotebookView v) {
        view = v;
        this.user = SettingsStore.getInstance().getUser();
        start();
    }

    private void loadBooks(ObservableEmitter<List<Book>> emitter) {
        final QueryBuilder<Book> mQueryBuilder = new BookQuery();
        mQueryBuilder.setWhereClause(String.format("userGuid='%s' and status!='%s' ORDER BY sort DESC", user.getGuid(), 4));
        final List<Book> books = AppDatabase.getInstance().queryList(mQueryBuilder);
        final List<Book> results = new ArrayList<>();
        final Book book = new Book();
        book.setLocalId("-1");
        book.setName("全部笔记");
        book.setColorHex(ThemeUtils.isDarkMode() ?"ccFFFFFF" :"cc000000");
        results.add(book);
        if (books != null) results.addAll(books);

        if (selectDefault) {
            String bookId = SettingsStore.getInstance().getMainBookId();
            if (TextUtils.isEmpty(bookId)) {
                final Book b = new Book();
                b.setLocalId(user.getGuid());
                b.setUserGuid(user.getGuid());
                selectedIndex = results.indexOf(b);
            } else if("-1".equals(bookId)){
                selectedIndex = 0;
            } else {

                final QueryBuilder<Book> builder = new BookQuery();
                builder.setWhereClause(String.format("localId='%s'", bookId));
                selectedIndex = results.indexOf(AppDatabase.getInstance().queryOne(builder));
            }

        }

        emitter.onNext(results);
    }

    private void createBook(String name, String colorHex, long sort, String backgroundUrl, ObservableEmitter<Book> emitter) {
        final QueryBuilder<Book> mQueryBuilder = new BookQuery();
        mQueryBuilder.setWhereClause(String.format("userGuid='%s' and name=%s", user.getGuid(), DatabaseUtils.sqlEscapeString(String.valueOf(name))));

        Book book = AppDatabase.getInstance().queryOne(mQueryBuilder);

        if (book != null) {
            emitter.onError(new Throwable());

        } else {
            final Book newBook = new Book();
            newBook.setLocalId(FileUtils2.generateId());
            newBook.setColorHex(colorHex);
            newBook.setName(name);
            newBook.setUpdateDate(System.currentTimeMillis());
            newBook.setSort(sort);
            newBook.setUserGuid(user.getGuid());
            newBook.setStatus(1);
            newBook.setBackgroundUrl(backgroundUrl);
            if (!TextUtils.isEmpty(backgroundUrl) && !FileUtils2.isLocalFile(backgroundUrl)) {
                FileUtils2.createDirectories(XYApplication.getInstance());
                FileUtils.copyFile(FileUtils2.getDownloadPath(backgroundUrl),
                        FileUtils2.getBackgroundPath(backgroundUrl));
                FileUtils.deleteFile(FileUtils2.getDownloadPath(backgroundUrl));
                LocalMediaRecorder.saveBackgroundMedia(newBook);
            }

            AppDatabase.getInstance().insert(newBook);
            BookCache.reloadBooks(user);
            emitter.onNext(newBook);
        }
    }

    private void updateBookLocally(String name, Book book, String backgroundUrl, String colorHex, ObservableEmitter<String> emitter) {
        final QueryBuilder<Book> mQueryBuilder = new BookQuery();
        mQueryBuilder.setWhereClause(String.format("userGuid='%s' and name=%s and localId!='%s'", user.getGuid(), DatabaseUtils.sqlEscapeString(String.valueOf(name)), book.getLocalId()));
        Book latestBook = AppDatabase.getInstance().queryOne(mQueryBuilder);

        if (latestBook != null) {
            emitter.onError(new Throwable());
            return;
        }

        if (book.isLocalBook()) {
            book.setStatus(1);
        } else {
            book.setStatus(1);
        }
        book.setBackgroundUrl(backgroundUrl);
        book.setName(name);
        book.setColorHex(colorHex);
        book.setUpdateDate(System.currentTimeMillis());
        if (!FileUtils2.isLocalFile(backgroundUrl) && !TextUtils.isEmpty(backgroundUrl)) {
            FileUtils.copyFile(FileUtils2.getDownloadPath(backgroundUrl),
                    FileUtils2.getBackgroundPath(backgroundUrl));
            LocalMediaRecorder.saveBackgroundMedia(book);
        }
        AppDatabase.getInstance().update(book, String.format("localId='%s'", book.getLocalId()));
        BookCache.reloadBooks(user);
        emitter.onNext("");

    }

    public void deleteBook(Book book, boolean deleteExplicit) {
        Observable.<String>create(emitter -> applyBookDeletion(book, deleteExplicit, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        AppRefresher.refreshAll();

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void loadHomeData() {
        refreshUnreadCount();
        if (this.requesting) {
            return;
        }
        if (user == null) {
            user = UserHolder.getUser();
        }
        if (user == null) {
            return;
        }
        this.requesting = true;
        final JsonObject obj = new JsonObject();
        obj.addProperty("versionNum", ApiClient.VERSION_NAME);
        obj.addProperty("versionGuid", "YOUR_VERSION_GUID");
        obj.addProperty("platForm", DeviceInfo.getPlatformType());
        ApiClient.fetchAnnouncement(AesCipher.encryptString(obj.toString()), RequestSigner.signWithInt(user.getGuid(), DeviceInfo.getPlatformType()), new Callback<ResultBean<String>>() {
            @Override
            public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> response) {
                requesting = false;
                final ResultBean<String> resultBean = response.body();
                if (resultBean == null) {
                    showExpiredTip();
                    return;
                }
                if (resultBean.isSuccess() && resultBean.getResult() != null ) {
                    final String decryptString = AesCipher.decryptString(resultBean.getResult());
                    final Announcement announcement = JsonUtils.fromJson2(decryptString, Announcement.class);
                    if (announcement == null) {
                        showExpiredTip();
                        return;
                    }
                    DebugLog.log("有公告： ", user.getGuid() + "  --  " + new Gson().toJson(announcement));
                    view.showAnnouncement(announcement);
                    markAnnouncementRead(announcement);


                } else {
                    DebugLog.log("没有公告：", "" + new Gson().toJson(resultBean));
                    showExpiredTip();
                }
            }

            @Override
            public void onFailure(Call<ResultBean<String>> call, Throwable t) {
                requesting = false;
            }
        });
    }

    public void refreshUnreadCount() {
        if (user == null) {
            user = UserHolder.getUser();
        }
        if (user == null) {
            return;
        }
        final JsonObject obj = new JsonObject();
        obj.addProperty("versionNum", ApiClient.VERSION_NAME);
        obj.addProperty("versionGuid", "YOUR_VERSION_GUID");
        obj.addProperty("platForm", DeviceInfo.getPlatformType());
        ApiClient.fetchUnreadCount(AesCipher.encryptString(obj.toString()),RequestSigner.signWithInt(user.getGuid(), DeviceInfo.getPlatformType()), new Callback<ResultBean<String>>() {
            @Override
            public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> response) {
                final ResultBean<String> resultBean = response.body();
                if (resultBean == null) {
                    return;
                }
                if (resultBean.isSuccess()) {
                    final String decryptString = AesCipher.decryptString(resultBean.getResult());
                    final MessageCount messageCount = JsonUtils.fromJson2(decryptString, MessageCount.class);
                    if(messageCount == null) return;
                    view.onUnreadCountChanged(messageCount.getNotificationCount());

                }
            }

            @Override
            public void onFailure(Call<ResultBean<String>> call, Throwable t) {

            }
        });
    }

    public void refreshBookList() {
        Observable.<List<Book>>create(emitter -> loadBooks(emitter))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Book>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<Book> books) {
                        view.onBooksLoaded(books, selectDefault ? selectedIndex : -2);
                        selectDefault = false;
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public void addBook(String backgroundUrl, String name, String colorHex, long sort) {
        Observable.<Book>create(emitter -> createBook(name, colorHex, sort, backgroundUrl, emitter))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Book>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Book book) {
                        view.onBookAdded(book);
                        AppRefresher.refreshAll();
                        refreshBookList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onShowMessage("本子已经存在");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public void markAnnouncementRead(Announcement announcement) {
        final JsonObject obj = new JsonObject();
        obj.addProperty("versionNum", ApiClient.VERSION_NAME);
        obj.addProperty("versionGuid", "YOUR_VERSION_GUID");
        obj.addProperty("readedId", announcement.getId());
        obj.addProperty("type", 2);
        ApiClient.postReadStatus(AesCipher.encryptString(obj.toString()), RequestSigner.signWithLong(user.getGuid(), announcement.getId()), new Callback<ResultBean<String>>() {
            @Override
            public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> response) {
                ResultBean<String> resultBean = response.body();
            }

            @Override
            public void onFailure(Call<ResultBean<String>> call, Throwable t) {

            }
        });
    }


    public void updateBook(Book book, String backgroundUrl, String name, String colorHex, int position) {

        Observable.<String>create(emitter -> updateBookLocally(name, book, backgroundUrl, colorHex, emitter))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {

                        view.onBookChanged(book, position);
                        AppRefresher.refreshAll();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onShowError("本子已经存在");

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void start() {
        FileUtils2.createDirectories(XYApplication.getInstance());
        SyncManager.startSync(user);
        if (isVip()) {
            SettingsStore.getInstance().setVipShowOverDate(false);
        }

    }

    public static void applyBookDeletion(Book book, boolean deleteExplicit, ObservableEmitter<String> emitter) {
        if (book == null) {
            return;
        }

        if (book.isLocalBook()) {
            AppDatabase.getInstance().delete(Book.class, String.format("localId='%s'", book.getLocalId()));
        } else {
            AppDatabase.getInstance().updateColumn(Book.class, "status", 4, String.format("localId='%s'", book.getLocalId()));
        }

        if (!deleteExplicit) {
            AppDatabase.getInstance().updateFields(Note.class, "bookId", "", "isDelete", String.valueOf(2), "updateDate", String.valueOf(System.currentTimeMillis()),
                    String.format("bookId='%s'", book.getLocalId()));
        } else {
            AppDatabase.getInstance().updateFields(Note.class, "bookId", "", "updateDate", String.valueOf(System.currentTimeMillis()),
                    "status", String.valueOf(1), String.format("bookId='%s'", book.getLocalId()));
        }

        emitter.onNext("");
    }

    public static void applySyncState(ObservableEmitter<String> emitter) {
        if (SettingsStore.getInstance().isWelcomeShown()) {
            return;
        }
        final int addNewDiaryCount = SettingsStore.getInstance().getAddNewDiaryCount();
        if (addNewDiaryCount == SettingsStore.getInstance().getIgnoreEvaluateNoteCount()) {
            return;
        }
        if (addNewDiaryCount == 1 || addNewDiaryCount == 3 || addNewDiaryCount == 7) {
            emitter.onNext("");
        }

    }


    public void scheduleUnreadRefresh() {
        Observable.<String>create(emitter -> applySyncState(emitter)).
                subscribeOn(Schedulers.newThread())
                .delay(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        view.showRatingDialog();

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void showExpiredTip() {
        if (VipUtils.isLifetimeVip(user)) {
            return;
        }
        if (isVip()) {
            return;
        }
        if (SettingsStore.getInstance().isVipShowOverDate()) {
            return;
        }

        if (TextUtils.isEmpty(user.getVipEndDate())) {
            return;
        }
        view.showVipPrompt(String.format("您的会员于%s过期，\n您将无法再享受会员特权，建议尽快续费哦！", DateUtils.formatDate(user.getVipEndDate())));


    }

    public boolean isVip() {
        return VipUtils.isVip(user);
    }

    public void resetSelectDefault() {
        selectDefault = true;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
