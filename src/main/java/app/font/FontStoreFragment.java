/*
 * Lists the enabled fonts from the local database and lets a VIP user add a tapped font to their
 * account. loadData reads the fonts on an io thread and gives them to the adapter on the main
 * thread. A tapped font that FontManager reports as downloaded goes straight to addFont. Otherwise
 * the fragment first fetches the font's detail record for its file URLs, downloads each missing
 * file through a cache folder into the font folder, and then calls addFont. addFont posts an
 * encrypted request and, on success, posts an EventBus event. The user field, set in bindViews,
 * supplies the guid used to sign both requests.
 */
package app.font;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import androidx.viewbinding.ViewBinding;
import app.util.AesCipher;
import app.util.AnalyticsUtils;
import app.util.Downloader;
import app.util.FileUtils2;
import app.util.FileUtils;
import app.util.ToastUtils;

import app.model.util.ApiClient;
import app.model.util.JsonUtils;
import app.model.util.RequestSigner;
import app.model.util.UserHolder;
import app.model.util.VipUtils;

import app.binding.RecyclerListBinding;
import app.cache.FontQuery;
import app.data.AppDatabase;
import app.data.QueryBuilder;
import app.fragment.BaseFragment;
import app.recycler.LoadMoreAdapter;

import com.google.gson.JsonObject;
import com.seltafen.xiaoyin.model.Event;
import com.seltafen.xiaoyin.model.Font;
import com.seltafen.xiaoyin.model.ResultBean;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.view.store.font.FontAdapter;
import com.seltafen.xiaoyin.view.vip.VIPActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FontStoreFragment extends BaseFragment {

    /**
     * Its root is used as the RecyclerView, so the inflated layout's root must be one; assigned in
     * getBinding.
     */
    public RecyclerListBinding binding;
    public FontAdapter adapter;
    /**
     * Snapshot of UserHolder's user taken in bindViews. addFont and requestFontDetail read its
     * guid, so they rely on bindViews having run first.
     */
    public User user;

    /**
     * Stores the pager position in the arguments under the key "type".
     */
    public static FontStoreFragment newInstance(int viewPagerPosition) {
        FontStoreFragment fragment = new FontStoreFragment();
        Bundle args = new Bundle();
        args.putInt("type", viewPagerPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void bindViews() {
        user = UserHolder.getUser();
        binding.getRoot().setLayoutManager(new LinearLayoutManager(context));
        adapter = new FontAdapter(context);
        binding.getRoot().setAdapter(adapter);
        // Every tap logs an analytics event labelled by membership. Only a user whom
        // VipUtils.isVip accepts goes on to handleFontClick; anyone else is sent to the VIP
        // screen.
        adapter.clickListener = new LoadMoreAdapter.ClickListener() {
            @Override
            public void dispatchClick(View itemView, int position, long itemId) {

                AnalyticsUtils.trackEventWithLabel(
                        vipTrackContext(FontStoreFragment.this),
                        "fontstyle_vip",
                        VipUtils.isCurrentUserVip() ? "会员" : "非会员");

                if (VipUtils.isVip(getUser(FontStoreFragment.this))) {
                    handleFontClickFrom(FontStoreFragment.this, position);
                } else {
                    VIPActivity.launch(vipActivityContext(FontStoreFragment.this), false, 16);
                }
            }
        };
    }

    /**
     * These static helpers only forward to the fragment's context, user, adapter and methods, so
     * the anonymous listeners and observers can reach them.
     */
    private static Context vipTrackContext(FontStoreFragment frag) {
        return frag.context;
    }

    private static User getUser(FontStoreFragment frag) {
        return frag.user;
    }

    private static void handleFontClickFrom(FontStoreFragment frag, int position) {
        frag.handleFontClick(position);
    }

    private static Context vipActivityContext(FontStoreFragment frag) {
        return frag.context;
    }

    private static boolean isDetachedForFetch(FontStoreFragment frag) {
        return frag.isUnavailable();
    }

    private static void startFontDownload(FontStoreFragment frag, Font font, Font remoteFont) {
        frag.downloadFonts(font, remoteFont);
    }

    private static void hideProgressAfterFetch(FontStoreFragment frag) {
        hideProgressDialog(frag);
    }

    private static boolean isDetachedForError(FontStoreFragment frag) {
        return frag.isUnavailable();
    }

    private static Context fontErrorToastContext(FontStoreFragment frag) {
        return frag.context;
    }

    /**
     * Returns without action when the adapter has no item at position. Otherwise the loading
     * dialog stays up across the detail fetch, the file downloads and the add request.
     */
    public final void handleFontClick(int position) {
        Font font = adapter.getItem(position);
        if (font == null)
            return;
        if (FontManager.isFontDownloaded(font))
            addFont(font);
        else {
            showLoading();
            // requestFontDetail runs on an io thread. An IOException it throws, or an error it
            // emits, reaches onError on the main thread, where it ends in the no-network toast.
            Observable.<Font>create(emitter -> FontStoreFragment.this.requestFontDetail(font, emitter))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Font>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Font remoteFont) {
                            // Drops the fetched record when isUnavailable reports true, so no
                            // download starts for a fragment that can no longer be used.
                            if (FontStoreFragment.isDetachedForFetch(FontStoreFragment.this))
                                return;
                            // Passes both records on: the local one decides the file names on
                            // disk, and the fetched one supplies the download URLs.
                            FontStoreFragment.startFontDownload(FontStoreFragment.this, font, remoteFont);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The dialog is hidden before the availability check, so it is
                            // dismissed even when the toast is skipped.
                            FontStoreFragment.hideProgressAfterFetch(FontStoreFragment.this);
                            if (FontStoreFragment.isDetachedForError(FontStoreFragment.this))
                                return;
                            ToastUtils.showTextToastLong(fontErrorToastContext(FontStoreFragment.this), "当前无网络，字体下载失败");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    private static Context fontAddToastContext(FontStoreFragment frag) {
        return frag.context;
    }

    private static void hideProgressAfterError(FontStoreFragment frag) {
        hideProgressDialog(frag);
    }

    private static Context fontAddContext(FontStoreFragment frag) {
        return frag.context;
    }

    private static Context networkErrorToastContext(FontStoreFragment frag) {
        return frag.context;
    }

    /**
     * Asks the server to add the font to the user's list. The body is JSON with the app version, a
     * fixed versionGuid and sysFontId, encrypted by AesCipher. The signature combines the user's
     * guid with the font id.
     */
    public final void addFont(Font font) {
        showLoading();
        JsonObject json = new JsonObject();
        json.addProperty("versionNum", ApiClient.VERSION_NAME);
        json.addProperty("versionGuid", "524741EEACF45144144786B06519FBAF");
        json.addProperty("sysFontId", font.getId());
        String reqData = AesCipher.encryptString(json.toString());
        // The callback runs asynchronously. Every branch of both onFailure and onResponse
        // dismisses the loading dialog.
        ApiClient.queryAsyncWithCallback(reqData,
                RequestSigner.signWithInt(user.getGuid(), font.getId()),
                new Callback<ResultBean<String>>() {
                    @Override
                    public void onFailure(Call<ResultBean<String>> call, Throwable t) {
                        ToastUtils.showTextToastLong(fontAddToastContext(FontStoreFragment.this), "当前无网络，字体下载失败");
                        FontStoreFragment.hideProgressAfterError(FontStoreFragment.this);
                    }

                    @Override
                    public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> response) {
                        hideProgressDialog(FontStoreFragment.this);
                        ResultBean<String> resultBean = response.body();
                        // Retrofit leaves body null for a non-2xx reply or an unparsable one, and
                        // that case gets the same toast as a network failure.
                        if (resultBean != null) {
                            if (resultBean.isSuccess()) {

                                AnalyticsUtils.trackEventWithLabel(
                                        fontAddContext(FontStoreFragment.this),
                                        "fontstyle_add", font.getName());

                                ToastUtils.showTextToastLong(fontAddToastContext(FontStoreFragment.this), resultBean.getMessage());
                                // Posts an Event with code 66 on the default EventBus, only after
                                // the server reports success.
                                EventBus.getDefault().post(new Event(66));
                            } else {
                                // Only an exact match on the membership-expired message opens the
                                // VIP screen. Any other failure message is shown as a toast.
                                if ("会员过期".equals(resultBean.getMessage())) {
                                    VIPActivity.launch(vipContext(FontStoreFragment.this), false, 16);
                                } else {
                                    ToastUtils.showTextToastLong(fontErrorToastContext(FontStoreFragment.this), resultBean.getMessage());
                                }
                            }
                        } else {
                            ToastUtils.showTextToastLong(networkErrorToastContext(FontStoreFragment.this), "当前无网络，字体下载失败");
                        }
                    }
                });
    }

    private static Context vipContext(FontStoreFragment frag) {
        return frag.context;
    }

    private static void hideProgressDialog(FontStoreFragment frag) {
        frag.dismissLoading();
    }

    @Override
    public ViewBinding getBinding() {
        // Returns the binding and also keeps it in the field. bindViews dereferences binding, so
        // this must run before it.
        return binding = RecyclerListBinding.inflate(getLayoutInflater());
    }

    @Override
    public void loadData() {
        // The query runs on an io thread and the list is applied on the main thread. Errors are
        // ignored, so the list keeps whatever it showed before.
        Observable.create(FontStoreFragment::loadEnabledFonts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Font>>() {
                    @Override
                    public void onNext(List<Font> item) {
                        // Skips the update when isUnavailable reports true, leaving the adapter
                        // untouched.
                        if (isViewDetached(FontStoreFragment.this))
                            return;
                        getFontAdapter(FontStoreFragment.this).setItems(item);
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    private static boolean isViewDetached(FontStoreFragment frag) {
        return frag.isUnavailable();
    }

    private static FontAdapter getFontAdapter(FontStoreFragment frag) {
        return frag.adapter;
    }

    /**
     * Selects rows whose isEnable is '1', ordered by the sort column ascending. A null query
     * result becomes an empty list, so setItems never receives null.
     */
    public static void loadEnabledFonts(ObservableEmitter<List<Font>> emitter) {
        QueryBuilder<Font> options = new FontQuery();
        options.setWhereClause("isEnable='1'")
                .setOrderColumn("sort")
                .setOrderDirection("ASC");
        List<Font> items = AppDatabase.getInstance().query(options);
        emitter.onNext(items == null ? new ArrayList<>() : items);
    }

    /**
     * Downloads run on a fresh thread. When the emitter signals that the files are in place,
     * onNext calls addFont, which shows its own loading dialog and sends the add request.
     */
    public final void downloadFonts(Font font, Font fontApi) {
        Observable.<String>create(emitter -> FontStoreFragment.this.downloadFontFiles(font, fontApi, emitter))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        FontStoreFragment.downloadFontFromClick(FontStoreFragment.this, font);
                    }

                    @Override
                    public void onError(Throwable e) {
                        FontStoreFragment.hideProgressOnFontError(FontStoreFragment.this);
                    }

                    @Override
                    public void onComplete() {
                        FontStoreFragment.hideProgressOnComplete(FontStoreFragment.this);
                    }
                });
    }

    private static void hideProgressOnFontError(FontStoreFragment frag) {
        hideProgressDialog(frag);
    }

    // Downloads each font file that is not present locally, using the URLs from the fetched font record.
    private void downloadFontFiles(Font font, Font fontApi, ObservableEmitter<String> emitter) {
        // The regular file is fetched whenever it is missing on disk. The bold and webview files
        // are fetched only when the local record names one and it is missing. Each saveFontFile
        // call takes the fetched record's field as the URL and the local record's field as the
        // file name.
        if (!FontManager.fileExists(font.getRegularFontName())) {
            saveFontFile(font, fontApi.getRegularFontName(), font.getRegularFontName());
        }
        if (!TextUtils.isEmpty(font.getBoldFontName()) && !FontManager.fileExists(font.getBoldFontName())) {
            saveFontFile(font, fontApi.getBoldFontName(), font.getBoldFontName());
        }
        if (!TextUtils.isEmpty(font.getWebviewFontName()) && !FontManager.fileExists(font.getWebviewFontName())) {
            saveFontFile(font, fontApi.getWebviewFontName(), font.getWebviewFontName());
        }
        // The empty string is only a signal that the steps above ran; its value is never read.
        emitter.onNext("");
    }

    private static void downloadFontFromClick(FontStoreFragment frag, Font font) {
        frag.addFont(font);
    }

    // Downloads into a cleared cache folder, then copies the file into the font folder.
    public final void saveFontFile(Font font, String downloadUrl, String fontFile) {
        // The cache folder is created if absent and then emptied, so it holds only the file being
        // fetched. For fontFile "a.ttf" the download lands in cache/down_cache/a.ttf and is copied
        // to the font folder under the same name.
        String downDir = context.getCacheDir() + "/down_cache/";
        FileUtils.ensureDirectory(downDir);
        FileUtils.clearDirectory(downDir);
        File sdFile = new File(downDir + fontFile);
        Downloader.download(downloadUrl, sdFile);
        FileUtils.copyFile(sdFile.getAbsolutePath(), FileUtils2.getFontDir(context) + sdFile.getName());
        // Runs once per saved file, after that file's copy, so it can run up to three times for
        // one font.
        FontManager.cacheFont(font);
    }

    // Requests the font record that carries the download URLs of its files.
    private void requestFontDetail(Font font, ObservableEmitter<Font> emitter) throws IOException {
        JsonObject jsonObj = new JsonObject();
        jsonObj.addProperty("versionNum", ApiClient.VERSION_NAME);
        jsonObj.addProperty("versionGuid", "524741EEACF45144144786B06519FBAF");
        jsonObj.addProperty("fontId", font.getId());
        String postData = AesCipher.encryptString(jsonObj.toString());
        // This call blocks, and it runs on the io thread chosen in handleFontClick. The body is
        // the encrypted JSON with the app version and fontId.
        ResultBean<String> result = ApiClient
                .fetchSync(postData, RequestSigner.signWithString(user.getGuid(), user.getGuid()))
                .body();
        // A null body, an unsuccessful result, and a payload that does not parse each end in
        // onError, and no Font is emitted.
        if (result == null) {
            emitter.onError(new Exception("网络异常"));
            return;
        }
        if (!result.isSuccess()) {
            emitter.onError(new Exception(result.getMessage()));
            return;
        }
        // The result string is decrypted with AesCipher and parsed as JSON into a Font whose
        // file-name fields carry the download URLs.
        Font fontResult = JsonUtils.fromJson2(
                AesCipher.decryptString(result.getResult()),
                Font.class);
        if (fontResult == null) {
            emitter.onError(new Exception("网络异常"));
            return;
        }
        emitter.onNext(fontResult);
    }

    private static void hideProgressOnComplete(FontStoreFragment frag) {
        hideProgressDialog(frag);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
