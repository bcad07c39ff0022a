/*
 * Holds one note as a row of the Note table: mid is the primary key, and each other persisted
 * field carries a DbColumn mapping. Most fields also carry a Column label, order and width under
 * the class's Title annotation. Identity rests on localId alone, shared by equals and hashCode,
 * while the natural order puts the most recently updated note first. cloneDiary yields a copy with
 * blank content, and getDebugData reads back every stored note whose userGuid matches the guid
 * from UserHolder.
 */
package com.seltafen.xiaoyin.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

import app.table.Column;
import app.table.Title;

import app.cache.NoteLoader;

import app.data.QueryBuilder;
import app.data.AppDatabase;
import app.data.PrimaryKey;
import app.data.Table;
import app.data.DbColumn;

import app.model.util.UserHolder;

@Table(tableName = "Note")
@Title(titleName = "笔记")
public class Note implements Serializable, Cloneable, Comparable<Note> {

    /**
     * A fixed serialVersionUID, so serialized Notes stay readable after compatible edits to the
     * class.
     */
    private static final long serialVersionUID = 745541131454651213L;

    public static final int STATUS_DEFAULT = 0;
    public static final int STATUS_EDIT = 1;

    /**
     * Deletion states as plain int codes 0 to 4. isDelete is a plain int and nothing in this class
     * limits it to these values.
     */
    public static final int DELETE_STATUS_DEFAULT = 0;
    public static final int DELETE_STATUS_DELETE = 1;   //已删除
    public static final int DELETE_STATUS_DUSTBIN = 2;  //放入回收站
    public static final int DELETE_STATUS_RESTORE = 3;
    //彻底删除
    public static final int DELETE_STATUS_CLEAN = 4;


    /**
     * Local primary key, an int that stays 0 until setMid is called. equals, hashCode and
     * compareTo all ignore it.
     */
    @PrimaryKey(column = "mid")
    private int mid;


    /**
     * 日记本地Id
     */
    @Column(name = "笔记id", order = 1)
    @DbColumn(column = "localId")
    private String localId;
    /**
     * 用户Id
     */
    @Column(name = "用户Guid", order = 2, width = 70)
    @DbColumn(column = "userGuid")
    private String userGuid;
    /**
     * 日记ID
     */
    @DbColumn(column = "noteId")
    private String noteId;
    /**
     * 日记标题
     */
    @Column(name = "标题", order = 3, width = 80)
    @DbColumn(column = "title")
    private String title;
    /**
     * 内容
     */
    @Column(name = "内容", order = 4, width = 80)
    @DbColumn(column = "content")
    private String content;
    /**
     * 简介
     */
    @Column(name = "简介", order = 5, width = 80)
    @DbColumn(column = "summary")
    private String summary;
    /**
     * Holds only the id string. Note never loads or checks the record it refers to.
     */
    @Column(name = "本子id", order = 6, width = 70)
    @DbColumn(column = "bookId")
    private String bookId;
    /**
     * 是否删除
     */
    @Column(name = "删除状态", order = 7)
    @DbColumn(column = "isDelete")
    private int isDelete;
    /**
     * 日记状态（ 0:默认  1:正在编辑中)
     */
    @Column(name = "修改状态", order = 8)
    @DbColumn(column = "status")
    private int status;
    /**
     * 头图 url
     */
    @Column(name = "头图", order = 9, width = 70)
    @DbColumn(column = "titleImageUrl")
    private String titleImageUrl;

    /**
     * Like bookId, paperId is an id string that is stored as given and never resolved here.
     */
    @Column(name = "背景id", order = 10, width = 70)
    @DbColumn(column = "paperId")
    private String paperId;
    /**
     * 字数
     */
    @Column(name = "总字数", order = 11, width = 80)
    @DbColumn(column = "wordCount")
    private int wordCount;

    /**
     * wordCount and plaintextCount are stored values separate from content. setContent updates
     * neither of them, so code that changes content must set both counts itself.
     */
    @Column(name = "纯文字数", order = 12, width = 80)
    @DbColumn(column = "plaintextCount")
    private int plaintextCount;
    /**
     * 记录秒数
     */
    @Column(name = "记录秒数", order = 13, width = 70)
    @DbColumn(column = "duration")
    private int duration;
    /**
     * 展示日期
     */
    @Column(name = "展示日前", order = 14, width = 80)
    @DbColumn(column = "showDate")
    private long showDate;

    /**
     * 创建日期
     */
    @Column(name = "创建日前", order = 15, width = 80)
    @DbColumn(column = "createDate")
    private long createDate;
    /**
     * 最后更新日期
     */
    @Column(name = "更新日期", order = 16, width = 80)
    @DbColumn(column = "updateDate")
    private long updateDate;
    /**
     * 删除日期
     */
    @Column(name = "删除日期", order = 17, width = 80)
    @DbColumn(column = "deleteDate")
    private long deleteDate;
    /**
     * 同步时间戳
     */
    @Column(name = "同步时间", order = 18, width = 80)
    @DbColumn(column = "syncTimestamp")
    private long syncTimestamp;
    /**
     * 样式模板类型
     */
    @Column(name = "显示风格", order = 23, width = 80)
    @DbColumn(column = "styleTemplate")
    private String styleTemplate;
    /**
     * 媒体列表
     */
    @Column(name = "媒体列表", order = 24, width = 70)
    @DbColumn(column = "mediaList")
    private String mediaList;
    /**
     * Column order 25 is given to both isTop and categoryId, and orders 19 and 26 appear nowhere.
     * Any layout that sorts by order therefore needs a tie-break for those two fields.
     */
    @Column(name = "是否顶置", order = 25, width = 80)
    @DbColumn(column = "isTop")
    private int isTop;

    /**
     * 纯文本
     */
    @DbColumn(column = "contentText")
    private String contentText;
    /**
     * contentQuery, like contentText and noteId, has a DbColumn but no Column annotation, so it is
     * stored yet takes no place in the labelled column order.
     */
    @DbColumn(column = "contentQuery")
    private String contentQuery;

    /**
     * 媒体空间大小
     */
    @Column(name = "媒体空间", order = 21, width = 80)
    @DbColumn(column = "mediaDiskSpace")
    private int mediaDiskSpace;

    /**
     * 媒体数量
     */
    @Column(name = "媒体数量", order = 20, width = 80)
    @DbColumn(column = "mediaCount")
    private int mediaCount;

    /**
     * 地址
     */
    @Column(name = "地址", order = 22, width = 80)
    @DbColumn(column = "address")
    private String address;
    /**
     * 预览图片
     */
    @DbColumn(column = "preImg")
    private String preImg;

    /**
     * 分类id
     */
    @Column(name = "分类id", order = 25, width = 70)
    @DbColumn(column = "categoryId")
    private String categoryId;

    /**
     * initFont, fontList and lineSpace use their own field names as Column labels, unlike the
     * Chinese labels above.
     */
    @Column(name = "initFont", order = 27, width = 70)
    @DbColumn(column = "initFont")
    private String initFont;
    /**
     * fontList is a single String. Any list structure inside it is left to the code that writes
     * it.
     */
    @Column(name = "fontList", order = 28, width = 70)
    @DbColumn(column = "fontList")
    private String fontList;

    /**
     * 行间距
     */
    @Column(name = "lineSpace", order = 29, width = 50)
    @DbColumn(column = "lineSpace")
    private String lineSpace;

    /**
     * Copies every field through Object.clone, which Cloneable allows here, then blanks only the
     * copy's content to an empty string. The copy keeps this note's localId, so it equals and
     * hashes like the original. If clone throws, the stack trace is printed and this same instance
     * is returned with its content untouched.
     */
    public Note cloneDiary() {
        try {
            Note diaryItem = (Note) this.clone();
            diaryItem.content = "";
            return diaryItem;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * The cast throws ClassCastException for a non-Note argument, while null passes through.
     * Because diaryItem is statically a Note, the call below selects updateData(Note) rather than
     * this method again.
     */
    public void updateData(Object data) {
        Note diaryItem = (Note) data;
        updateData(diaryItem);
    }

    /**
     * Two Notes are equal when the argument's localId is non-empty and matches this one's; all
     * other fields are ignored. For example, notes with localId "a" but different titles are
     * equal. An argument that is not a Note falls to Object identity, which is always false for a
     * non-Note.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof Note) {
            Note diaryItem = (Note) obj;
            // TextUtils.isEmpty covers both null and an empty string, so the equals call below
            // never runs on a null receiver.
            if (TextUtils.isEmpty(diaryItem.localId)) {
                return false;
            }
            return diaryItem.localId.equals(localId);
        } else {
            return super.equals(obj);
        }
    }

    /**
     * Hashes localId alone, or returns 0 when it is null. Equal Notes share a localId and
     * therefore a hash, so they behave as HashMap or HashSet keys by localId.
     */
    @Override
    public int hashCode() {
        return localId == null ? 0 : localId.hashCode();
    }

    /**
     * Reads no state of this note, so any instance returns the same list. The where clause puts
     * the current user's guid in quotes, e.g. userGuid='abc', and the list is whatever
     * AppDatabase.query returns for the NoteLoader.
     */
    public List<Note> getDebugData() {
        QueryBuilder<Note> loader = new NoteLoader(true);
        loader.setWhereClause(String.format("userGuid='%s'", UserHolder.getUser().getGuid()));
        return AppDatabase.getInstance().query(loader);
    }


    /**
     * Sorts by updateDate, newest first. If this note has 100 and the argument 200, the result is
     * 1, so this note sorts after the newer one. Equal updateDate gives 0 even when localIds
     * differ, so a TreeSet would keep only one of two notes updated at the same moment. A null
     * argument returns -1.
     */
    @Override
    public int compareTo(Note diaryItem) {
        if (diaryItem == null) {
            return -1;
        }
        if (diaryItem.getUpdateDate() == updateDate) {
            return 0;
        } else if (diaryItem.getUpdateDate() > updateDate) {
            return 1;
        } else
            return -1;
    }

    public String getAddress() {
        return address;
    }

    public String getBookId() {
        return bookId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getContent() {
        return content;
    }

    public String getContentQuery() {
        return contentQuery;
    }

    public String getContentText() {
        return contentText;
    }

    public long getCreateDate() {
        return createDate;
    }

    public long getDeleteDate() {
        return deleteDate;
    }

    public int getDuration() {
        return duration;
    }

    public String getFontList() {
        return fontList;
    }

    public String getInitFont() {
        return initFont;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public int getIsTop() {
        return isTop;
    }


    public String getLineSpace() {
        return lineSpace;
    }

    public String getLocalId() {
        return localId;
    }

    public int getMediaCount() {
        return mediaCount;
    }

    public int getMediaDiskSpace() {
        return mediaDiskSpace;
    }

    public String getMediaList() {
        return mediaList;
    }

    public int getMid() {
        return mid;
    }

    public String getNoteId() {
        return noteId;
    }

    public String getPaperId() {
        return paperId;
    }

    public int getPlaintextCount() {
        return plaintextCount;
    }

    public String getPreImg() {
        return preImg;
    }

    public long getShowDate() {
        return showDate;
    }

    public int getStatus() {
        return status;
    }

    public String getStyleTemplate() {
        return styleTemplate;
    }

    public String getSummary() {
        return summary;
    }

    public long getSyncTimestamp() {
        return syncTimestamp;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleImageUrl() {
        return titleImageUrl;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public String getUserGuid() {
        return userGuid;
    }

    public int getWordCount() {
        return wordCount;
    }

    /**
     * True while syncTimestamp is still 0, the value a new Note starts with. Any nonzero value set
     * through setSyncTimestamp makes it false.
     */
    public boolean isLocalDiary() {
        return syncTimestamp == 0;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentQuery(String contentQuery) {
        this.contentQuery = contentQuery;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setDeleteDate(long deleteDate) {
        this.deleteDate = deleteDate;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFontList(String fontList) {
        this.fontList = fontList;
    }

    public void setInitFont(String initFont) {
        this.initFont = initFont;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public void setLineSpace(String lineSpace) {
        this.lineSpace = lineSpace;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public void setMediaCount(int mediaCount) {
        this.mediaCount = mediaCount;
    }

    public void setMediaDiskSpace(int mediaDiskSpace) {
        this.mediaDiskSpace = mediaDiskSpace;
    }

    public void setMediaList(String mediaList) {
        this.mediaList = mediaList;
    }

    public void setMid(int mid) {
        this.mid = mid;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public void setPlaintextCount(int plaintextCount) {
        this.plaintextCount = plaintextCount;
    }

    public void setPreImg(String preImg) {
        this.preImg = preImg;
    }

    public void setShowDate(long showDate) {
        this.showDate = showDate;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStyleTemplate(String styleTemplate) {
        this.styleTemplate = styleTemplate;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setSyncTimestamp(long syncTimestamp) {
        this.syncTimestamp = syncTimestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleImageUrl(String titleImageUrl) {
        this.titleImageUrl = titleImageUrl;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public void setUserGuid(String userGuid) {
        this.userGuid = userGuid;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public void updateData(Note data) {

    }
}
