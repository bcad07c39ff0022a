/*
 * Builds a floating developer panel that inflates one layout and uses a single RecyclerView to
 * show either text lists or a data table built from annotated classes. Environment and maintenance
 * buttons are passed on to a DevToolListener. The constructor runs initViews, setupTabs and
 * setupListeners in that order, because the tabs and listeners use the views and adapters created
 * before them. Text tabs go through showList, which swaps in the text adapter and hides the table
 * header. Class tabs added by setData go through buildTable and the row adapter instead. Apart
 * from the key-value tab, which rebuilds its own list on each tap, nothing here adds to the item
 * lists.
 */
package com.drasatro.developer.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mmkv.MMKV;

import developer.ColorResources;
import developer.DataRowAdapter;
import developer.DrawableResources;
import developer.HtmlTextAdapter;
import developer.IdResources;
import developer.LayoutResources;

import java.util.ArrayList;
import java.util.List;

import app.table.Column;
import app.table.ColumnField;
import app.table.DataReflector;
import app.table.Title;

import app.util.AesCipher;
import app.util.DeviceUtils;

public class DeveloperFloatView extends FrameLayout {

    public static final String TAG = DeveloperFloatView.class.getSimpleName();

    public LinearLayout topTabLayout;
    public LinearLayout bottomTabLayout;
    public LinearLayout headerLayout;
    public RecyclerView recyclerView;
    public HorizontalScrollView horizontalScroll;
    public DataRowAdapter mainAdapter;
    public HtmlTextAdapter textAdapter;
    public TextView spTab;
    public TextView syncTab, ifcTab, networkTab, umMainTab, umPathTab, logcatTab;
    public LinearLayout subMenuLayout;
    public TextView devEnvTab;
    public TextView testEnvTab;
    public TextView localEnvTab;
    public EditText urlInput;
    public Button setUrlButton;
    public TextView actionButton;
    public ImageView scrollDownButton;
    public ImageView scrollUpButton;
    public TextView toggleSubMenuButton;
    /**
     * Holds the last text tab opened through showList; class tabs reset it to null, and the
     * refresh button reloads the text list only while it is non-null.
     */
    public TextView selectedTab;
    public View rootView;
    public Class[] dataClasses;

    /**
     * Adds one top tab per class, in argument order, each labelled from that class's Title; tabs
     * from earlier calls stay in place, so each call appends.
     */
    public void setData(Class... classes) {
        this.dataClasses = classes;
        for (Class clazz : classes) {
            Title title = DataReflector.getTableTitle(clazz);
            addClassTab(clazz, title);
        }
    }

    /**
     * Backing lists for the text tabs; showList hands the list itself to the text adapter, so each
     * entry is one row, and the key-value tab builds its entries with font markup.
     */
    public List<String> networkItems = new ArrayList<>();
    public List<String> spItems = new ArrayList<>();
    public List<String> logcatItems = new ArrayList<>();
    public List<String> syncItems = new ArrayList<>();
    public List<String> ifcItems = new ArrayList<>();
    public List<String> umPathItems = new ArrayList<>();
    public List<String> umMainItems = new ArrayList<>();
    public DevToolListener devClickListener;

    public DeveloperFloatView(Context context) {
        this(context, null);
    }

    public DeveloperFloatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters: setupTabs tags views found by initViews, and setupListeners registers on
     * the adapters created in setupTabs.
     */
    public DeveloperFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context);
        setupTabs();
        setupListeners(context);
    }

    /**
     * Inflating with a null parent drops the layout root's own layout attributes; addView then
     * gives it this FrameLayout's default params.
     */
    public final void initViews(Context context) {
        // 加载布局
        rootView = LayoutInflater.from(context).inflate(LayoutResources.footerLayout, null);

        // 初始化控件
        topTabLayout = rootView.findViewById(IdResources.topTabLayout);
        bottomTabLayout = rootView.findViewById(IdResources.bottomTabLayout);
        headerLayout = rootView.findViewById(IdResources.headerLayout);
        recyclerView = rootView.findViewById(IdResources.recyclerView);
        horizontalScroll = rootView.findViewById(IdResources.horizontalScroll);
        scrollDownButton = rootView.findViewById(IdResources.btnScrollDown);
        scrollUpButton = rootView.findViewById(IdResources.btnScrollUp);
        syncTab = rootView.findViewById(IdResources.tvSync);
        ifcTab = rootView.findViewById(IdResources.tvIfc);
        networkTab = rootView.findViewById(IdResources.tvNetwork);
        umMainTab = rootView.findViewById(IdResources.umain);
        umPathTab = rootView.findViewById(IdResources.tvUmPath);
        spTab = rootView.findViewById(IdResources.tvSp);
        logcatTab = rootView.findViewById(IdResources.tvLogcat);
        actionButton = rootView.findViewById(IdResources.btnAction);
        subMenuLayout = rootView.findViewById(IdResources.llSubMenu);
        devEnvTab = rootView.findViewById(IdResources.tvDev);
        testEnvTab = rootView.findViewById(IdResources.tvTest);
        localEnvTab = rootView.findViewById(IdResources.tvLocal);
        urlInput = rootView.findViewById(IdResources.etUrl);
        setUrlButton = rootView.findViewById(IdResources.btnSetUrl);
        toggleSubMenuButton = rootView.findViewById(IdResources.btnToggleSubMenu);

        // With no item animator, adapter swaps and list resets redraw at once without change
        // animations.
        recyclerView.setItemAnimator(null);
        addView(rootView);
    }

    /**
     * Creates both adapters once; later tab switches only swap them with setAdapter. It ends by
     * opening the sync tab, so the panel starts on the text adapter with that tab selected.
     */
    public final void setupTabs() {
        // 初始化 RecyclerView 适配器
        mainAdapter = new DataRowAdapter();
        textAdapter = new HtmlTextAdapter();
        recyclerView.setAdapter(mainAdapter);

        // 设置 Tab tags
        syncTab.setTag("Sync");
        ifcTab.setTag("IFC");
        networkTab.setTag("Network");
        umMainTab.setTag("UM_MAI");
        umPathTab.setTag("UM_PATH");
        spTab.setTag("SharedPreferences");
        logcatTab.setTag("logcat");

        // 默认显示第一个 Tab 内容
        showList(syncTab, syncItems);
    }

    /**
     * setOnDevClickListener must be called before any environment, URL or maintenance button is
     * tapped, since those handlers call devClickListener directly.
     */
    public final void setupListeners(Context context) {
        // 子菜单环境切换逻辑
        OnClickListener envListener = view -> {
            markUrlOptionSelected(view);
        };

        devEnvTab.setOnClickListener(view -> {
            // Each preset tab passes a fixed base URL first and then marks itself selected.
            devClickListener.setBaseUrl("http://api.example/api/");
            envListener.onClick(view);
        });

        testEnvTab.setOnClickListener(view -> {
            devClickListener.setBaseUrl("http://testapi.example/api/");
            envListener.onClick(view);
        });

        localEnvTab.setOnClickListener(view -> {
            devClickListener.setBaseUrl("http://192.168.3.64/testapi/api/");
            envListener.onClick(view);
        });

        setUrlButton.setOnClickListener(view -> {
            envListener.onClick(view);
            // The typed text is passed as is, including when empty; because the tapped view is the
            // button, all three presets end up unselected.
            devClickListener.setBaseUrl(urlInput.getText().toString());
        });

        // 折叠/展开子菜单
        toggleSubMenuButton.setOnClickListener(view -> {
            clearTabSelection();
            // The button's own selected flag records whether the submenu is open: one tap shows
            // the submenu, the next hides it.
            view.setSelected(!view.isSelected());
            if (view.isSelected()) {
                subMenuLayout.setVisibility(View.VISIBLE);
            } else {
                subMenuLayout.setVisibility(View.GONE);
            }

        });

        // Tab 点击事件统一处理
        syncTab.setOnClickListener(view -> showList(view, syncItems));
        ifcTab.setOnClickListener(view -> showList(view, ifcItems));
        umPathTab.setOnClickListener(view -> showList(view, umPathItems));
        umMainTab.setOnClickListener(view -> showList(view, umMainItems));
        networkTab.setOnClickListener(view -> showList(view, networkItems));

        spTab.setOnClickListener(view -> {
            // Reads every key of the MMKV instance with this ID and clears spItems before
            // refilling it, so each tap shows the current stored values.
            MMKV mmkv = MMKV.mmkvWithID("duck");
            String[] keys = mmkv.allKeys();
            spItems.clear();
            for (String key : keys) {
                String sp = mmkv.decodeString(key);
                // Keys containing "aes" hold encrypted values; these are decrypted and
                // pretty-printed as JSON on their own row under the key, while other values share
                // one row with their key.
                if (key.contains("aes")) {
                    sp = AesCipher.decryptString(sp);
                    spItems.add(key + ":");
                    spItems.add("<font color=\"#FFFFFF\">" + formatJsonToHtml(sp) + "</font>");
                } else {
                    spItems.add(key + ":<font color=\"#FFFFFF\">" + sp + "</font>");
                }
            }
            showList(view, spItems);
        });

        logcatTab.setOnClickListener(view -> showList(view, logcatItems));

        // 滚动相关按钮
        scrollDownButton.setOnClickListener(view -> {
            // The down button's selected flag is set here and cleared by the up button.
            view.setSelected(true);
            scrollToBottom();
        });

        scrollUpButton.setOnClickListener(view -> {
            scrollDownButton.setSelected(false);
            recyclerView.scrollToPosition(0);
        });

        rootView.findViewById(IdResources.btnRefresh).setOnClickListener(view -> {
            // Empties every text list. If a text tab is open, the text adapter is reset to the now
            // empty sync list, so nothing shows. While a class tab is open, selectedTab is null
            // and the table stays.
            syncItems.clear();
            ifcItems.clear();
            networkItems.clear();
            umPathItems.clear();
            umMainItems.clear();
            spItems.clear();
            logcatItems.clear();
            if (selectedTab != null) {
                headerLayout.setVisibility(GONE);
                recyclerView.setAdapter(textAdapter);
                textAdapter.setList(syncItems);
            }
        });

        rootView.findViewById(IdResources.btnClearData).setOnClickListener(view -> devClickListener.onClearData());

        rootView.findViewById(IdResources.btnExit).setOnClickListener(view -> devClickListener.onExit());

        rootView.findViewById(IdResources.btnAction).setOnClickListener(view -> devClickListener.onShowCrashLog());

        rootView.findViewById(IdResources.btnClearCache).setOnClickListener(v -> devClickListener.onClearCache());

        rootView.findViewById(IdResources.btnCleanRestart).setOnClickListener(v -> devClickListener.onRestartApp());

        // Tapping a text row copies that row's stored string, with any markup, to the clipboard.
        textAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            String data = textAdapter.getItem(i);
            ClipboardManager cmb = (ClipboardManager)getContext().getSystemService(getContext().CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("text", data));
            Toast.makeText(getContext(), "已复制到剪贴板", Toast.LENGTH_SHORT).show();
        });

        // All fourteen column cells are registered as child-click targets; a cell not listed here
        // would not be copied on tap.
        mainAdapter.addChildClickViewIds(IdResources.tvColumn1, IdResources.tvColumn2,
                IdResources.tvColumn3, IdResources.tvColumn4, IdResources.tvColumn5, IdResources.tvColumn6, IdResources.tvColumn7,
                IdResources.tvColumn8, IdResources.tvColumn9,
                IdResources.tvColumn10, IdResources.tvColumn11, IdResources.tvColumn12, IdResources.tvColumn13, IdResources.tvColumn14
        );

        mainAdapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            Log.e(TAG, "clickItem");
            // Copies the tapped cell's displayed text rather than the underlying row data.
            if (view instanceof TextView) {
                String data = ((TextView)view).getText().toString();
                ClipboardManager cmb = (ClipboardManager)getContext().getSystemService(getContext().CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("text", data));
                Toast.makeText(getContext(), "已复制到剪贴板", Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Hides the submenu and table header, moves the selection to the tab and points the text
     * adapter at the given list. Calling setAdapter after setList makes the RecyclerView rebind
     * from the new list.
     */
    public final void showList(View tab, List<String> items) {
        subMenuLayout.setVisibility(GONE);
        clearTabSelection();
        tab.setSelected(true);
        // The tab passed in must be a TextView, or this cast throws.
        selectedTab = ((TextView) tab);
        headerLayout.setVisibility(GONE);
        textAdapter.setList(items);
        recyclerView.setAdapter(textAdapter);
    }

    public final void scrollToBottom() {
        // Targets the last item of whichever adapter is attached; with 12 rows it scrolls to
        // position 11.
        recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
    }

    /**
     * Each indent level is four em-space entities, so tabs=2 yields eight, and zero or negative
     * yields an empty string.
     */
    public static String htmlIndent(int tabs) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < tabs; i++) {
            sb.append("&emsp;&emsp;&emsp;&emsp;");
        }
        return sb.toString();
    }

    // 将 JSON 文本转为带缩进和换行的 HTML
    public static String formatJsonToHtml(String json) {
        StringBuffer format = new StringBuffer();
        int tabs = 0;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            // The tabs > 0 guard also keeps charAt off an empty buffer, since tabs only rises
            // after something is appended. Because each break ends in '>', this indent fires only
            // after a literal newline in the input.
            if (tabs > 0 && '\n' == format.charAt(format.length() - 1)) {
                format.append(htmlIndent(tabs));
            }
            switch (c) {
                case '{':
                case '[':
                    format.append(c + "<br/>");
                    tabs++;
                    break;
                case '}':
                case ']':
                    format.append("<br/>");
                    // With unbalanced input tabs can go negative, and htmlIndent then adds
                    // nothing.
                    tabs--;
                    format.append(htmlIndent(tabs));
                    format.append(c);
                    break;
                case ',':
                    format.append(c + "<br/>");
                    break;
                default:
                    format.append(c);
                    break;
            }
        }
        return format.toString();
    }

    public void setOnDevClickListener(DevToolListener listener) {
        this.devClickListener = listener;
    }

    /**
     * Callbacks that the panel's buttons are routed to; setBaseUrl receives either a preset URL or
     * the typed text.
     */
    public interface DevToolListener {

        void onClearData();

        void onExit();

        void onClearCache();

        void onRestartApp();

        void onShowCrashLog();

        void setBaseUrl(String baseUrl);
    }

    /**
     * Deselects every direct child of both tab rows, including the class tabs that addClassTab
     * adds to the top row.
     */
    public final void clearTabSelection() {
        for (int i = 0; i < topTabLayout.getChildCount(); i++) {
            topTabLayout.getChildAt(i).setSelected(false);
        }
        for (int i = 0; i < bottomTabLayout.getChildCount(); i++) {
            bottomTabLayout.getChildAt(i).setSelected(false);
        }
    }

    /**
     * Builds the header row: a fixed 30dp index column, then for each field a label whose width is
     * its Column width in dp, with a 0.5dp divider after every column. For 3 fields it adds 8
     * views (2 + 3×2). removeAllViews runs first so that switching class tabs does not stack
     * headers.
     */
    public final void buildTable(List<ColumnField> fieldInfos) {
        headerLayout.setVisibility(View.VISIBLE);
        headerLayout.removeAllViews();

        TextView sequenceColumn = new TextView(getContext());
        sequenceColumn.setLayoutParams(new LinearLayout.LayoutParams(DeviceUtils.dpToPx(getContext(), 30), ViewGroup.LayoutParams.MATCH_PARENT));
        sequenceColumn.setGravity(Gravity.CENTER);
        sequenceColumn.setText("序号");
        sequenceColumn.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        sequenceColumn.setTextColor(ContextCompat.getColor(getContext(), ColorResources.textColor));
        sequenceColumn.setTextSize(12);
        sequenceColumn.setOnClickListener(v -> {

        });
        headerLayout.addView(sequenceColumn);

        View separatorBar = new View(getContext());
        separatorBar.setLayoutParams(new LinearLayout.LayoutParams(DeviceUtils.dpToPx(getContext(), 0.5f), ViewGroup.LayoutParams.MATCH_PARENT));
        separatorBar.setBackground(ContextCompat.getDrawable(getContext(), DrawableResources.dividerDrawable));
        headerLayout.addView(separatorBar);

        for (int index = 0; index < fieldInfos.size(); index++) {
            Column annotation = fieldInfos.get(index).getColumn();

            TextView fieldNameView = new TextView(getContext());
            fieldNameView.setLayoutParams(new LinearLayout.LayoutParams(DeviceUtils.dpToPx(getContext(), annotation.width()), ViewGroup.LayoutParams.MATCH_PARENT));
            fieldNameView.setText(annotation.name());
            fieldNameView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
            fieldNameView.setGravity(Gravity.CENTER);
            fieldNameView.setTextColor(ContextCompat.getColor(getContext(), ColorResources.textColor));
            fieldNameView.setTextSize(12);


            headerLayout.addView(fieldNameView);

            View columnDivider = new View(getContext());
            columnDivider.setLayoutParams(new LinearLayout.LayoutParams(DeviceUtils.dpToPx(getContext(), 0.5f), ViewGroup.LayoutParams.MATCH_PARENT));
            columnDivider.setBackground(ContextCompat.getDrawable(getContext(), DrawableResources.dividerDrawable));
            headerLayout.addView(columnDivider);
        }
    }

    /**
     * Leaves at most one of the three preset tabs selected; when the view passed in is the set-URL
     * button, none of them stays selected.
     */
    public final void markUrlOptionSelected(View selected) {
        devEnvTab.setSelected(false);
        localEnvTab.setSelected(false);
        testEnvTab.setSelected(false);
        selected.setSelected(true);
    }

    public final void addClassTab(Class clz, Title tableTitle) {

        TextView tabView = new TextView(getContext());
        topTabLayout.addView(tabView);
        tabView.setHeight(dpToPx(40));
        tabView.setPadding(dpToPx(10), 0, dpToPx(10), 0);
        tabView.setBackground(getContext().getResources().getDrawable(DrawableResources.panelBackground));
        tabView.setText(tableTitle.titleName());
        // Clearing selectedTab lets refresh leave the table alone. The horizontal scroll returns
        // to the left edge, and the header and rows are reloaded from DataReflector on every tap.
        tabView.setOnClickListener(v -> {
            selectedTab = null;
            headerLayout.setVisibility(View.VISIBLE);
            horizontalScroll.scrollTo(0, 0);
            subMenuLayout.setVisibility(View.GONE);
            clearTabSelection();
            tabView.setSelected(true);

            buildTable(DataReflector.getFieldInfos(clz));

            List<List<String>> dataRows = DataReflector.loadDebugData(clz);
            Log.e(TAG, "list size:" + dataRows.size());
            mainAdapter.setList(dataRows);
            recyclerView.setAdapter(mainAdapter);
        });
        tabView.setTextColor(getContext().getResources().getColor(ColorResources.textColor));
        tabView.setGravity(Gravity.CENTER);
        // The tab was added before this point, so getLayoutParams returns the LinearLayout params
        // that addView created; before addView it would return null.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
        lp.leftMargin = dpToPx(1);
        tabView.setLayoutParams(lp);
    }

    /**
     * Adding 0.5 before truncation rounds to the nearest pixel: 10dp at density 2.625 gives 26.25
     * + 0.5, which truncates to 26.
     */
    public final int dpToPx(int dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
