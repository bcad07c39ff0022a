/*
 * Gives the developer panel's view ids one home. Most constants copy an R.id value with the dev_
 * prefix, so a lookup through either name finds the same view. The fourteen column constants
 * instead copy ViewIds.column1 to column14, which ties the panel's header cells to the ids of the
 * row cells. Every field is static final, so nothing here changes at run time.
 */
package developer;

import com.seltafen.xiaoyin.R;

/**
 * View ids of the developer panel layout (LayoutResources.footerLayout) that DeveloperFloatView
 * looks up. tvColumnN is the same id as ViewIds.columnN, the cell of the Nth table column.
 */
public final class IdResources {
    public static final int topTabLayout = R.id.dev_top_tab_layout;
    public static final int bottomTabLayout = R.id.dev_bottom_tab_layout;
    public static final int headerLayout = R.id.dev_header_layout;
    public static final int recyclerView = R.id.dev_recycler_view;
    public static final int horizontalScroll = R.id.dev_horizontal_scroll;
    public static final int btnScrollDown = R.id.dev_btn_scroll_down;
    public static final int btnScrollUp = R.id.dev_btn_scroll_up;
    public static final int tvSync = R.id.dev_tv_sync;
    public static final int tvIfc = R.id.dev_tv_ifc;
    public static final int tvNetwork = R.id.dev_tv_network;
    public static final int umain = R.id.dev_tv_um_main;
    public static final int tvUmPath = R.id.dev_tv_um_path;
    public static final int tvSp = R.id.dev_tv_sp;
    public static final int tvLogcat = R.id.dev_tv_logcat;
    public static final int btnAction = R.id.dev_btn_action;
    public static final int llSubMenu = R.id.dev_ll_sub_menu;
    public static final int tvDev = R.id.dev_tv_dev;
    public static final int tvTest = R.id.dev_tv_test;
    public static final int tvLocal = R.id.dev_tv_local;
    /**
     * If the view with this id is an EditText, FloatWindow.hasTextField finds it and leaves the
     * panel's window focusable so the field can be typed in.
     */
    public static final int etUrl = R.id.dev_et_url;
    public static final int btnSetUrl = R.id.dev_btn_set_url;
    public static final int btnToggleSubMenu = R.id.dev_btn_toggle_sub_menu;
    public static final int btnRefresh = R.id.dev_btn_refresh;
    public static final int btnClearData = R.id.dev_btn_clear_data;
    public static final int btnExit = R.id.dev_btn_exit;
    public static final int btnClearCache = R.id.dev_btn_clear_cache;
    public static final int btnCleanRestart = R.id.dev_btn_clean_restart;
    /**
     * Numbering starts at 1 and stops at 14. ViewIds.column0 and column15 to column28 have no
     * alias here, so code that reads cells through this class sees at most fourteen columns.
     */
    public static final int tvColumn1 = ViewIds.column1;
    public static final int tvColumn2 = ViewIds.column2;
    public static final int tvColumn3 = ViewIds.column3;
    public static final int tvColumn4 = ViewIds.column4;
    public static final int tvColumn5 = ViewIds.column5;
    public static final int tvColumn6 = ViewIds.column6;
    public static final int tvColumn7 = ViewIds.column7;
    public static final int tvColumn8 = ViewIds.column8;
    public static final int tvColumn9 = ViewIds.column9;
    public static final int tvColumn10 = ViewIds.column10;
    public static final int tvColumn11 = ViewIds.column11;
    public static final int tvColumn12 = ViewIds.column12;
    public static final int tvColumn13 = ViewIds.column13;
    public static final int tvColumn14 = ViewIds.column14;
}
