/*
 * Maps one media record to table LocalMedia, tying a file name, size and type to a book id, a
 * diary id and a user guid, with uploadType, isDetect and isCheckUrl as int state columns. The
 * primary key id is autoincrement, and isDetect and isCheckUrl start at 1 in each new instance
 * rather than 0. getDebugData reads the current user's rows through a LocalMediaQuery on the
 * AppDatabase singleton, and updateData(Object) forwards to the typed overload.
 */
package com.seltafen.xiaoyin.model;

import java.io.Serializable;
import java.util.List;

import app.cache.LocalMediaQuery;
import app.data.AppDatabase;
import app.data.DbColumn;
import app.data.PrimaryKey;
import app.data.QueryBuilder;
import app.data.Table;
import app.model.util.UserHolder;
import app.table.Column;
import app.table.Title;

@Table(tableName = "LocalMedia")
@Title(titleName = "媒体同步")
public class LocalMedia implements Serializable {

    /**
     * fileType takes its values 0 to 5 from these FILE_TYPE_ constants, but setFileType accepts
     * any int.
     */
    public static final int FILE_TYPE_TITLE_IMG = 0;
    public static final int FILE_TYPE_DIARY_IMG = 1;
    public static final int FILE_TYPE_DIARY_VIDEO = 2;
    public static final int FILE_TYPE_DIARY_AUDIO = 3;
    public static final int FILE_TYPE_DIARY_FILE = 4;
    public static final int FILE_TYPE_BOOK_IMG = 5;

    /**
     * TYPE_IMG belongs to the separate type field and equals FILE_TYPE_DIARY_IMG numerically (1),
     * so check which field a constant is compared against.
     */
    public static final int TYPE_IMG = 1;
    @Column(name = "本子id", order = 1, width = 70)
    @DbColumn(column = "bookId")
    private String bookId;
    @Column(name = "媒体类型", order = 1, width = 70)
    @DbColumn(column = "fileType")
    private int fileType;
    /**
     * id is 0 on a new instance until a value is assigned.
     */
    @PrimaryKey(autoincrement = true, column = "id")
    private int id;
    @Column(name = "日记id", order = 1, width = 70)
    @DbColumn(column = "localDiaryId")
    private String localDiaryId;
    @Column(name = "媒体localId", order = 1)
    @DbColumn(column = "localId")
    private String localId;
    @Column(name = "文件名", order = 1, width = 70)
    @DbColumn(column = "name")
    private String name;
    @Column(name = "文件大小", order = 1, width = 70)
    @DbColumn(column = "size")
    private int size;
    @Column(name = "文件类型", order = 1, width = 70)
    @DbColumn(column = "type")
    private int type;
    @Column(name = "是否上传", order = 1, width = 70)
    @DbColumn(column = "uploadType")
    private int uploadType;
    @Column(name = "用户Guid", order = 1, width = 70)
    @DbColumn(column = "userGuid")
    private String userGuid;

    /**
     * These initialisers run on every construction, so a new LocalMedia has isDetect and
     * isCheckUrl at 1 until a setter changes them.
     */
    @DbColumn(column = "isDetect")
    private int isDetect = 1;

    @DbColumn(column = "isCheckUrl")
    private int isCheckUrl = 1;

    /**
     * Formats the current user's guid into userGuid='...'; getGuid is called on
     * UserHolder.getUser() directly, so a current user must be present.
     */
    public List<LocalMedia> getDebugData() {
        QueryBuilder<LocalMedia> qb = new LocalMediaQuery();
        qb.setWhereClause(String.format("userGuid='%s'", UserHolder.getUser().getGuid()));
        return AppDatabase.getInstance().query(qb);
    }

    public void updateData(LocalMedia data) {
    }

    /**
     * The cast routes the call to updateData(LocalMedia); a non-LocalMedia argument throws
     * ClassCastException, while null passes the cast.
     */
    public void updateData(Object data) {
        updateData((LocalMedia) data);
    }

    public String getBookId() {
        return this.bookId;
    }

    public int getFileType() {
        return this.fileType;
    }

    public int getId() {
        return this.id;
    }

    public int getIsCheckUrl() {
        return this.isCheckUrl;
    }

    public int getIsDetect() {
        return this.isDetect;
    }

    public String getLocalDiaryId() {
        return this.localDiaryId;
    }

    public String getLocalId() {
        return this.localId;
    }

    public String getName() {
        return this.name;
    }

    public int getSize() {
        return this.size;
    }

    public int getType() {
        return this.type;
    }

    public int getUploadType() {
        return this.uploadType;
    }

    public String getUserGuid() {
        return this.userGuid;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsCheckUrl(int isCheckUrl) {
        this.isCheckUrl = isCheckUrl;
    }

    public void setIsDetect(int isDetect) {
        this.isDetect = isDetect;
    }

    public void setLocalDiaryId(String localDiaryId) {
        this.localDiaryId = localDiaryId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }
}
