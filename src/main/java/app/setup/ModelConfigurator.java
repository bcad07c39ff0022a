/*
 * Sets up the local database schema through the shared AppDatabase instance. init creates one
 * table per model class, plus a HistoryNote table built from the Note class. configure adds the
 * initFont, fontList and lineSpace text columns to Note, and by table name to HistoryNote, so both
 * tables gain the same fields.
 */
package app.setup;

import app.data.AppDatabase;

import com.seltafen.xiaoyin.model.IxraNex;
import com.seltafen.xiaoyin.model.Font;
import com.seltafen.xiaoyin.model.Note;

/**
 * 模型配置工具类
 * 处理ORM框架的表结构管理和字段扩展
 */
public class ModelConfigurator {

    /**
     * 扩展Note表和HistoryNote表，添加initFont、fontList、lineSpace字段
     */
    public static void configure() {
        // 为Note表添加initFont(初始字体)字段
        AppDatabase.getInstance().addColumn(Note.class, "initFont", "text");

        // 为Note表添加fontList(字体列表)字段
        AppDatabase.getInstance().addColumn(Note.class, "fontList", "text");

        // 为Note表添加lineSpace(行间距)字段
        AppDatabase.getInstance().addColumn(Note.class, "lineSpace", "text");

        // 为历史笔记表HistoryNote添加对应字段
        AppDatabase.getInstance().addTableColumn("HistoryNote", "initFont", "text");
        // addTableColumn takes a table name rather than a class, because HistoryNote is created
        // from Note's class under another name.
        AppDatabase.getInstance().addTableColumn("HistoryNote", "fontList", "text");
        AppDatabase.getInstance().addTableColumn("HistoryNote", "lineSpace", "text");
    }

    /**
     * 初始化所有ORM表结构
     * 创建所需的数据库表
     */
    public static void init() {
        // 创建各模型对应的表
        AppDatabase.getInstance().createTable(com.seltafen.xiaoyin.model.Pager.class );
        AppDatabase.getInstance().createTable(IxraNex.class );
        AppDatabase.getInstance().createTable(com.seltafen.xiaoyin.model.UserIxraNex.class );
        AppDatabase.getInstance().createTable(com.seltafen.xiaoyin.model.Theme.class );
        AppDatabase.getInstance().createTable(com.seltafen.xiaoyin.model.UserPager.class );
        // The Note table is created here, and the HistoryNote table that follows is built from the
        // same Note.class by createTableAs.
        AppDatabase.getInstance().createTable(com.seltafen.xiaoyin.model.Note.class );
        // HistoryNote表沿用Note的结构
        AppDatabase.getInstance().createTableAs("HistoryNote", Note.class );
        AppDatabase.getInstance().createTable(com.seltafen.xiaoyin.model.Book.class );
        AppDatabase.getInstance().createTable(com.seltafen.xiaoyin.model.LocalMedia.class );
        AppDatabase.getInstance().createTable(com.seltafen.xiaoyin.model.PDF.class );
        AppDatabase.getInstance().createTable(Font.class );
        AppDatabase.getInstance().createTable(com.seltafen.xiaoyin.model.UserFont.class );

    }
}
