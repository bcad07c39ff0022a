/*
 * Shows a horizontal strip of fonts read from the local database, with a built-in default font
 * always first, and lets the user switch the current font. A tap goes through onFontItemClick:
 * paid fonts send non-VIP users to the VIP screen, fonts already on disk go straight to applyFont,
 * and the rest go through downloadFont, which fetches the font record from the server, then
 * installFont, which copies any missing files on a background thread before calling applyFont. The
 * binding field is set in getBinding and the adapter in bindViews, and both loadData and the click
 * path dereference them.
 */
package com.seltafen.xiaoyin.view.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.fragment.BaseFragment;
import app.cache.FontQuery;
import app.model.util.ApiClient;
import app.model.util.JsonUtils;
import app.model.util.RequestSigner;
import app.model.util.UserHolder;
import app.model.util.VipUtils;
import app.data.AppDatabase;
import app.data.QueryBuilder;
import app.binding.FontListBinding;
import app.font.FontManager;
import app.recycler.BaseViewHolder2;
import app.recycler.LoadMoreAdapter;
import app.util.AesCipher;
import app.util.AnalyticsUtils;
import app.util.DeviceUtils;
import app.util.Downloader;
import app.util.FileUtils2;
import app.util.FileUtils;
import app.util.SettingsStore;
import app.util.ToastUtils;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.google.gson.JsonObject;
import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.app.XYApplication;
import com.seltafen.xiaoyin.model.Event;
import com.seltafen.xiaoyin.model.Font;
import com.seltafen.xiaoyin.model.ResultBean;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.view.vip.VIPActivity;
import com.seltafen.xiaoyin.widget.DrawableFrameLayout;

import io.reactivex.disposables.Disposable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;
import com.bumptech.glide.request.target.Target;
import androidx.viewbinding.ViewBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FontFragment extends BaseFragment implements View.OnClickListener {

    public FontListBinding binding;
    public FontAdapter adapter;

    /**
     * Shows the loading indicator and fetches the server's record for font on an IO thread,
     * handing it to installFont on the main thread. The request body is JSON with the app version
     * and fontId, AES-encrypted by AesCipher and signed with the user's guid, so user must be
     * non-null here.
     */
    public void downloadFont(final User user, final Font font, final int activeIndex) {
        showLoading();

        Observable.<Font>create(emitter -> {

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("versionNum", ApiClient.VERSION_NAME);
            jsonObject.addProperty("versionGuid", "YOUR_VERSION_GUID");
            jsonObject.addProperty("fontId", font.getId());

            ResultBean responseBean = (ResultBean) ApiClient.fetchSyncW(
                    AesCipher.encryptString(jsonObject.toString()),
                    RequestSigner.signWithString(user.getGuid(), user.getGuid())).body();

            // A null body, a response whose isSuccess() is false, and a reply that does not parse
            // into a Font all end in onError; only the server failure carries the server's own
            // message, and the other two use one fixed message.
            if (responseBean == null) {
                emitter.onError(new Exception("网络异常"));
                return;
            }
            if (!responseBean.isSuccess()) {
                emitter.onError(new Exception(responseBean.getMessage()));
                return;
            }
            // The result field is an encrypted string, so it is decrypted before being parsed as a
            // Font. This Font's file-name fields are later used as download URLs, while the tapped
            // font supplies the local file names.
            Font result = JsonUtils.fromJson2(AesCipher.decryptString((String) responseBean.getResult()), Font.class);
            if (result == null) {
                emitter.onError(new Exception("网络异常"));
                return;
            }
            emitter.onNext(result);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Font>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            // Loading stays on here; installFont's observer dismisses it once the files are in
            // place or copying fails.
            @Override
            public void onNext(Font downloadFont) {
                installFont(font, downloadFont, activeIndex);
            }

            // Loading is dismissed before the isUnavailable check so the indicator closes even
            // when the fragment can no longer show a toast.
            @Override
            public void onError(Throwable throwable) {
                dismissLoading();
                if (isUnavailable()) {
                    return;
                }
                ToastUtils.showTextToastLong(context, throwable.getMessage());
            }

            // The emitter above calls onNext or onError but never onComplete, so this does not run
            // after a successful fetch.
            public void onComplete() {
                dismissLoading();
            }
        });
    }

    /**
     * Runs on the calling thread, here the single-thread scheduler from installFont. The shared
     * down_cache directory is emptied before each file, so it holds at most one download at a
     * time; for a local name a.ttf the file lands at cacheDir/down_cache/a.ttf and is copied into
     * the font directory as a.ttf. The font directory string is joined to the name with no
     * separator added, so it must end with one.
     */
    public final void downloadFontFile(Font oldFont, String remoteUrl, String localName) {
        String path = context.getCacheDir() + "/down_cache/";
        FileUtils.ensureDirectory(path);
        FileUtils.clearDirectory(path);

        File file = new File(path + localName);

        Downloader.download(remoteUrl, file);

        FileUtils.copyFile(file.getAbsolutePath(), FileUtils2.getFontDir(context) + file.getName());

        // oldFont is the tapped font record, not the server copy, so the entry FontManager caches
        // is the one whose names match the local files.
        FontManager.cacheFont(oldFont);
    }

    /**
     * Marks the row as selected first, then persists the font and makes it current in FontManager
     * before telling the host and other listeners. The cast below requires the fragment to be
     * hosted by ThemeActivity1; any other host throws ClassCastException.
     */
    public final void applyFont(Font font, int activeIndex) {
        adapter.setSelectedPosition(activeIndex);

        SettingsStore.getInstance().saveFont(font);
        FontManager.setCurrentFont(font);
        FontManager.beginUpdating();

        ThemeActivity1 themeActivity = (ThemeActivity1) context;
        themeActivity.showFontPage();
        // Posted only after the font is saved and set as current, so subscribers that read the
        // current font see the new one.
        EventBus.getDefault().post(new Event(116666));

        binding.fontList.refresh();
    }

    /**
     * Schedulers.single() runs every install on one shared thread, so two quick taps copy their
     * files one after the other rather than at once. Anything thrown while copying arrives in
     * onError, because RxJava's create routes a throw from its lambda there.
     */
    public final void installFont(Font font, Font downloadedFont, int activeIndex) {
        Observable.<String>create(emitter -> copyFontFiles(font, downloadedFont, emitter))
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    // The empty string from copyFontFiles is only a done signal; on it the use is
                    // reported under the current user's guid and the font is applied.
                    @Override
                    public void onNext(String s) {
                        dismissLoading();
                        FontManager.reportFontUse(UserHolder.getCurrentGuid(), font);
                        applyFont(font, activeIndex);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dismissLoading();
                        if (isUnavailable()) {
                            return;
                        }
                        ToastUtils.showTextToastLong(context, throwable.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Downloads only files not already on disk. The regular file is always checked, while the bold
     * and webview files are checked only when the tapped font names them, so a font with only a
     * regular name needs at most one download. The emitter gets one empty string after all three
     * checks and never onComplete.
     */
    private void copyFontFiles(Font font, Font downloadedFont, Emitter<String> emitter) {

        if (!FontManager.fileExists(font.getRegularFontName())) {
            downloadFontFile(font, downloadedFont.getRegularFontName(), font.getRegularFontName());
        }

        if (!TextUtils.isEmpty(font.getBoldFontName()) && !FontManager.fileExists(font.getBoldFontName())) {
            downloadFontFile(font, downloadedFont.getBoldFontName(), font.getBoldFontName());
        }

        if (!TextUtils.isEmpty(font.getWebviewFontName()) && !FontManager.fileExists(font.getWebviewFontName())) {
            downloadFontFile(font, downloadedFont.getWebviewFontName(), font.getWebviewFontName());
        }

        emitter.onNext("");
    }

    @Override
    public ViewBinding getBinding() {
        binding = FontListBinding.inflate(getLayoutInflater());
        return binding;
    }

    /**
     * Width and height are pixel sizes for the list container; passing 0 for either, as
     * newInstance(0, 0) does, makes bindViews use margins instead.
     */
    public static FontFragment newInstance(int i, int i2) {
        FontFragment ruleFragment = new FontFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("width", i);
        bundle.putInt("height", i2);
        ruleFragment.setArguments(bundle);
        return ruleFragment;
    }

    /**
     * Reads the font list on an IO thread and fills the adapter on the main thread. Query errors
     * are ignored, so the list keeps whatever it showed before.
     */
    @Override
    public void loadData() {
        Observable.<List<Font>>create(emitter -> loadFontList(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Font>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<Font> list) {
                        if (isUnavailable()) return;

                        adapter.setItems(list);

                        // With no saved font, row 0 is selected, which is the default font that
                        // loadFontList puts first; otherwise the row whose pinyin matches the
                        // saved font is selected, or no row at all.
                        Font activeFont = SettingsStore.getInstance().getFont();

                        if (activeFont == null) {
                            adapter.setSelectedPosition(0);
                        } else {
                            adapter.selectByPinyin(activeFont.getNamePinyin());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Only rows with isSelected and isEnable both '1' are returned, ordered by the sort column
     * ascending. A null query result becomes an empty list before the default font is inserted at
     * index 0, so the emitted list always has at least one entry. No onComplete is sent.
     */
    public static void loadFontList(Emitter<List<Font>> emitter) {
        QueryBuilder<Font> builder = new FontQuery();
        builder.setWhereClause("isSelected='1' and isEnable='1'");
        builder.setOrderColumn("sort").setOrderDirection("ASC");

        List<Font> fonts = AppDatabase.getInstance().query(builder);
        if (fonts == null) {
            fonts = new ArrayList<>();
        }
        fonts.add(0, FontManager.createDefaultFont());
        emitter.onNext(fonts);
    }

    /**
     * Applies the size passed through newInstance: when width or height is 0 the list keeps its
     * layout size and gets 54dp left and right margins and a 30dp bottom margin; otherwise it
     * takes the exact pixel size, so newInstance(600, 300) gives a 600 by 300 list. The cast
     * requires fontList's parent to be a LinearLayout.
     */
    @Override
    public void bindViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            int int1 = bundle.getInt("width");
            int int2 = bundle.getInt("height");
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.fontList.getLayoutParams();
            if (int1 == 0 || int2 == 0) {
                layoutParams.leftMargin = DeviceUtils.dpToPx(context, 54.0f);
                layoutParams.rightMargin = DeviceUtils.dpToPx(context, 54.0f);
                layoutParams.bottomMargin = DeviceUtils.dpToPx(context, 30.0f);
            } else {
                layoutParams.width = int1;
                layoutParams.height = int2;
            }
            binding.fontList.setLayoutParams(layoutParams);
        }
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new FontAdapter(context);
        binding.recyclerView.setAdapter(adapter);
        // With no item animator, selection changes redraw the rows without change animations.
        binding.recyclerView.setItemAnimator(null);

        adapter.setItemClickListener((view, i, j) -> onFontItemClick(view, i, j));
    }

    /**
     * Every tap is logged with the font name before any check. A non-VIP user tapping a font whose
     * payType is above 0 is sent to VIPActivity and nothing is applied; fonts with payType 0 are
     * open to everyone.
     */
    private void onFontItemClick(View view, int i, long j) {
        Font item = adapter.getItem(i);
        if (item == null) return;

        AnalyticsUtils.trackEventWithLabel(context, "drawer_skin_fontstyle_use", item.getName());

        if (!VipUtils.isCurrentUserVip() && item.getPayType() > 0) {
            VIPActivity.launch(context, false, 16);
            return;
        }

        if (FontManager.isFontDownloaded(item)) {
            applyFont(item, i);
        } else {
            downloadFont(UserHolder.getUser(), item, i);
        }
    }

    /**
     * Binds font cards for the horizontal strip, highlighting the row at selectedPosition and
     * loading each font's preview image through Glide.
     */
    public static class FontAdapter extends LoadMoreAdapter<Font> {

        @Override
        public int getLayoutId(int i) {
            return R.layout.item_list_font_theme;
        }

        public FontAdapter(Context c) {
            super(c, 0);
        }

        /**
         * Margins: the first card gets 20dp on the left and the others 12dp; the last card gets
         * 20dp on the right and the others 0. With three items, rows 0, 1 and 2 get 20/0, 12/0 and
         * 12/20; a single item gets 20/20.
         */
        @Override
        public void bindItem(BaseViewHolder2 baseViewHolder, Font item, int i) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) baseViewHolder.itemView.getLayoutParams();
            if (i == 0) {
                layoutParams.leftMargin = DeviceUtils.dpToPx(context, 20.0f);
            } else {
                layoutParams.leftMargin = DeviceUtils.dpToPx(context, 12.0f);
            }
            if (i == getItemCount() - 1) {
                layoutParams.rightMargin = DeviceUtils.dpToPx(context, 20.0f);
            } else {
                layoutParams.rightMargin = 0;
            }
            DrawableFrameLayout drawableFrameLayout = (DrawableFrameLayout) baseViewHolder.itemView;
            if (i == selectedPosition) {
                drawableFrameLayout.setDrawCustom(true);
            } else {
                drawableFrameLayout.setDrawCustom(false);
            }

            // The preview view holds two tags: the keyed tag R.id.footer_frame stores the pending
            // Glide request, and the plain tag stores the id of the font last bound. The old
            // request is cancelled on rebind so a recycled view stops loading another font's
            // image.
            ImageView previewView = baseViewHolder.getImageView(R.id.footer_frame);
            Object pending = previewView.getTag(R.id.footer_frame);
            if (pending instanceof FutureTarget) {
                ((FutureTarget<?>) pending).cancel(true);
            }
            final String previewKey = String.valueOf(item.getId());
            previewView.setTag(previewKey);
            // Integer.MIN_VALUE for both sizes is Glide's Target.SIZE_ORIGINAL, so the bitmap is
            // decoded at its full size.
            FutureTarget<Bitmap> request = XYApplication.glideManager.asBitmap().load(FileUtils2.resolvePreImage(FontManager.getPreviewImageById(item.getId())))
                    .listener(new RequestListener<Bitmap>() {

                        @Override
                        public boolean onResourceReady(Bitmap bitmap, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // The bitmap is set only if the view's plain tag still equals this
                            // font's id; a result arriving after the view was rebound to another
                            // font is dropped. Returning false lets Glide continue its usual
                            // handling.
                            DeviceUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (previewKey.equals(previewView.getTag())) {
                                        previewView.setImageBitmap(bitmap);
                                    }
                                }
                            });
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }
                    }).submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
            previewView.setTag(R.id.footer_frame, request);
        }

        /**
         * Selects the first item whose pinyin matches ignoring case, or -1 so no row is
         * highlighted when none matches. pinyin is the receiver of equalsIgnoreCase, so it must
         * not be null.
         */
        public void selectByPinyin(String pinyin) {
            for (int i = 0; i < items.size(); i++) {
                if (pinyin.equalsIgnoreCase(items.get(i).getNamePinyin())) {
                    setSelectedPosition(i);
                    return;
                }
            }
            setSelectedPosition(-1);
        }

    }

    @Override
    public void onClick(View view) {
    }
}
