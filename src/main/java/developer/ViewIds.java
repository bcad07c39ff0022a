/*
 * Collects the view ids of the developer table's rows and cells, and of the edit dialog's text
 * field, in one class. The column ids run from column0 to column28, twenty-nine in all, followed
 * by columnFallback. IdResources reuses column1 to column14 for its own column fields, so changing
 * one of those ids here changes the matching panel id too.
 */
package developer;

import com.seltafen.xiaoyin.R;

/**
 * View ids of the developer table rows (DataRowAdapter, HtmlTextAdapter) and of the edit dialog
 * (EditDialogActivity). columnN is the cell of the Nth column; later columns share
 * columnFallback.
 */
public final class ViewIds {
    public static final int rowLayout = R.id.dev_row_layout;
    public static final int rowIndex = R.id.dev_row_index;
    public static final int htmlText = R.id.dev_html_text;
    public static final int cellValueTag = R.id.dev_cell_value_tag;
    public static final int editText = R.id.dev_edit_text;
    /**
     * column0 has no counterpart in IdResources, whose column aliases begin at column1.
     */
    public static final int column0 = R.id.dev_column0;
    public static final int column1 = R.id.dev_column1;
    public static final int column2 = R.id.dev_column2;
    public static final int column3 = R.id.dev_column3;
    public static final int column4 = R.id.dev_column4;
    public static final int column5 = R.id.dev_column5;
    public static final int column6 = R.id.dev_column6;
    public static final int column7 = R.id.dev_column7;
    public static final int column8 = R.id.dev_column8;
    public static final int column9 = R.id.dev_column9;
    public static final int column10 = R.id.dev_column10;
    public static final int column11 = R.id.dev_column11;
    public static final int column12 = R.id.dev_column12;
    public static final int column13 = R.id.dev_column13;
    public static final int column14 = R.id.dev_column14;
    /**
     * From column15 onward, these ids are reachable only through this class, because IdResources
     * stops at column14.
     */
    public static final int column15 = R.id.dev_column15;
    public static final int column16 = R.id.dev_column16;
    public static final int column17 = R.id.dev_column17;
    public static final int column18 = R.id.dev_column18;
    public static final int column19 = R.id.dev_column19;
    public static final int column20 = R.id.dev_column20;
    public static final int column21 = R.id.dev_column21;
    public static final int column22 = R.id.dev_column22;
    public static final int column23 = R.id.dev_column23;
    public static final int column24 = R.id.dev_column24;
    public static final int column25 = R.id.dev_column25;
    public static final int column26 = R.id.dev_column26;
    public static final int column27 = R.id.dev_column27;
    public static final int column28 = R.id.dev_column28;
    /**
     * No numbered id exists past column28, so this is the only id left for any column after it.
     */
    public static final int columnFallback = R.id.dev_column_fallback;
}
