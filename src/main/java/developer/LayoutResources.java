package developer;

import com.seltafen.xiaoyin.R;

/**
 * Layout ids for the developer table's header, rows, footer (the whole panel) and edit dialog.
 */
public final class LayoutResources {
    public static final int headerLayout = R.layout.hd_dev_table_header;
    public static final int tableRowLayout = R.layout.hd_dev_table_row;
    public static final int textRowLayout = R.layout.hd_dev_table_row_text;
    public static final int footerLayout = R.layout.hd_dev_table_footer;
    public static final int editDialog = R.layout.hd_dev_table_edit;
}
