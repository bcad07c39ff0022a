/*
 * Keeps the app's font state in static fields: a registry of font records keyed by id and by
 * pinyin name, and a cache of loaded typefaces keyed by font file name. Lookups such as
 * getTypeface and getCurrentFont first resolve the current font from saved settings, then fill the
 * registry from the local database. Whenever a file is not loaded, they fall back to the two
 * bundled asset faces. prepareNoteFonts runs downloadNoteFonts on an IO thread. For each font a
 * note names that has no local files, it asks the server for the font detail, downloads each file
 * and registers it, then reports back on the main thread. Each server request sends an encrypted
 * JSON payload and a signature built from a user guid.
 */
package app.font;

import android.graphics.Typeface;
import android.text.TextUtils;

import app.data.AppDatabase;
import app.cache.FontQuery;
import app.model.util.ApiClient;
import app.model.util.JsonUtils;
import app.model.util.RequestSigner;
import app.model.util.UserHolder;
import app.util.AesCipher;
import app.util.DeviceUtils;
import app.util.Downloader;
import app.util.FileUtils2;
import app.util.FileUtils;
import app.util.SettingsStore;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.seltafen.xiaoyin.app.XYApplication;
import com.seltafen.xiaoyin.model.Font;
import com.seltafen.xiaoyin.model.Note;
import com.seltafen.xiaoyin.model.ResultBean;
import com.seltafen.xiaoyin.model.UserFont;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class FontManager {
  public static boolean updating = false;
  /**
   * Keys are font file names, as put by cacheTypeface and the bundled-face loading. The
   * synchronized wrapper lets the IO thread of downloadNoteFonts and the main thread write to it
   * concurrently.
   */
  public static final Map<String, Typeface> typefaceCache = Collections.synchronizedMap(new HashMap<>());
  /**
   * Registry of known fonts. cacheFont writes to this map and to fontsByPinyin together, so a
   * record with the same id or pinyin replaces the earlier one.
   */
  public static final Map<Integer, Font> fontsById = Collections.synchronizedMap(new HashMap<>());
  public static final Map<String, Font> fontsByPinyin = Collections.synchronizedMap(new HashMap<>());
  /**
   * Loaded from assets on first use by getTypeface or getTypefaceByName, and reset to null by
   * clearTypefaceCache.
   */
  public static Typeface regularTypeface = null;
  public static Typeface boldTypeface = null;
  /**
   * Stays null until initCurrentFont or setCurrentFont runs. forgetCurrentFont and
   * clearCurrentFont reset it, so the next getter reloads it from settings.
   */
  public static Font currentFont;

  static {
    // The default font, with id 0, is registered at class load. getFontByPinyin therefore resolves
    // its pinyin name before the database has been read.
    Font font = createDefaultFont();
    fontsById.put(font.getId(), font);
    fontsByPinyin.put(font.getNamePinyin(), font);
  }

  // Captures the value of the face attribute of HTML tags
  public static final Pattern facePattern = Pattern.compile("<[^>]+face=\"([^\"]+)\"[^>]*>");

  public static void beginUpdating() {
    updating = true;
  }

  public static void endUpdating() {
    updating = false;
  }

  public static boolean isUpdating() {
    return updating;
  }

  public static void syncUserFonts() {
    fetchUserFonts();
  }

  /**
   * Sends the request asynchronously. On success, the decrypted list replaces the current user's
   * stored fonts. A failed call or an unsuccessful result changes nothing. The current guid is
   * passed as both signing arguments.
   */
  public static void fetchUserFonts() {
    JsonObject fontParameters = new JsonObject();
    fontParameters.addProperty("versionGuid", "524741EEACF45144144786B06519FBAF");
    fontParameters.addProperty("versionNum", ApiClient.VERSION_NAME);
    ApiClient.getUserFonts(
        AesCipher.encryptString(fontParameters.toString()),
        RequestSigner.signWithString(UserHolder.getCurrentGuid(), UserHolder.getCurrentGuid()),
        new Callback<ResultBean<String>>() {
          @Override
          public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> response) {
            ResultBean<String> resultBean = response.body();
            if (resultBean == null || !resultBean.isSuccess()) {
              return;
            }
            List<UserFont> userFonts = JsonUtils.fromJsonType(AesCipher.decryptString(resultBean.getResult()), new TypeToken<List<UserFont>>() {
            }.getType());
            // Retrofit delivers callbacks on the Android main thread, so the database rewrite runs
            // on its own thread.
            new Thread(() -> saveUserFonts(userFonts)).start();
          }

          @Override
          public void onFailure(Call<ResultBean<String>> call, Throwable t) {
          }
        }
    );
  }

  /**
   * The Observable emits once, after downloadNoteFonts has tried every missing font. An
   * IOException thrown there arrives in onError, which still calls onNoteAction, so the caller
   * always proceeds with the note at the given index.
   */
  public static void prepareNoteFonts(Note note, int index, FontListener listener) {
    Observable.create((ObservableEmitter<String> emitter) -> downloadNoteFonts(note, listener, emitter))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<String>() {

          @Override
          public void onNext(String s) {
            listener.onNoteAction(note, index);
            // Runs only after a completed download pass. It refreshes the user's font list from
            // the server.
            syncUserFonts();
          }

          @Override
          public void onError(Throwable e) {
            listener.onStringAction(e.getMessage());
            listener.onNoteAction(note, index);
          }

          @Override
          public void onComplete() {
          }

          @Override
          public void onSubscribe(Disposable d) {
          }
        });
  }

  public static Typeface getTypeface(boolean isBold) {
    if (currentFont == null) {
      initCurrentFont();
    }
    Map<String, Typeface> defaultCache = typefaceCache;
    // On the first call the cache is empty, so the database fonts are loaded. After that, the two
    // bundled faces keep the size at 2 or more, so this refresh is skipped until
    // clearTypefaceCache empties the map.
    if (defaultCache.size() <= 1) {
      refreshFontCache();
    }
    if (boldTypeface == null) {
      boldTypeface = Typeface.createFromAsset(XYApplication.getInstance().getAssets(), "SOURCEHANSERIFCN-BOLD-2.OTF");
      defaultCache.put("SOURCEHANSERIFCN-BOLD-2.OTF", boldTypeface);
    }
    if (regularTypeface == null) {
      regularTypeface = Typeface.createFromAsset(XYApplication.getInstance().getAssets(), "SOURCEHANSERIFCN-REGULAR-1.OTF");
      defaultCache.put("SOURCEHANSERIFCN-REGULAR-1.OTF", regularTypeface);
    }
    if (isBold) {
      Typeface currentBold = defaultCache.get(currentFont.getBoldFontName());
      if (currentBold != null) {
        return currentBold;
      }
      Typeface regularForBold = defaultCache.get(currentFont.getRegularFontName());
      return regularForBold != null ? regularForBold : regularTypeface;
    } else {

      Typeface currentRegular = defaultCache.get(currentFont.getRegularFontName());
      if (currentRegular != null) {
        return currentRegular;
      }

    }

    return regularTypeface;
  }

  /**
   * Same fallback order as getTypeface, but for the font registered under fontName. An unknown or
   * disabled name falls back to the current font's typeface. It does not read the database, so it
   * finds only fonts already registered.
   */
  public static Typeface getTypefaceByName(String fontName, boolean isBold) {
    if (currentFont == null) {
      initCurrentFont();
    }
    if (boldTypeface == null) {
      boldTypeface = Typeface.createFromAsset(XYApplication.getInstance().getAssets(), "SOURCEHANSERIFCN-BOLD-2.OTF");
      typefaceCache.put("SOURCEHANSERIFCN-BOLD-2.OTF", boldTypeface);
    }
    if (regularTypeface == null) {
      regularTypeface = Typeface.createFromAsset(XYApplication.getInstance().getAssets(), "SOURCEHANSERIFCN-REGULAR-1.OTF");
      typefaceCache.put("SOURCEHANSERIFCN-REGULAR-1.OTF", regularTypeface);
    }
    Font font = fontsByPinyin.get(fontName);
    if (font == null || font.getIsEnable() != 1) {
      return getTypeface(isBold);
    }
    if (isBold) {
      Typeface currentBold = typefaceCache.get(font.getBoldFontName());
      if (currentBold != null) {
        return currentBold;
      }
      Typeface regularForBold = typefaceCache.get(font.getRegularFontName());
      return regularForBold != null ? regularForBold : regularTypeface;
    }
    Typeface currentRegular = typefaceCache.get(font.getRegularFontName());
    if (currentRegular != null) {
      return currentRegular;
    }
    return regularTypeface;
  }

  /**
   * True only when the current font names a bold file and that file's typeface is loaded.
   */
  public static boolean isBoldCached() {
    if (currentFont == null) {
      initCurrentFont();
    }
    if (TextUtils.isEmpty(currentFont.getBoldFontName())) {
      return false;
    }
    return typefaceCache.containsKey(currentFont.getBoldFontName());
  }

  /**
   * Prefers the webview file over the regular file. Example: an empty webview name and regular
   * name "A.ttf" give the font directory path followed by "A.ttf".
   */
  public static String getCurrentFontPath() {
    if (currentFont == null) {
      initCurrentFont();
    }
    String fontName;
    if (TextUtils.isEmpty(currentFont.getWebviewFontName())) {
      fontName = currentFont.getRegularFontName();
    } else {
      fontName = currentFont.getWebviewFontName();
    }
    return FileUtils2.getFontDir(XYApplication.getInstance()) + fontName;
  }

  public static String getCurrentFontName() {
    if (currentFont == null) {
      initCurrentFont();
    }
    return currentFont.getNamePinyin();
  }

  /**
   * A null font, the default font (id 0) and disabled fonts all count as downloaded, so callers
   * never try to fetch them. The regular file must always exist. The bold and webview files must
   * exist only when the font names them.
   */
  public static boolean isFontDownloaded(Font font) {
    if (font == null) {
      return true;
    }
    if (font.getId() == 0 || font.getIsEnable() != 1) {
      return true;
    }
    if (TextUtils.isEmpty(font.getRegularFontName())) {
      return false;
    }
    boolean isDownloaded = FileUtils.checkFile(FileUtils2.getFontDir(XYApplication.getInstance()) + font.getRegularFontName());
    boolean boldDownloaded = TextUtils.isEmpty(font.getBoldFontName()) || FileUtils.checkFile(FileUtils2.getFontDir(XYApplication.getInstance()) + font.getBoldFontName());
    boolean webviewDownloaded = TextUtils.isEmpty(font.getWebviewFontName()) || FileUtils.checkFile(FileUtils2.getFontDir(XYApplication.getInstance()) + font.getWebviewFontName());
    return isDownloaded && boldDownloaded && webviewDownloaded;
  }

  /**
   * fontList is a semicolon-separated list of pinyin names, as built by extractFontFaces. Empty
   * segments from a trailing ";" are skipped. A name with no registered font looks up null, which
   * isFontDownloaded treats as present.
   */
  public static boolean isNoteFontsDownloaded(Note note) {
    if (!TextUtils.isEmpty(note.getInitFont())) {
      Font initFont = getFontByPinyin(note.getInitFont());
      if (!isFontDownloaded(initFont)) {
        return false;
      }
    }
    if (!TextUtils.isEmpty(note.getFontList())) {
      String[] tempFontList = note.getFontList().split(";");
      for (String fontName : tempFontList) {

        if (!TextUtils.isEmpty(fontName)) {
          Font font = getFontByPinyin(fontName);
          if (!isFontDownloaded(font)) {
            return false;
          }
        }
      }
    }
    return true;
  }

  public static boolean isUsingDefaultFont() {
    if (currentFont == null) {
      initCurrentFont();
    }
    return "SOURCEHANSERIFCN-REGULAR-1.OTF".equalsIgnoreCase(currentFont.getRegularFontName());
  }

  /**
   * Gathers the note's initial font and listed fonts that still lack files. The fontNames map,
   * keyed by pinyin, stops a font that appears twice from being downloaded twice. Each font is
   * then fetched in turn.
   */
  public static void downloadNoteFonts(Note note, FontListener listener, ObservableEmitter<String> emitter) throws IOException {
    List<Font> fonts = new ArrayList<>();
    if (fontsByPinyin.isEmpty()) {
      refreshFontCache();
    }
    Map<String, String> fontNames = new HashMap<>();
    if (!TextUtils.isEmpty(note.getInitFont()) && !isFontDownloaded(getFontByPinyin(note.getInitFont()))) {
      Font initFont = getFontByPinyin(note.getInitFont());
      if (initFont != null) {
        fonts.add(initFont);
        fontNames.put(initFont.getNamePinyin(), initFont.getNamePinyin());
      }
    }
    if (!TextUtils.isEmpty(note.getFontList())) {
      String[] tempFontList = note.getFontList().split(";");
      for (String fontName : tempFontList) {
        if (!TextUtils.isEmpty(fontName) && !isFontDownloaded(getFontByPinyin(fontName))) {
            Font font = getFontByPinyin(fontName);
            if (font != null && !fontNames.containsKey(font.getNamePinyin())) {
                fonts.add(font);
                fontNames.put(font.getNamePinyin(), font.getNamePinyin());
            }
        }
      }
    }
    // The emitter fires even when nothing is missing, so the subscriber's onNext still calls the
    // listener.
    if (fonts.size() == 0) {
      emitter.onNext("");
      return;
    }
    for (Font font : fonts) {
      downloadFont(note, font, listener);
    }
    emitter.onNext("");
  }

  /**
   * The detail request blocks until the server replies, so this must run off the main thread. Each
   * error path posts a message to the listener and returns without throwing, so downloadNoteFonts
   * moves on to the next font. Remote file names come from the server detail. Local names come
   * from the registered record, and each file is fetched only if missing. Once the files are
   * present, the use is reported and the listener gets the font.
   */
  public static void downloadFont(Note note, Font font, FontListener listener) throws IOException {
    JsonObject fontParameters = new JsonObject();
    fontParameters.addProperty("versionNum", ApiClient.VERSION_NAME);
    fontParameters.addProperty("versionGuid", "524741EEACF45144144786B06519FBAF");
    fontParameters.addProperty("fontId", font.getId());
    ResultBean<String> resultBean = ApiClient.getFontDetail(AesCipher.encryptString(fontParameters.toString()), RequestSigner.signWithString(note.getUserGuid(), note.getUserGuid())).body();
    if (resultBean == null) {
      DeviceUtils.post(() -> notifyNetworkError(listener));
      return;
    }
    if (!resultBean.isSuccess()) {
      DeviceUtils.post(() -> notifyServerError(listener, resultBean));
      return;
    }
    Font fontDetail = JsonUtils.fromJson2(AesCipher.decryptString(resultBean.getResult()), Font.class);
    if (fontDetail == null) {
      DeviceUtils.post(() -> notifyNetworkFailure(listener));
      return;
    }
    if (!fileExists(font.getRegularFontName())) {
      installFontFile(font, fontDetail.getRegularFontName(), font.getRegularFontName());
    }
    if (!TextUtils.isEmpty(font.getBoldFontName()) && !fileExists(font.getBoldFontName())) {
      installFontFile(font, fontDetail.getBoldFontName(), font.getBoldFontName());
    }
    if (!TextUtils.isEmpty(font.getWebviewFontName()) && !fileExists(font.getWebviewFontName())) {
      installFontFile(font, fontDetail.getWebviewFontName(), font.getWebviewFontName());
    }
    reportFontUse(note.getUserGuid(), font);
    DeviceUtils.post(() -> notifyFontReady(listener, font));
  }

  /**
   * All downloads share one temp folder, which is cleared before each download. The method is
   * synchronized so that one download cannot delete another's file mid-copy. The file is copied
   * into the font directory under the local name, and the font is registered and its typefaces
   * loaded.
   */
  public static synchronized void installFontFile(Font font, String remoteName, String localName) {
    String tempDir = XYApplication.getInstance().getCacheDir() + "/down_cache/";
    FileUtils.ensureDirectory(tempDir);
    FileUtils.clearDirectory(tempDir);
    File tempFile = new File(tempDir + localName);
    Downloader.download(remoteName, tempFile);
    FileUtils.copyFile(tempFile.getAbsolutePath(), FileUtils2.getFontDir(XYApplication.getInstance()) + tempFile.getName());
    cacheFont(font);
  }

  /**
   * Typefaces are loaded only for files already present on disk, so registering a font whose files
   * are missing adds no typeface entries.
   */
  public static void cacheFont(Font font) {
    if (font == null) {
      return;
    }
    fontsById.put(font.getId(), font);
    fontsByPinyin.put(font.getNamePinyin(), font);
    cacheTypeface(font.getRegularFontName());
    cacheTypeface(font.getBoldFontName());
  }

  public static boolean fileExists(String fontName) {
    String finalName = fontName;
    String path = FileUtils2.getFontDir(XYApplication.getInstance());
    finalName = path + finalName;
    return FileUtils.checkFile(finalName);
  }

  /**
   * Skips empty names, names already cached, missing files and files that fail to load. Only a
   * successfully created typeface is stored.
   */
  public static void cacheTypeface(String fontName) {
    if (TextUtils.isEmpty(fontName)) {
      return;
    }
    Map<String, Typeface> defaultCache = typefaceCache;
    if (defaultCache.get(fontName) != null) {
      return;
    }

    if (!fileExists(fontName)) {
      return;
    }
    Typeface finalName = loadTypeface(fontName);
    if (finalName == null) {
      return;
    }
    defaultCache.put(fontName, finalName);
  }

  /**
   * Typeface.createFromFile throws on an unreadable font file. The exception is caught here, so
   * callers get null instead.
   */
  public static Typeface loadTypeface(String fontName) {
    if (TextUtils.isEmpty(fontName)) {
      return null;
    }
    String finalName = fontName;
    if (!fileExists(finalName)) {
      return null;
    }
    try {
      String path = FileUtils2.getFontDir(XYApplication.getInstance());
      finalName = path + finalName;
      Typeface typeface = Typeface.createFromFile(finalName);
      return typeface;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Existing rows for the current user are deleted first. A null or empty list therefore leaves
   * that user with no stored fonts.
   */
  private static void saveUserFonts(List<UserFont> userFonts) {
    AppDatabase.getInstance().delete(UserFont.class, String.format("userGuid='%s'", UserHolder.getCurrentGuid()));
    if (userFonts == null || userFonts.size() == 0) {
      return;
    }
    AppDatabase.getInstance().insertAll(userFonts, UserFont.class);
  }

  /**
   * Signs with the user guid and font id. The response is ignored either way.
   */
  public static void reportFontUse(String userGuid, Font font) {
    JsonObject fontParameters = new JsonObject();
    fontParameters.addProperty("versionNum", ApiClient.VERSION_NAME);
    fontParameters.addProperty("versionGuid", "524741EEACF45144144786B06519FBAF");
    fontParameters.addProperty("sysFontId", font.getId());
    ApiClient.reportSysFont(AesCipher.encryptString(fontParameters.toString()), RequestSigner.signWithInt(userGuid, font.getId()), new Callback<ResultBean<String>>() {
      @Override
      public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> response) {
      }

      @Override
      public void onFailure(Call<ResultBean<String>> call, Throwable t) {
      }
    });
  }

  /**
   * These notify helpers are posted through DeviceUtils.post from downloadFont, which runs on the
   * IO thread. Each forwards one result to the listener.
   */
  public static void notifyNetworkError(FontListener listener) {
    listener.onStringAction("网络异常");
  }

  public static void notifyServerError(FontListener listener, ResultBean<String> resultBean) {
    listener.onStringAction(resultBean.getMessage());
  }

  public static void notifyNetworkFailure(FontListener listener) {
    listener.onStringAction("网络异常");
  }

  public static void notifyFontReady(FontListener listener, Font font) {
    listener.onFontSelected(font);
  }

  /**
   * Returns a new instance on each call. Its regular name is the bundled asset name that
   * isUsingDefaultFont compares against.
   */
  public static Font createDefaultFont() {
    Font font = new Font();
    font.setRegularFontName("SOURCEHANSERIFCN-REGULAR-1.OTF");
    font.setBoldFontName("SOURCEHANSERIFCN-BOLD-2.OTF");
    font.setWebviewFontName("SourceHanSerifCN-Regular.otf");
    font.setIsEnable(1);
    font.setIsSelected(1);
    font.setId(0);
    font.setPreviewImage("SourceHanSerifCN.png");
    font.setNamePinyin("SourceHanSerif");
    font.setName("思源宋体");
    return font;
  }

  /**
   * With no saved font, the default is used and the registry is not refreshed here. Otherwise the
   * database is reloaded, and the registry record with the saved id replaces the saved copy so its
   * current enable state is used. A disabled font is replaced by the default, which is also saved
   * back to settings.
   */
  public static void initCurrentFont() {
    Font font = SettingsStore.getInstance().getFont();
    if (font == null) {
      currentFont = createDefaultFont();
      return;
    }
    refreshFontCache();
    Font cachedFont = fontsById.get(font.getId());
    if (cachedFont != null) {
      font = cachedFont;
    }
    if (font.getIsEnable() == 1) {
      currentFont = font;
    } else {
      currentFont = createDefaultFont();
      SettingsStore.getInstance().saveFont(currentFont);
    }
  }

  /**
   * Loads every database font. Disabled fonts have their files deleted but are still registered.
   * cacheFont then finds no files for them, so it adds no typefaces. A preview image is fetched
   * for each row, whether enabled or not.
   */
  public static void refreshFontCache() {
    FontQuery query = new FontQuery();
    List<Font> fonts = AppDatabase.getInstance().query(query);
    if (fonts == null || fonts.size() == 0) {
      return;
    }
    for (Font font : fonts) {
      if (font.getIsEnable() != 1) {
        deleteFontFiles(font);
      }
      FileUtils2.downloadFile(UserHolder.getUser(), font.getPreviewImage());
      cacheFont(font);
    }
  }

  /**
   * Acts only on disabled fonts, and deletes each named file from the font directory.
   */
  public static void deleteFontFiles(Font font) {
    if (font == null || font.getIsEnable() == 1) {
      return;
    }
    if (!TextUtils.isEmpty(font.getRegularFontName())) {
      FileUtils.deleteFile(FileUtils2.getFontDir(XYApplication.getInstance()) + font.getRegularFontName());
    }
    if (!TextUtils.isEmpty(font.getWebviewFontName())) {
      FileUtils.deleteFile(FileUtils2.getFontDir(XYApplication.getInstance()) + font.getWebviewFontName());
    }
    if (!TextUtils.isEmpty(font.getBoldFontName())) {
      FileUtils.deleteFile(FileUtils2.getFontDir(XYApplication.getInstance()) + font.getBoldFontName());
    }
    typefaceCache.remove(font.getNamePinyin());
  }

  /**
   * Returns each distinct face value once, in order of first appearance, each followed by ";".
   * Example: '<font face="A"><span face="B"><font face="A">' gives "A;B;". Empty or null input
   * gives "".
   */
  public static String extractFontFaces(String html) {
    if (TextUtils.isEmpty(html)) {
      return "";
    }
    StringBuilder builder = new StringBuilder();
    Matcher matcher = facePattern.matcher(html);
    Map<String, String> unique = new HashMap<>();
    while (matcher.find()) {
      String name = matcher.group(1);
      if (!unique.containsKey(name)) {
        builder.append(name).append(";");
        unique.put(name, name);
      }
    }
    return builder.toString();
  }

  /**
   * Clears only the in-memory font. The next getter rebuilds it from the saved setting.
   */
  public static void forgetCurrentFont() {
    currentFont = null;
  }

  /**
   * Returns "" when the id is not registered.
   */
  public static String getPreviewImageById(int fontId) {
    Font font = fontsById.get(fontId);
    return font == null ? "" : font.getPreviewImage();
  }

  /**
   * Returns "" when the id is not registered.
   */
  public static String getNamePinyinById(int fontId) {
    Font font = fontsById.get(fontId);
    return font == null ? "" : font.getNamePinyin();
  }

  /**
   * Null is ignored. The font is not written to settings, so a later initCurrentFont after
   * forgetCurrentFont restores the saved one.
   */
  public static void setCurrentFont(Font font) {
    if (font == null) {
      return;
    }
    currentFont = font;
  }

  public static Font getFontByPinyin(String pinyin) {
    return fontsByPinyin.get(pinyin);
  }

  public static Font getCurrentFont() {
    if (currentFont == null) {
      initCurrentFont();
    }
    return currentFont;
  }

  /**
   * Also clears the saved setting, so the next initCurrentFont falls back to the default font.
   */
  public static void clearCurrentFont() {
    SettingsStore.getInstance().clearFont();
    currentFont = null;
  }

  /**
   * Empties the typeface cache, so getTypeface loads the bundled faces and the fonts again.
   */
  public static void clearTypefaceCache() {
    typefaceCache.clear();
    regularTypeface = null;
    boldTypeface = null;
  }

  /**
   * Null when no font with this id has been registered, via the static block, cacheFont or
   * refreshFontCache.
   */
  public static Font getFontById(int fontId) {
    return fontsById.get(fontId);
  }
}
