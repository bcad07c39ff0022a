/*
 * Runs a two-way sync between the local database and the server for one user, and keeps a guard
 * flag so only one sync runs at a time. startSync starts syncAllData on an RxJava io thread, and
 * syncAllData calls the steps in a fixed order: push pending local rows, pull the system
 * catalogues (themes, pagers, fonts, IxraNex colours), fix theme backgrounds, then replace the
 * user's own lists. Each request is a JSON object holding a version id and number; it is encrypted
 * with AesCipher, signed by RequestSigner, and the reply is decrypted before it is parsed. The
 * per-row status column links pushes and pulls: '0' means synced, and any other value marks a row
 * still waiting to be sent.
 */
package app.sync;

import android.text.TextUtils;

import app.util.AesCipher;
import app.util.FileUtils2;
import app.util.DeviceUtils;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.seltafen.xiaoyin.app.XYApplication;
import com.seltafen.xiaoyin.model.IxraNex;
import com.seltafen.xiaoyin.model.Font;
import com.seltafen.xiaoyin.model.Pager;
import com.seltafen.xiaoyin.model.ResultBean;
import com.seltafen.xiaoyin.model.Theme;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.model.UserIxraNex;
import com.seltafen.xiaoyin.model.UserFont;
import com.seltafen.xiaoyin.model.UserPager;
import com.seltafen.xiaoyin.view.sync.SwpBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.util.List;

import app.model.util.JsonUtils;
import app.model.util.RequestSigner;
import app.model.util.ApiClient;

import io.reactivex.schedulers.Schedulers;

import app.cache.ThemeReader;
import app.cache.UserIxraNexReader;
import app.cache.UserFontReader;

import app.data.QueryBuilder;
import app.data.AppDatabase;

import app.util.SettingsStore;
import app.font.FontManager;
import app.pager.PagerManager;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

public final class SyncManager {

    /**
     * Set true by startSync before the work starts and cleared by the observer on onNext, onError
     * or onComplete; setSyncing can also change it from outside.
     */
    public static boolean running = false;

    /**
     * Doubles each single quote so the value can sit inside a quoted SQL literal, e.g. O'Neil
     * becomes O''Neil; a null value becomes the text "null".
     */
    private static String escapeSql(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Walks every stored theme, highest sort first, and fetches any background image of type 1
     * that is not yet on disk. The tablet file name is set only on the loaded object, and this
     * method writes nothing back to the database.
     */
    public static void adjustThemeBackgrounds() {
        QueryBuilder<Theme> themeQuery = new ThemeReader();
        themeQuery.setOrderColumn("sort").setOrderDirection("DESC");
        List<Theme> themeList = AppDatabase.getInstance().query(themeQuery);

        if (themeList == null || themeList.size() == 0) {
            return;
        }

        for (Theme theme : themeList) {
            String bgValue = theme.getBgValue();
            // Tablets use the "_pad" variant of the background file
            if (theme.getBgType() == 1 && DeviceUtils.isTablet(XYApplication.getInstance())) {
                // Keeps only the text before the first dot and the text between the first and
                // second dots, e.g. "sky.jpg" becomes "sky_pad.jpg".
                String[] bgValues = bgValue.split("\\.");
                theme.setBgValue(bgValues[0] + "_pad." + bgValues[1]);
            }

            // Checks the name after any tablet rename, so a tablet looks for and downloads the
            // "_pad" file.
            if (theme.getBgType() == 1 && !FileUtils2.isFileExists(theme.getBgValue())) {
                FileUtils2.downloadBackground(theme);
            }
        }
    }


    /**
     * Returns the newest syncTimestamp in the Font table, or "0" when the table is empty;
     * pullSystemData sends it with the three sibling values below as the point the server should
     * send changes from.
     */
    public static String getFontSyncTimestamp() {
        String timestamp = AppDatabase.getInstance().queryMax(Font.class, "syncTimestamp", "", "syncTimestamp", "DESC");
        return TextUtils.isEmpty(timestamp) ? "0" : timestamp;
    }

    public static String getIxraNexSyncTimestamp() {
        String timestamp = AppDatabase.getInstance().queryMax(IxraNex.class, "syncTimestamp", "", "syncTimestamp", "DESC");
        return TextUtils.isEmpty(timestamp) ? "0" : timestamp;
    }

    public static String getPagerSyncTimestamp() {
        String timestamp = AppDatabase.getInstance().queryMax(Pager.class, "syncTimestamp", "", "syncTimestamp", "DESC");
        return TextUtils.isEmpty(timestamp) ? "0" : timestamp;
    }

    public static String getThemeSyncTimestamp() {
        String timestamp = AppDatabase.getInstance().queryMax(Theme.class, "syncTimestamp", "", "syncTimestamp", "DESC");
        return TextUtils.isEmpty(timestamp) ? "0" : timestamp;
    }

    /**
     * Uploads each of the user's IxraNex rows whose status is not '0', one request per row
     * carrying its localId and sort. A row that fails stays pending and is tried again on the next
     * sync, while an IOException from any request stops the loop and leaves the remaining rows
     * untouched.
     */
    public static void pushIxraNexChanges(User user) throws IOException {

        QueryBuilder<UserIxraNex> query = new UserIxraNexReader();
        query.setWhereClause(String.format("userGuid='%s' and status!='0'", escapeSql(user.getGuid())));
        List<UserIxraNex> colorList = AppDatabase.getInstance().query(query);

        if (colorList == null || colorList.size() == 0) {
            return;
        }

        for (UserIxraNex color : colorList) {

            JsonObject object = new JsonObject();
            object.addProperty("versionGuid", "524741EEACF45144144786B06519FBAF");
            object.addProperty("versionNum", ApiClient.VERSION_NAME);
            object.addProperty("localId", color.getLocalId());
            object.addProperty("sort", Long.valueOf(color.getSort()));

            // The signature covers the user's guid and this row's localId, so each row gets its
            // own signature.
            ResultBean<String> resultBean = (ResultBean) ApiClient.uploadUserIxraNexSync(AesCipher.encryptString(object.toString()),
                    RequestSigner.signWithString(user.getGuid(), color.getLocalId())).body();

            if (resultBean == null || !resultBean.isSuccess()) {
                continue;
            }

            // Marks the row as synced only after the server reports success; this cleared status
            // is what lets pullUserDiaryColors replace the local list later in the same run.
            AppDatabase.getInstance().updateColumn(UserIxraNex.class, "status", "0", String.format("localId='%s'", escapeSql(color.getLocalId())));
        }
    }


    /**
     * Same push rule as pushIxraNexChanges, applied to the user's fonts.
     */
    public static void pushFontChanges(User user) throws IOException {
        QueryBuilder<UserFont> query = new UserFontReader();
        query.setWhereClause(String.format("userGuid='%s' and status!='0'", escapeSql(user.getGuid())));
        List<UserFont> fontList = AppDatabase.getInstance().query(query);

        if (fontList == null || fontList.size() == 0) {
            return;
        }

        for (UserFont userFont : fontList) {

            JsonObject object = new JsonObject();
            object.addProperty("versionGuid", "524741EEACF45144144786B06519FBAF");
            object.addProperty("versionNum", ApiClient.VERSION_NAME);
            object.addProperty("localId", userFont.getLocalId());
            object.addProperty("sort", Long.valueOf(userFont.getSort()));

            ResultBean<String> resultBean = (ResultBean) ApiClient.uploadUserFontSync(AesCipher.encryptString(object.toString()),
                    RequestSigner.signWithString(user.getGuid(), userFont.getLocalId())).body();

            if (resultBean == null || !resultBean.isSuccess()) {
                continue;
            }

            AppDatabase.getInstance().updateColumn(UserFont.class, "status", "0", String.format("localId='%s'", escapeSql(userFont.getLocalId())));
        }
    }

    /**
     * Fetches the user's pagers and replaces all of the user's local UserPager rows with them.
     * Unlike the font and colour pulls, it does not check for pending local changes first.
     */
    public static void pullUserPagers(User user) throws IOException {
        JsonObject object = new JsonObject();

        object.addProperty("versionGuid", "524741EEACF45144144786B06519FBAF");
        object.addProperty("versionNum", ApiClient.VERSION_NAME);

        ResultBean<String> bean = (ResultBean) ApiClient.updateSync(AesCipher.encryptString(object.toString()),
                RequestSigner.signWithString(user.getGuid(), user.getGuid())).body();

        if (bean == null || !bean.isSuccess()) {
            return;
        }

        String decrpted = AesCipher.decryptString(bean.getResult());

        List<UserPager> pagerList = JsonUtils.fromJsonType(decrpted, new TypeToken<List<UserPager>>() {
        }.getType());

        // The delete runs before the empty check, so a successful reply with no items leaves the
        // user with no pager rows.
        AppDatabase.getInstance().delete(UserPager.class, String.format("userGuid='%s'", escapeSql(user.getGuid())));
        if (pagerList == null || pagerList.size() == 0) {
            return;
        }
        AppDatabase.getInstance().insertAll(pagerList, UserPager.class);
    }

    /**
     * Fetches the user's fonts and replaces the local UserFont rows for that user, but only when
     * none of them is still waiting to be pushed.
     */
    public static void pullUserFonts(User user) throws IOException {

        JsonObject object = new JsonObject();

        object.addProperty("versionGuid", "524741EEACF45144144786B06519FBAF");
        object.addProperty("versionNum", ApiClient.VERSION_NAME);

        ResultBean<String> bean = (ResultBean) ApiClient.deleteItemSync(AesCipher.encryptString(object.toString()),
                RequestSigner.signWithString(user.getGuid(), user.getGuid())).body();

        if (bean == null || !bean.isSuccess()) {
            return;
        }

        String decrpted = AesCipher.decryptString(bean.getResult());

        List<UserFont> fontList = JsonUtils.fromJsonType(decrpted, new TypeToken<List<UserFont>>() {
        }.getType());

        // If any row still has a non-'0' status (for example its push failed earlier in this run),
        // the server list is thrown away so unsent local changes are not overwritten.
        if (AppDatabase.getInstance().count(UserFont.class, "userGuid=? and status!='0'", user.getGuid()) > 0) {
            return;
        }
        AppDatabase.getInstance().delete(UserFont.class, String.format("userGuid='%s'", escapeSql(user.getGuid())));
        if (fontList == null || fontList.size() == 0) {
            return;
        }
        AppDatabase.getInstance().insertAll(fontList, UserFont.class);
    }

    /**
     * Same rule as pullUserFonts, applied to the user's UserIxraNex rows.
     */
    public static void pullUserDiaryColors(User user) throws IOException {
        JsonObject object = new JsonObject();

        object.addProperty("versionGuid", "524741EEACF45144144786B06519FBAF");
        object.addProperty("versionNum", ApiClient.VERSION_NAME);

        ResultBean<String> bean = (ResultBean) ApiClient.queryPageSync(AesCipher.encryptString(object.toString()),
                RequestSigner.signWithString(user.getGuid(), user.getGuid())).body();

        if (bean == null || !bean.isSuccess()) {
            return;
        }

        String decrpted = AesCipher.decryptString(bean.getResult());

        List<UserIxraNex> colorList = JsonUtils.fromJsonType(decrpted, new TypeToken<List<UserIxraNex>>() {
        }.getType());

        if (AppDatabase.getInstance().count(UserIxraNex.class, "userGuid=? and status!='0'", user.getGuid()) > 0) {
            return;
        }
        AppDatabase.getInstance().delete(UserIxraNex.class, String.format("userGuid='%s'", escapeSql(user.getGuid())));

        if (colorList == null || colorList.size() == 0) {
            return;
        }

        AppDatabase.getInstance().insertAll(colorList, UserIxraNex.class);
    }

    /**
     * Asks for changes to the four system catalogues since each one's latest local timestamp, and
     * saves the parts of the decrypted SwpBean reply. A failed reply or a reply that cannot be
     * parsed leaves every table unchanged.
     */
    public static void pullSystemData(User user) throws IOException {

        JsonObject object = new JsonObject();

        object.addProperty("versionGuid", "524741EEACF45144144786B06519FBAF");
        object.addProperty("versionNum", ApiClient.VERSION_NAME);
        object.addProperty("sysSkinBeanTimestamp", getThemeSyncTimestamp());
        object.addProperty("sysTextColorTimestamp", getIxraNexSyncTimestamp());
        object.addProperty("sysPaperTimestamp", getPagerSyncTimestamp());
        object.addProperty("sysFontTimestamp", getFontSyncTimestamp());

        ResultBean<String> bean = (ResultBean) ApiClient.fetchListSync(AesCipher.encryptString(object.toString()),
                RequestSigner.signWithString(user.getGuid(), user.getGuid())).body();

        if (bean == null) {
            return;
        }

        if (!bean.isSuccess()) {
            return;
        }

        String decrpted = AesCipher.decryptString(bean.getResult());

        SwpBean swp = JsonUtils.fromJson2(decrpted, SwpBean.class);

        if (swp == null) {
            return;
        }

        // Each save method returns at once on a null or empty list, so a catalogue with no changes
        // is skipped.
        saveThemes(swp.getSysSkinBeanList());
        savePagers(swp.getSysSysPaperList());
        saveFonts(swp.getSysFontList());
        saveDiaryColors(swp.getSysTextColorList());
    }

    /**
     * Upserts themes by localId inside one transaction. When an incoming theme equals the current
     * theme, the new copy also becomes the current theme and is stored in the settings.
     */
    public static void saveThemes(List<Theme> themeList) {

        if (themeList == null || themeList.size() == 0) {
            return;
        }

        AppDatabase.getInstance().beginTransaction();

        try {
            for (Theme theme : themeList) {

                if (ThemeUtils.getCurrentTheme().equals(theme)) {
                    ThemeUtils.setCurrentTheme(theme);
                    SettingsStore.getInstance().saveTheme(theme);
                }

                if (AppDatabase.getInstance().exists(Theme.class, String.format("localId='%s'", escapeSql(theme.getLocalId())))) {
                    AppDatabase.getInstance().update(theme, String.format("localId='%s'", escapeSql(theme.getLocalId())));
                } else {
                    AppDatabase.getInstance().insert(theme);
                }
            }
        } catch (Exception e) {
            // An exception stops the loop, but the commit in finally still saves the rows already
            // written before it.
            e.printStackTrace();
        } finally {
            AppDatabase.getInstance().commitTransaction();
        }
    }

    /**
     * Upserts pagers by localId in one transaction and downloads each pager's file as it goes, so
     * the downloads also run while the transaction is open.
     */
    public static void savePagers(List<Pager> pagerList) {

        if (pagerList == null || pagerList.size() == 0) {
            return;
        }

        AppDatabase.getInstance().beginTransaction();

        try {
            for (Pager pager : pagerList) {
                if (AppDatabase.getInstance().exists(Pager.class, String.format("localId='%s'", escapeSql(pager.getLocalId())))) {
                    AppDatabase.getInstance().update(pager, String.format("localId='%s'", escapeSql(pager.getLocalId())));
                } else {
                    AppDatabase.getInstance().insert(pager);
                }

                FileUtils2.downloadPagerFile(pager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AppDatabase.getInstance().commitTransaction();
        }
    }

    /**
     * Unlike themes and pagers, fonts and IxraNex colours are matched on id rather than localId
     * when choosing between update and insert.
     */
    public static void saveFonts(List<Font> fontList) {

        if (fontList == null || fontList.size() == 0) {
            return;
        }

        AppDatabase.getInstance().beginTransaction();

        try {
            for (Font font : fontList) {
                if (AppDatabase.getInstance().exists(Font.class, String.format("id='%s'", escapeSql(font.getId())))) {
                    AppDatabase.getInstance().update(font, String.format("id='%s'", escapeSql(font.getId())));
                } else {
                    AppDatabase.getInstance().insert(font);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AppDatabase.getInstance().commitTransaction();
        }
    }

    public static void saveDiaryColors(List<IxraNex> colorList) {
        if (colorList == null || colorList.size() == 0) {
            return;
        }

        AppDatabase.getInstance().beginTransaction();

        try {
            for (IxraNex ixraNex : colorList) {
                if (AppDatabase.getInstance().exists(IxraNex.class, String.format("id='%s'", escapeSql(ixraNex.getId())))) {
                    AppDatabase.getInstance().update(ixraNex, String.format("id='%s'", escapeSql(ixraNex.getId())));
                } else {
                    AppDatabase.getInstance().insert(ixraNex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AppDatabase.getInstance().commitTransaction();
        }
    }

    /**
     * Runs one full sync on the caller's thread and signals the emitter once at the end. An
     * IOException from any step skips the rest and the emitter calls, and because it is thrown
     * inside Observable.create it reaches the observer's onError.
     */
    public static void syncAllData(User user, ObservableEmitter emitter) throws IOException {

        FontManager.refreshFontCache();

        // Pushes come before the user-list pulls, because a successful push clears the pending
        // status that would otherwise make those pulls skip their replace.
        pushIxraNexChanges(user);

        pushFontChanges(user);

        pullSystemData(user);

        // Runs after pullSystemData so that newly saved themes also get their background files.
        adjustThemeBackgrounds();

        pullUserPagers(user);

        pullUserDiaryColors(user);

        pullUserFonts(user);

        // Reloads the font and pager caches once the tables hold the pulled data.
        FontManager.refreshFontCache();
        PagerManager.reloadPagers();

        emitter.onNext("");
        emitter.onComplete();
    }

    /**
     * Does nothing for a null user or while a sync is already flagged as running.
     */
    public static void startSync(User user) {

        if (user == null || running) {
            return;
        }

        // The flag is set on the calling thread before the background work starts, so a second
        // call made straight away returns at once.
        running = true;
        Observable.<String>create(emitter -> syncAllData(user, emitter)).subscribeOn(Schedulers.io()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {
                // The flag is cleared as soon as the empty item arrives, just before onComplete
                // runs.
                running = false;
            }

            @Override
            public void onError(Throwable e) {
                running = false;
            }

            @Override
            public void onComplete() {
                running = false;
            }
        });
    }

    /**
     * Sets the running flag directly and returns the value it was given.
     */
    public static boolean setSyncing(boolean b) {
        running = b;
        return b;
    }
}
