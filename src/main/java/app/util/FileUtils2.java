package app.util;

import android.content.Context;
import android.text.TextUtils;

import com.seltafen.xiaoyin.app.XYApplication;
import com.seltafen.xiaoyin.model.Pager;
import com.seltafen.xiaoyin.model.Theme;
import com.seltafen.xiaoyin.model.User;

import java.io.File;
import java.util.UUID;

import app.model.util.UserHolder;

/**
 * Where the app keeps its files, and the address of each stored image.
 * <p>
 * A stored image is named by its bare file name (note images, title images, paper and theme
 * images, font previews, book covers). Its local copy is in the image folder (files/image/), a
 * book cover's in the cover folder (files/background/); the server copy is at the image base URL
 * followed by the name. Fonts and the editor pages are in files/font/.
 */
public final class FileUtils2 {

    public static String getImageDir(Context context) {
        return context.getFilesDir() + "/image/";
    }

    public static String getFontDir(Context context) {
        return context.getFilesDir() + "/font/";
    }

    /**
     * A scratch folder in the cache, made if missing.
     */
    public static String getTempDir(Context context) {
        String dir = context.getCacheDir() + "/temp/";
        FileUtils.ensureDirectory(dir);
        return dir;
    }

    public static void createDirectories(Context context) {
        FileUtils.ensureDirectory(getImageDir(context));
        FileUtils.ensureDirectory(getFontDir(context));
        FileUtils.ensureDirectory(getCoverDir(context));
    }

    /**
     * The last part of a path or URL, without any query; null and "" are returned as they are.
     */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) return path;
        String name = path;
        int query = name.indexOf('?');
        if (query >= 0) name = name.substring(0, query);
        return name.substring(name.lastIndexOf('/') + 1);
    }

    /**
     * The local path of a stored image: the cover folder's copy if there is one, else the image
     * folder's (which may not exist yet).
     */
    public static String getFilePath(String name) {
        String fileName = getFileName(name);
        File cover = new File(getCoverDir(context()), fileName);
        if (cover.isFile()) return cover.getAbsolutePath();
        return getImageDir(context()) + fileName;
    }

    public static boolean isFileExists(String name) {
        return !TextUtils.isEmpty(name) && new File(getFilePath(name)).isFile();
    }

    public static boolean deleteFile(String name) {
        return !TextUtils.isEmpty(name) && FileUtils.deleteFile(getFilePath(name));
    }

    /**
     * Where a newly picked cover waits (the image folder) before it moves to the cover folder.
     */
    public static String getDownloadPath(String name) {
        return getImageDir(context()) + getFileName(name);
    }

    /**
     * Where a book cover is kept.
     */
    public static String getBackgroundPath(String name) {
        return new File(getCoverDir(context()), getFileName(name)).getAbsolutePath();
    }

    /**
     * True when the cover is already in the cover folder, so nothing is to be moved or recorded.
     */
    public static boolean isLocalFile(String name) {
        return !TextUtils.isEmpty(name) && new File(getBackgroundPath(name)).isFile();
    }

    /**
     * What an image view or page loads for a stored image: a URL or absolute path as given, the
     * local copy when there is one, else the server copy's URL.
     */
    public static String resolvePreImage(String name) {
        if (TextUtils.isEmpty(name) || name.contains("://") || name.startsWith("/")) return name;
        String local = getFilePath(name);
        if (new File(local).isFile()) return local;
        String url = remoteUrl(name);
        return url == null ? local : url;
    }

    public static String getPagerImageUrl(Pager pager) {
        return resolvePreImage(pager.getTypeValue());
    }

    /**
     * A new 32-character hexadecimal id.
     */
    public static String generateId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Downloads a stored image into the image folder unless it is there; blocking. Nothing is done
     * without a signed-in user.
     */
    public static void downloadFile(User user, String name) {
        if (user == null) return;
        download(name);
    }

    public static void downloadBackground(Theme theme) {
        download(theme.getBgValue());
    }

    /**
     * Papers other than plain colour carry an image in typeValue.
     */
    public static void downloadPagerFile(Pager pager) {
        if (pager.getType() != Pager.TYPE_MODE_COLOR) {
            download(pager.getTypeValue());
        }
    }

    private static void download(String name) {
        if (TextUtils.isEmpty(name) || isFileExists(name)) return;
        String url = name.contains("://") ? name : remoteUrl(name);
        if (url == null) return;
        Downloader.download(url, new File(getImageDir(context()), getFileName(name)));
    }

    private static String remoteUrl(String name) {
        String base = UserHolder.getImageBaseUrl();
        if (TextUtils.isEmpty(base)) return null;
        return (base.endsWith("/") ? base : base + "/") + getFileName(name);
    }

    private static String getCoverDir(Context context) {
        return context.getFilesDir() + "/background/";
    }

    private static Context context() {
        return XYApplication.getInstance();
    }
}
