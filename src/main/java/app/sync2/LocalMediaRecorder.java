package app.sync2;

import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.seltafen.xiaoyin.model.Book;
import com.seltafen.xiaoyin.model.LocalMedia;
import com.seltafen.xiaoyin.model.Note;

import app.cache.LocalMediaQuery;
import app.data.AppDatabase;
import app.data.QueryBuilder;
import app.util.FileUtils2;
import app.util.FileUtils;

/**
 * Creates and removes {@link LocalMedia} records for note and book images.
 */
public final class LocalMediaRecorder {

    /**
     * Saves a note image as a {@link LocalMedia} record.
     * <p>
     * If a record with the same name already exists, the save is skipped.
     *
     * @param note  the note that owns the image
     * @param names the image file name
     */
    public static void saveNoteMedia(Note note, String names) {
        // The name check keeps repeated saves from adding duplicate rows; saveTitleImageMedia has
        // the same check.
        if (AppDatabase.getInstance().exists(LocalMedia.class, nameClause(names))) {
            return;
        }

        LocalMedia media = new LocalMedia();
        media.setIsDetect(1);
        media.setUserGuid(note.getUserGuid());
        media.setType(1);
        media.setName(names);
        media.setFileType(1);
        media.setUploadType(0);
        media.setLocalDiaryId(note.getLocalId());
        // Takes the text before the first "." and removes "note_", so "note_abc.jpg" gives "abc".
        media.setLocalId(names.split("\\.")[0].replace("note_", ""));

        long size = FileUtils.getFileSize(FileUtils2.getFilePath(names));
        // The cast binds before the division, so a size beyond int range wraps first; 250000 bytes
        // gives 250.
        media.setSize((int) size / 1000);
        AppDatabase.getInstance().insert(media);
    }

    /**
     * Does nothing.
     *
     * @param note the note
     */
    public static void clearNoteMedia(Note note) {
    }

    /**
     * Persists the note title image as a {@link LocalMedia} record.
     *
     * @param note the note that owns the title image
     */
    public static void saveTitleImageMedia(Note note) {
        // A record with the same name is not inserted again.
        if (note == null || TextUtils.isEmpty(note.getTitleImageUrl())) {
            return;
        }
        if (AppDatabase.getInstance().exists(LocalMedia.class,
                nameClause(FileUtils2.getFileName(note.getTitleImageUrl())))) {
            return;
        }

        LocalMedia media = new LocalMedia();
        media.setName(FileUtils2.getFileName(note.getTitleImageUrl()));
        media.setLocalDiaryId(note.getLocalId());
        media.setType(1);
        media.setFileType(0);

        long size = FileUtils.getFileSize(FileUtils2.getFilePath(FileUtils2.getFileName(note.getTitleImageUrl())));
        // The divisor here is 1024, so 2048 bytes gives 2.
        media.setSize((int) size / 1024);
        media.setUserGuid(note.getUserGuid());
        media.setUploadType(0);
        // Splits the file name, not the whole URL; "title_abc.jpg" gives "abc".
        media.setLocalId(FileUtils2.getFileName(note.getTitleImageUrl()).split("\\.")[0].replace("title_", ""));
        AppDatabase.getInstance().insert(media);
    }

    /**
     * Persists the book background image as a {@link LocalMedia} record,
     * replacing an existing record of the same name.
     *
     * @param book the book whose background image should be recorded
     */
    public static void saveBackgroundMedia(Book book) {
        // An existing row of the same name is removed first; nothing is saved when the URL is
        // empty.
        if (TextUtils.isEmpty(book.getBackgroundUrl())) {
            return;
        }
        if (!TextUtils.isEmpty(book.getBackgroundUrl())) {
            QueryBuilder<LocalMedia> condition = new LocalMediaQuery();
            condition.setWhereClause(nameClause(book.getBackgroundUrl()));
            LocalMedia media = AppDatabase.getInstance().queryOne(condition);
            if (media != null) {
                AppDatabase.getInstance().delete(LocalMedia.class,
                        nameClause(book.getBackgroundUrl()));
            }
        }

        LocalMedia media = new LocalMedia();
        media.setName(FileUtils2.getFileName(book.getBackgroundUrl()));
        media.setLocalDiaryId("");
        media.setBookId(book.getLocalId());
        media.setType(1);
        media.setFileType(5);

        long size = FileUtils.getFileSize(FileUtils2.getFilePath(FileUtils2.getFileName(book.getBackgroundUrl())));
        media.setSize((int) size / 1024);
        media.setUserGuid(book.getUserGuid());
        media.setLocalId(book.getBackgroundUrl().split("\\.")[0].replace("book_", ""));
        media.setUploadType(0);
        AppDatabase.getInstance().insert(media);
    }

    /**
     * Removes a local media record and deletes the corresponding file from storage.
     *
     * @param name the media file name
     */
    public static void deleteMediaByName(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        QueryBuilder<LocalMedia> condition = new LocalMediaQuery();
        condition.setWhereClause(nameClause(name));
        LocalMedia media = AppDatabase.getInstance().queryOne(condition);
        if (media == null) {
            return;
        }

        AppDatabase.getInstance().delete(LocalMedia.class, "name=?", name);
        FileUtils2.deleteFile(name);
    }

    /**
     * Deletes the local background image record for a book and removes the corresponding file from storage.
     *
     * @param book the book whose background image should be removed
     */
    public static void deleteBackgroundMedia(Book book) {
        QueryBuilder<LocalMedia> condition = new LocalMediaQuery();
        condition.setWhereClause(nameClause(book.getBackgroundUrl()));
        LocalMedia media = AppDatabase.getInstance().queryOne(condition);
        if (null == media) {
            return;
        }
        AppDatabase.getInstance().delete(LocalMedia.class,
                nameClause(book.getBackgroundUrl()));
        FileUtils2.deleteFile(book.getBackgroundUrl());
    }

    private static String nameClause(String name) {
        // sqlEscapeString quotes the value and doubles single quotes, so O'x.jpg becomes
        // name='O''x.jpg'; a null name becomes the text 'null'.
        return "name=" + DatabaseUtils.sqlEscapeString(String.valueOf(name));
    }
}
