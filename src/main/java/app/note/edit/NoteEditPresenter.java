/*
 * Backs a note editor: it loads or creates a note, keeps its fields in step with the local
 * database, and reports results to the view through MediaActionCallback. Database and file work
 * runs on background threads through RxJava Observables, and the observers deliver results on the
 * Android main thread. The constructor runs start(), which prepares the image directory, fills in
 * note defaults and launches a stats query. That query fills monthlyNoteCount and imageNoteCount,
 * which checkNoteLimit and getAvailableCount then read. Most edits mark the note with status 1,
 * stamp updateDate, write the changed columns and post Event(2000) on EventBus.
 */
package app.note.edit;

import android.text.TextUtils;

import app.util.AnalyticsUtils;
import app.util.DateUtils;
import app.util.FileUtils2;
import app.util.FileUtils;
import app.util.SettingsStore;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltafen.xiaoyin.app.XYApplication;
import com.seltafen.xiaoyin.model.Book;
import com.seltafen.xiaoyin.model.Event;
import com.seltafen.xiaoyin.model.MediaList;
import com.seltafen.xiaoyin.model.Note;
import com.seltafen.xiaoyin.model.Pager;
import com.seltafen.xiaoyin.model.StyleTemplate;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;
import com.haibin.calendarview.Calendar;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.pager.PagerManager;

import app.sync2.AppRefresher;
import app.sync2.LocalMediaRecorder;

import org.greenrobot.eventbus.EventBus;

import app.model.util.JsonUtils;
import app.model.util.UserHolder;
import app.model.util.VipUtils;

import app.cache.NoteLoader;

import app.data.AppDatabase;
import app.data.QueryBuilder;

import app.font.FontManager;

import app.base.BasePresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class NoteEditPresenter implements BasePresenter {

    /**
     * Receives the loading, saved, deleted and image-insert callbacks, always on the main thread.
     */
    public final MediaActionCallback view;
    /**
     * Not final because initNote replaces a null note with a new one, so every other method can
     * assume it is non-null once the constructor returns.
     */
    public Note note;
    public final Book book;
    public final boolean notifyOnSave;
    public final Calendar initialDate;
    /**
     * Media count plus title images for notes created since the start of this month, filled in the
     * background by queryNoteStats; it stays 0 until the first query finishes.
     */
    public int monthlyNoteCount = 0;
    /**
     * All-time media count plus title images for the user, also filled by queryNoteStats and read
     * by getAvailableCount for non-VIP users.
     */
    public int imageNoteCount;
    /**
     * Reset to 0 at the start of each image insert and passed to the view when an insert fails.
     */
    public int mediaSaveCount = 0;

    /**
     * Directory for compressed images; start sets it before anything reads it.
     */
    public String imageCacheDir;
    /**
     * Cached text color; getTextColor fills it lazily and the two style setters overwrite it.
     */
    public String textColor;
    public User user;

    /**
     * Guards saveNote against running two saves at once; persistNote and every save observer
     * callback clear it again.
     */
    public boolean saving;
    /**
     * Calendar parts of the note's creation date, computed once in initNote.
     */
    public int createDay, createMonth, createYear, createWeek, createDayOfWeek;
    public boolean dateChanged;
    public boolean needsHistorySave;
    /**
     * Set by edits that change the note outside saveNote and read through isContentChanged.
     */
    public boolean contentChanged;
    /**
     * Once set, persistNote skips its finish analytics for the save.
     */
    public boolean initFontApplied;

    /**
     * user must be assigned before start() runs, because initNote and queryNoteStats both read
     * user.getGuid().
     */
    public NoteEditPresenter(MediaActionCallback view, Note note, Calendar initialDate, Book book, boolean notifyOnSave) {
        this.view = view;
        this.note = note;
        this.initialDate = initialDate;
        this.user = UserHolder.getUser();
        this.notifyOnSave = notifyOnSave;
        this.book = book;

        start();
    }

    /**
     * Counts comma-separated entries, e.g. "a.jpg,b.jpg" gives 2; null or empty gives 0.
     */
    public static int countMediaItems(String mediaList) {
        if (TextUtils.isEmpty(mediaList)) {
            return 0;
        }
        String[] parts = mediaList.split(",");
        return parts.length;
    }

    /**
     * Adds the file size of each comma-separated entry, resolved through FileUtils2.getFilePath,
     * then converts the total to int and divides by 1000; e.g. 2500 and 1500 bytes give 4.
     */
    public static int sumMediaSize(String mediaList) {
        if (TextUtils.isEmpty(mediaList)) {
            return 0;
        }
        String[] readIt = mediaList.split(",");
        // split(",") on a string made only of commas yields an empty array, so this guard can be
        // reached.
        if (readIt.length == 0) {
            return 0;
        }
        long size = 0;
        for (int i = 0, j = readIt.length; i < j; i++) {
            size += FileUtils.getFileSize(FileUtils2.getFilePath(readIt[i]));
        }
        return (int) size / 1000;
    }

    /**
     * Returns the first comma-separated entry, used as the note's preview image; "a.jpg,b.jpg"
     * gives "a.jpg".
     */
    public static String firstMediaName(String mediaList) {
        if (TextUtils.isEmpty(mediaList)) {
            return "";
        }
        String[] parts = mediaList.split(",");
        if (parts.length == 0) {
            return "";
        }
        return parts[0];
    }

    /**
     * Soft delete: the row stays in the table, with isDelete set to 2 and a fresh updateDate, and
     * only those two columns are written for the matching localId.
     */
    public static void deleteNote(Note note, ObservableEmitter<String> emitter) {
        note.setIsDelete(2);
        note.setUpdateDate(System.currentTimeMillis());
        String[] cols = {"isDelete", "updateDate"};
        String[] values = {String.valueOf(note.getIsDelete()), String.valueOf(note.getUpdateDate())};
        AppDatabase.getInstance().update(Note.class, cols, values, String.format("localId='%s'", note.getLocalId()));
        emitter.onNext("");
    }

    /**
     * Parses the note's stored JSON media list and deletes each file by name; the note's own
     * fields and row are left untouched.
     */
    private void deleteMediaFiles(ObservableEmitter<String> emitter) {
        List<MediaList> mediaList = JsonUtils.fromJsonType(note.getMediaList(),
                new TypeToken<List<MediaList>>() {
                }.getType());
        // An empty or unparsable list still emits, so the observer in clearMedia always hides its
        // loading indicator.
        if (mediaList == null || mediaList.size() == 0) {
            emitter.onNext("");
            return;
        }
        for (MediaList media : mediaList) {
            FileUtils2.deleteFile(FileUtils2.getFileName(media.getFileName()));
        }
        emitter.onNext("");
    }

    /**
     * Runs on a background thread and writes results into fields instead of emitting them; the
     * emitted 1 only signals completion.
     */
    private void queryNoteStats(ObservableEmitter<Integer> emitter) {
        // Moves the current time to day 1 of this month, hour 0, minute 0 in the default time
        // zone; only notes created after this instant count as monthly.
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.DAY_OF_MONTH, 1);
        c.set(java.util.Calendar.HOUR_OF_DAY, 0);
        c.set(java.util.Calendar.MINUTE, 0);
        long startTimestamp = c.getTimeInMillis();

        // Every query skips rows whose isDelete is 4 and counts only the current user's notes.
        int imgCount = (int) AppDatabase.getInstance().count(Note.class,
                String.format("userGuid='%s' and isDelete!='%s' and titleImageUrl!=''", user.getGuid(), 4));
        // Total = notes that have a title image + sum of mediaCount; e.g. 3 titled notes and 17
        // media items give 20.
        imageNoteCount = imgCount + (int) AppDatabase.getInstance().sum(Note.class, "mediaCount", String.format("userGuid='%s' and isDelete!='%s'", user.getGuid(), 4));

        // Same total restricted to createDate after startTimestamp; the title-image count is added
        // on the following lines.
        monthlyNoteCount = (int) AppDatabase.getInstance().sum(Note.class, "mediaCount", String.format("userGuid='%s' and createDate>'%s' and isDelete!='%s'", user.getGuid(), startTimestamp, 4));
        imgCount = (int) AppDatabase.getInstance().count(Note.class,
                String.format("userGuid='%s' and titleImageUrl!='' and createDate>'%s' and isDelete!='%s'", user.getGuid(), startTimestamp, 4));
        monthlyNoteCount += imgCount;

        emitter.onNext(1);
    }

    /**
     * Compresses the picked images into imageCacheDir with a "title_" or "note_" prefix, records
     * them as media, and emits the resulting names.
     */
    private void processImages(String[] imgList, boolean isTitlePic, ObservableEmitter<String[]> emitter) {
        mediaSaveCount = 0;

        String[] imageArray =
                ImageCompressUtils.compressImages(user, imageCacheDir, imgList, isTitlePic ? "title_" : "note_");
        // Nothing compressed emits an error, so insertImages reports a failure to the view.
        if (imageArray == null || imageArray.length == 0) {
            emitter.onError(new Throwable());
            return;
        }
        List<String> imageUrlList = new ArrayList<>(Arrays.asList(imageArray));
        imageArray = ImageCompressUtils.toArray(imageUrlList);
        if (null == imageArray || imageArray.length == 0) {
            emitter.onError(new Throwable());
            return;
        }
        // A title image replaces the previous one: the old media record is removed by name first,
        // then the new name is stored and its three columns are written at once.
        if (isTitlePic) {
            String titleImageUrl = FileUtils2.getFileName(imageUrlList.get(0));
            LocalMediaRecorder.deleteMediaByName(note.getTitleImageUrl());
            note.setTitleImageUrl(titleImageUrl);
            LocalMediaRecorder.saveTitleImageMedia(note);
            note.setUpdateDate(System.currentTimeMillis());
            note.setStatus(1);
            contentChanged = true;
            AppDatabase.getInstance().updateFields(Note.class, "updateDate", String.valueOf(note.getUpdateDate()),
                    "status", String.valueOf(note.getStatus()),
                    "titleImageUrl", note.getTitleImageUrl(),
                    String.format("localId='%s'", note.getLocalId()));
        } else {
            // Body images are only recorded as media here; the note row itself is updated on the
            // next saveNote.
            for (String imageName : imageArray) {
                String fileName = FileUtils2.getFileName(imageName);
                LocalMediaRecorder.saveNoteMedia(note, fileName);
            }
        }

        emitter.onNext(imageArray);
    }

    /**
     * Upserts the whole note on a background thread, optionally saves a history copy, clears the
     * draft table, and then sends analytics when applyEffects is true.
     */
    private void persistNote(String content, String title, String summary, String contentText, String mediaList,
                             boolean applyEffects, ObservableEmitter<String> emitter) {
        String where = String.format("userGuid='%s' and localId='%s'", user.getGuid(), note.getLocalId());
        QueryBuilder<Note> query = new NoteLoader(false);
        query.setWhereClause(where);
        Note checkNote = AppDatabase.getInstance().queryOne(query);
        // A positive syncTimestamp is copied from the stored row onto the in-memory note before it
        // is written back; status is set to 1 either way.
        if (checkNote != null && checkNote.getSyncTimestamp() > 0) {
            note.setStatus(1);
            note.setSyncTimestamp(checkNote.getSyncTimestamp());
        } else {
            note.setStatus(1);
        }

        // Records the font faces that FontManager finds in the HTML content, so the font list
        // matches what was just typed.
        note.setFontList(FontManager.extractFontFaces(content));
        if (TextUtils.isEmpty(note.getUserGuid())) {
            note.setUserGuid(user.getGuid());
        }
        note.setTitle(title);
        note.setSummary(summary);
        note.setContentText(contentText);
        note.setContentQuery(contentText);
        note.setContent(content);
        note.setUpdateDate(System.currentTimeMillis());

        // An empty media string clears every media field; otherwise buildMediaList rebuilds the
        // JSON list and replaces the count set just above with the number of entries it accepted.
        if (TextUtils.isEmpty(mediaList)) {
            note.setMediaCount(0);
            note.setPreImg("");
            note.setMediaDiskSpace(0);
            note.setMediaList("");
        } else {
            note.setMediaCount(countMediaItems(mediaList));
            note.setPreImg(firstMediaName(mediaList));
            buildMediaList(mediaList);
            note.setMediaDiskSpace(sumMediaSize(mediaList));
        }


        // noteId is kept equal to localId.
        note.setNoteId(note.getLocalId());

        // Chooses update or insert by whether a row with this localId already exists, so the first
        // save of a new note inserts it.
        boolean isUpdate =
                AppDatabase.getInstance().exists(Note.class, String.format("localId='%s'", note.getLocalId()));
        if (isUpdate) {
            AppDatabase.getInstance().update(note, String.format("localId='%s'", note.getLocalId()));
        } else {
            AppDatabase.getInstance().insert(note);
        }

        String id = note.getLocalId();
        // The history copy gets a fresh localId so it does not clash with the live row; the flag
        // resets so each request makes one copy, and the original id is restored right after.
        if (this.needsHistorySave) {
            this.needsHistorySave = false;
            note.setLocalId(FileUtils2.generateId());
            AppDatabase.getInstance().insertInto("HistoryNote", note);
        }
        note.setLocalId(id);

        AppDatabase.getInstance().clearTable("draft");
        // Only presenters built with notifyOnSave raise the new-diary counter, and they do so on
        // every successful save.
        if (notifyOnSave) {
            SettingsStore.getInstance().incrementNewDiaryCount();
        }
        saving = false;
        // Emitted before analytics so the view learns of the save without waiting on tracking
        // calls.
        emitter.onNext("");
        // Paper analytics run only when the paper is in PagerManager's cache, applyEffects is true
        // and no initial font was applied.
        if (!TextUtils.isEmpty(note.getPaperId()) && PagerManager.getCachedPager(note.getPaperId()) !=
                null && applyEffects && !this.initFontApplied) {
            Pager pager = PagerManager.getCachedPager(note.getPaperId());
            AnalyticsUtils.trackEventWithLabel(XYApplication.getInstance(), "edit_finish_paper", pager.getName());
        }

        if (applyEffects && !this.initFontApplied) {
            AnalyticsUtils.trackEventWithLabel(XYApplication.getInstance(), "edit_finish_picture",
                    String.valueOf(note.getMediaCount()));
            AnalyticsUtils.trackEventWithLabel(XYApplication.getInstance(), "edit_finish_title",
                    TextUtils.isEmpty(note.getTitle()) ? "0" : String.valueOf(note.getTitle().length()));
            AnalyticsUtils.trackEventWithLabel(XYApplication.getInstance(), "edit_finish_number",
                    wordCountRange(String.valueOf(note.getWordCount())));
        }
    }

    /**
     * Maps a word count to an analytics bucket, e.g. "500" gives "401-800"; input that is not a
     * number counts as 0 and gives "0-10".
     */
    public final String wordCountRange(String count) {
        int number = 0;
        try {
            number = Integer.parseInt(count);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (number <= 10) {
            return "0-10";
        }
        if (number <= 60) {
            return "11-60";
        }
        if (number <= 140) {
            return "61-140";
        }
        if (number <= 400) {
            return "141-400";
        }
        if (number <= 800) {
            return "401-800";
        }
        if (number <= 2000) {
            return "801-2000";
        }
        if (number <= 5000) {
            return "2000-5000";
        }
        if (number <= 10000) {
            return "5000-10000";
        }
        if (number <= 20000) {
            return "10001-20000";
        }
        if (number <= 30000) {
            return "20001-30000";
        }

        // Every count above 30000 falls through to this final bucket.
        return "30000以上";
    }

    /**
     * Returns the cached color if set; otherwise it reads the color from the note's StyleTemplate
     * JSON and falls back to the theme color (highlight color in dark mode) when the JSON can't be
     * parsed.
     */
    public String getTextColor() {
        if (TextUtils.isEmpty(textColor)) {
            if (TextUtils.isEmpty(note.getStyleTemplate())) {
                textColor = ThemeUtils.isDarkMode() ? ThemeUtils.getCurrentTheme().getHighlightColor() :
                        ThemeUtils.getCurrentTheme().getThemeTextColor();
            }
            StyleTemplate textStyle = JsonUtils.fromJson2(note.getStyleTemplate(), StyleTemplate.class);
            if (textStyle == null) {
                textColor = ThemeUtils.isDarkMode() ? ThemeUtils.getCurrentTheme().getHighlightColor() :
                        ThemeUtils.getCurrentTheme().getThemeTextColor();
            } else {
                textColor = textStyle.getTextColor();
            }
        }

        return textColor;
    }

    /**
     * Gives a new note an id, dates and line spacing, and takes the creation date parts from an
     * existing note; both kinds then get a default style, user and book.
     */
    public final void initNote() {
        Calendar c = null;
        if (null == note) {
            note = new Note();
            note.setLocalId(FileUtils2.generateId());
            // A date picked in a calendar sets the year, month and day, but createWeek and
            // createDayOfWeek below still come from today.
            if (initialDate != null) {
                c = initialDate;
                createYear = c.getYear();
                createMonth = c.getMonth();
                createDay = c.getDay();
            } else {
                createYear = DateUtils.getCurrentYear();
                createMonth = DateUtils.currentMonth();
                createDay = DateUtils.currentDay();
            }
            createWeek = DateUtils.currentWeek();
            createDayOfWeek = DateUtils.currentDayOfWeek();
            note.setCreateDate(System.currentTimeMillis());
            note.setShowDate(System.currentTimeMillis());
            note.setLineSpace(SettingsStore.getInstance().getEditDefaultLineSpace());
        } else {
            createYear = DateUtils.getYear(note.getCreateDate());
            createMonth = DateUtils.getMonth(note.getCreateDate());
            createDay = DateUtils.getDay(note.getCreateDate());
            createWeek = DateUtils.getWeek(note.getCreateDate());
            createDayOfWeek = DateUtils.getDayOfWeek(note.getCreateDate());
        }
        // Notes without a style get the "magazine" template with color 333333, so later style
        // readers have JSON to parse.
        if (TextUtils.isEmpty(note.getStyleTemplate())) {
            StyleTemplate textStyle = new StyleTemplate();
            textStyle.setName("magazine");
            textStyle.setTextColor("333333");
            note.setStyleTemplate(new Gson().toJson(textStyle));
        }
        if (TextUtils.isEmpty(note.getUserGuid())) {
            note.setUserGuid(user.getGuid());
        }
        if (TextUtils.isEmpty(note.getLineSpace())) {
            note.setLineSpace("1.0");
        }
        if (this.book != null) {
            // Book id "-1" stands for no book and is stored as an empty bookId.
            if ("-1".equals(this.book.getLocalId())) {
                note.setBookId("");
            } else {
                note.setBookId(this.book.getLocalId());
            }
        }
    }

    // insert images
    public void insertImages(final String[] imgList, final boolean isTitlePic) {
        // processImages runs on a new thread; the callbacks below switch to the main thread before
        // touching the view.
        Observable.<String[]>create((emitter) -> processImages(imgList, isTitlePic, emitter))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String[]>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String[] result) {
                        // A title-image change posts Event(2000) even when the result turns out
                        // empty.
                        if (isTitlePic) {
                            EventBus.getDefault().post(new Event(2000));
                        }
                        if (null == result || result.length == 0) {
                            view.onImagesInsertFailed(mediaSaveCount);
                        } else {
                            view.onImagesInserted(result, isTitlePic);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onImagesInsertFailed(mediaSaveCount);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Turns a comma-separated list of image paths into the JSON MediaList stored on the note,
     * keeping only file names at least 10 characters long.
     */
    public final void buildMediaList(String mediaList) {
        if (TextUtils.isEmpty(mediaList)) {
            return;
        }
        String[] arr = mediaList.split(",");
        if (arr.length == 0) {
            return;
        }
        String fileName;
        List<MediaList> models = new ArrayList<>();
        for (String item : arr) {
            fileName = FileUtils2.getFileName(item);
            if (!TextUtils.isEmpty(fileName) && fileName.length() >= 10) {
                MediaList media = new MediaList();
                media.setFileName(fileName);
                media.setType(1);
                // The size is in units of 1000 bytes, the same scale as sumMediaSize.
                media.setSize((int) FileUtils.getFileSize(FileUtils2.getFilePath(fileName)) / 1000);
                // The media id is the name before the first dot with "note_" removed, e.g.
                // "note_abc123.jpg" gives "abc123".
                media.setLocalId(fileName.split("\\.")[0].replace("note_", ""));
                models.add(media);
            }
        }
        note.setMediaList(new Gson().toJson(models));
        note.setMediaCount(models.size());
    }

    /**
     * The "moji", "newspaper" and "circle" styles always report true; every other style reports
     * true only while the note has no title image.
     */
    public boolean needsTitleImage() {
        String styleName = getStyleName();
        if ("moji".equalsIgnoreCase(styleName) ||
                "newspaper".equalsIgnoreCase(styleName) ||
                "circle".equalsIgnoreCase(styleName)) {
            return true;
        }
        return TextUtils.isEmpty(note.getTitleImageUrl());
    }

    /**
     * Returns true when this month's count, alone or with imageCount more, reaches 300; e.g. 295 +
     * 5 gives true. A false result also starts a background refresh of the counters.
     */
    public boolean checkNoteLimit(int imageCount) {
        if (monthlyNoteCount >= 300) {
            return true;
        }
        if (monthlyNoteCount + imageCount >= 300) {
            return true;
        }
        refreshStats();

        return false;
    }

    /**
     * Removes the title image record, clears the field and writes the three changed columns right
     * away instead of waiting for saveNote.
     */
    public void clearTitleImage() {
        contentChanged = true;
        LocalMediaRecorder.deleteMediaByName(note.getTitleImageUrl());
        note.setTitleImageUrl("");
        note.setUpdateDate(System.currentTimeMillis());
        note.setStatus(1);
        AppDatabase.getInstance().updateFields(Note.class, "updateDate", String.valueOf(note.getUpdateDate()),
                "status", String.valueOf(note.getStatus()),
                "titleImageUrl", note.getTitleImageUrl(),
                String.format("localId='%s'", note.getLocalId()));
        EventBus.getDefault().post(new Event(2000));
    }

    /**
     * Skips saving when title, text and media are all empty, when the id is "-1" or "-2", or while
     * another save is running.
     */
    public void saveNote(boolean applyEffects, String title, String content, String summary, String contentText, String mediaList) {
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(contentText) && TextUtils.isEmpty(mediaList)) {
            return;
        }
        if ("-1".equals(note.getLocalId()) || "-2".equals(note.getLocalId())) {
            return;
        }
        if (saving) {
            return;
        }
        saving = true;

        // persistNote runs on a new thread; on success the view is told, Event(2000) is posted,
        // and AppRefresher runs only when applyEffects is true.
        Observable.<String>create((emitter) -> persistNote(content, title, summary, contentText, mediaList, applyEffects, emitter))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        saving = false;
                        view.onNoteSaved(applyEffects);
                        EventBus.getDefault().post(new Event(2000));
                        if (applyEffects) {
                            AppRefresher.refresh();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clearing the flag on error too keeps a failed save from blocking every
                        // later one.
                        saving = false;
                    }

                    @Override
                    public void onComplete() {
                        saving = false;
                    }
                });
    }

    /**
     * Changes only the in-memory paper id; a null pager clears it, and the next saveNote writes
     * it.
     */
    public void setPager(Pager pager) {
        contentChanged = true;
        if (pager == null) {
            note.setPaperId("");
        } else {
            note.setPaperId(pager.getLocalId());
        }
    }

    /**
     * Keeps the stored color and changes only the style name; if the template is missing or
     * unparsable, a new one is made with color 333333. The new template is written to the database
     * at once.
     */
    public void setStyleName(String name) {
        if (TextUtils.isEmpty(note.getStyleTemplate())) {
            StyleTemplate textStyle = new StyleTemplate();
            textStyle.setName(name);
            textStyle.setTextColor("333333");
            textColor = textStyle.getTextColor();
            note.setStyleTemplate(new Gson().toJson(textStyle));
        } else {
            StyleTemplate textStyle = JsonUtils.fromJson2(note.getStyleTemplate(), StyleTemplate.class);
            if (textStyle == null) {
                textStyle = new StyleTemplate();
                textStyle.setName(name);
                textStyle.setTextColor("333333");
            } else {
                textStyle.setName(name);
            }
            textColor = textStyle.getTextColor();
            note.setStyleTemplate(new Gson().toJson(textStyle));
        }
        note.setUpdateDate(System.currentTimeMillis());
        note.setStatus(1);
        AppDatabase.getInstance().updateFields(Note.class, "updateDate", String.valueOf(note.getUpdateDate()),
                "status", String.valueOf(note.getStatus()),
                "styleTemplate", note.getStyleTemplate(),
                String.format("localId='%s'", note.getLocalId()));
        EventBus.getDefault().post(new Event(2000));
        AppRefresher.refresh();
    }

    /**
     * Mirrors setStyleName for the color: it keeps the style name, or uses "magazine" when no
     * template can be read, and writes styleTemplate right away.
     */
    public void setTextColor(String textColor, boolean isupdate) {
        if (TextUtils.isEmpty(note.getStyleTemplate())) {
            StyleTemplate textStyle = new StyleTemplate();
            textStyle.setName("magazine");
            textStyle.setTextColor(textColor);
            this.textColor = textStyle.getTextColor();
            note.setStyleTemplate(new Gson().toJson(textStyle));
        } else {
            StyleTemplate textStyle = JsonUtils.fromJson2(note.getStyleTemplate(), StyleTemplate.class);
            if (textStyle == null) {
                textStyle = new StyleTemplate();
                textStyle.setName("magazine");
                textStyle.setTextColor(textColor);
            } else {
                textStyle.setTextColor(textColor);
            }
            this.textColor = textStyle.getTextColor();
            note.setStyleTemplate(new Gson().toJson(textStyle));
        }
        note.setUpdateDate(System.currentTimeMillis());
        note.setStatus(1);
        AppDatabase.getInstance().updateFields(Note.class, "updateDate", String.valueOf(note.getUpdateDate()),
                "status", String.valueOf(note.getStatus()),
                "styleTemplate", note.getStyleTemplate(),
                String.format("localId='%s'", note.getLocalId()));
        EventBus.getDefault().post(new Event(2000));
        AppRefresher.refresh();
    }

    /**
     * Changes the note only in memory; the font reaches the database on the next saveNote. The
     * initFontApplied flag it sets suppresses that save's finish analytics.
     */
    public void setInitFont(String fontLocalId) {
        if (TextUtils.isEmpty(fontLocalId)) {
            fontLocalId = "";
        }
        this.initFontApplied = true;
        this.contentChanged = true;
        note.setInitFont(fontLocalId);
        note.setStatus(1);
        note.setUpdateDate(System.currentTimeMillis());
    }

    /**
     * Always changes the in-memory date, but writes to the database and refreshes only when the
     * note already has a row; an unsaved note gets the date on its first save.
     */
    public void setShowDate(long date) {
        note.setShowDate(date);
        this.dateChanged = true;
        note.setUpdateDate(System.currentTimeMillis());
        note.setUpdateDate(System.currentTimeMillis());
        note.setStatus(1);

        if (AppDatabase.getInstance().exists(Note.class, String.format("localId='%s'", note.getLocalId()))) {
            AppDatabase.getInstance().updateFields(Note.class, "updateDate", String.valueOf(note.getUpdateDate()),
                    "status",
                    String.valueOf(note.getStatus()), "showDate", note.getShowDate(),
                    String.format("localId='%s'", note.getLocalId()));
            EventBus.getDefault().post(new Event(2000));
            AppRefresher.refresh();
        }
    }

    /**
     * deleteNote runs on the io scheduler; after the soft delete the view is notified and the app
     * refreshes. Errors are ignored.
     */
    public void removeNote(Note currentNote, int position) {
        Observable.<String>create((emitter) -> deleteNote(currentNote, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        view.onNoteDeleted();
                        EventBus.getDefault().post(new Event(2000));
                        AppRefresher.refresh();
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
     * Stores an empty bookId when the book id is "-1" or equals the user's guid, so both mean no
     * book; only bookId, status and updateDate are written.
     */
    public void moveToBook(Book book, Note note, int position) {
        if ("-1".equals(book.getLocalId())) {
            note.setBookId("");
        } else {
            note.setBookId(book.getLocalId().equalsIgnoreCase(user.getGuid()) ? "" : book.getLocalId());
        }
        note.setStatus(1);
        note.setUpdateDate(System.currentTimeMillis());
        AppDatabase.getInstance().updateFields(Note.class, "updateDate", String.valueOf(note.getUpdateDate()),
                "status",
                String.valueOf(note.getStatus()), "bookId", note.getBookId(),
                String.format("localId='%s'", note.getLocalId()));
        EventBus.getDefault().post(new Event(2000));
        dateChanged = true;
    }

    @Override
    public void start() {
        // The image directory must exist before any image insert compresses files into it.
        imageCacheDir = FileUtils2.getImageDir(XYApplication.getInstance());
        File imgPath = new File(imageCacheDir);
        if (!imgPath.exists()) {
            imgPath.mkdirs();
        }
        // initNote must run before refreshStats and before any other method, since they assume a
        // non-null note and a set user.
        initNote();
        refreshStats();
    }

    /**
     * Deletes the media files behind the note and shows a loading indicator until the background
     * task finishes; notes with mediaCount 0 skip the whole step.
     */
    public void clearMedia() {
        if (note.getMediaCount() == 0) {
            return;
        }
        view.showLoading();
        Observable.<String>create((emitter -> deleteMediaFiles(emitter)))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fire-and-forget: results reach monthlyNoteCount and imageNoteCount only through
     * queryNoteStats, and errors are dropped, leaving the old values.
     */
    public final void refreshStats() {
        Observable.<Integer>create((emitter) -> queryNoteStats(emitter))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer s) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // no-op
                    }
                });
    }

    /**
     * Falls back to "magazine" when the note has no template or its JSON can't be parsed.
     */
    public String getStyleName() {
        if (TextUtils.isEmpty(note.getStyleTemplate())) {
            return "magazine";
        } else {
            StyleTemplate textStyle = JsonUtils.fromJson2(note.getStyleTemplate(), StyleTemplate.class);
            if (textStyle == null) {
                return "magazine";
            } else {
                return textStyle.getName();
            }
        }
    }

    /**
     * Non-VIP: up to 2 minus imageCount, trimmed near the all-time total of 20; e.g. imageCount 0
     * and imageNoteCount 19 give 2, then abs(20-19-2) = 1. VIP: 20 - imageCount while this month's
     * total is at most 280; past that, 300 - monthlyNoteCount - imageCount, e.g. 290 and 5 give 5.
     */
    public int getAvailableCount(int imageCount) {
        int maxCount = 2;
        if (!isVip()) {
            maxCount = 2 - imageCount <= 0 ? 0 : 2 - imageCount;
            if (imageNoteCount + maxCount >= 20) {
                maxCount = Math.abs(20 - imageNoteCount - maxCount);
            }
        } else {
            if (monthlyNoteCount <= 280) {
                maxCount = 20 - imageCount;
            } else {
                maxCount = 300 - monthlyNoteCount - imageCount;
            }
        }

        return maxCount;
    }

    /**
     * Returns 1 when a title image is set, else 0.
     */
    public int getTitleImageCount() {
        return TextUtils.isEmpty(note.getTitleImageUrl()) ? 0 : 1;
    }

    public boolean isContentChanged() {
        return contentChanged;
    }

    public boolean isVip() {
        return VipUtils.isVip(user);
    }

    /**
     * Asks the next persistNote to also store a copy in HistoryNote; persistNote resets the flag.
     */
    public void setNeedsHistorySave(boolean needsHistorySave) {
        this.needsHistorySave = needsHistorySave;
    }

    public void setContentChanged(boolean contentChanged) {
        this.contentChanged = contentChanged;
    }

    public void setInitFontApplied(boolean initFontApplied) {
        this.initFontApplied = initFontApplied;
    }
}
