/*
 * Drives a bottom popup toolbar for a RichWebView editor, built on the Home layout binding:
 * formatting toggles, a text-color list, a font-size list and a paper picker split into category
 * tabs. The constructor builds the three horizontal lists and starts a PagerPresenter, whose
 * refreshPagers calls end in onPagersLoaded filling the paper list. Taps act on the editor given
 * to setEditor and report paper and color choices through the EditBarCallback given to
 * setCallback, so both must be set before the toolbar is used. Hosts call applyStyle with the
 * editor's current formatting to keep the icons in step. showEditMode and showPaperMode choose
 * which panel shows.
 */
package app.ixranex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.HomeBinding;
import app.cache.PagerReader;
import app.cache.UserIxraNexReader;
import app.data.AppDatabase;
import app.data.QueryBuilder;
import app.model.util.UserHolder;
import app.model.util.VipUtils;
import app.pager.PagerManager;
import app.util.AnalyticsUtils;
import app.util.AppResources;
import app.util.DeviceUtils;
import app.util.KeyboardUtils;
import app.util.SettingsStore;
import app.util.ToastUtils;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.app.XYApplication;
import com.seltafen.xiaoyin.model.Pager;
import com.seltafen.xiaoyin.model.UserIxraNex;
import com.seltafen.xiaoyin.view.edit.func.ColorAdapter;
import com.seltafen.xiaoyin.view.edit.func.FontSizeAdapter;
import com.seltafen.xiaoyin.view.edit.func.PagerAdapter;
import com.seltafen.xiaoyin.view.store.color.StoreColorActivity;
import com.seltafen.xiaoyin.view.store.paper.StorePaperActivity;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;
import com.seltafen.xiaoyin.view.vip.VIPActivity;
import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.h5.RichWebView;

import java.util.List;

public class EditBarPopup extends PopupWindow implements PagerListView, View.OnClickListener {
    /**
     * Each tab value is also a child index into panelBottom, read by selectTab, so the order of
     * these values must match the order of the tab views in that layout.
     */
    private static final int TYPE_EVERYTHING = 0;
    private static final int TYPE_PRODUCT = 1;
    private static final int TYPE_ACCESSORY = 2;
    private static final int TYPE_DOODLE = 3;
    private static final int TYPE_SCENERY = 4;
    private static final int TYPE_MY_FAVOURITE = 5;

    public final HomeBinding binding;
    public final Context context;
    public final ColorAdapter colorAdapter;
    public final PagerAdapter pagerAdapter;
    public final FontSizeAdapter fontSizeAdapter;
    /**
     * Loads paper lists and reports back through onPagersLoaded; it also answers hasPagesOfType
     * and isUserValid.
     */
    public final PagerPresenter toolbarThread;
    /**
     * Set in the constructor but not read by the rest of this class.
     */
    public final int textColor;
    public final int iconColor;
    /**
     * Tint for tabs that are not selected; selectTab restores it on the tab it leaves.
     */
    public final int tabTextColor;
    /**
     * Tint for active toggles and the selected tab. iconColor is for inactive toggles and
     * disabledColor for the dimmed state set by clearToolState.
     */
    public final int highlightColor;
    public int fontSize;
    /**
     * Local id of the chosen paper; null or "" means no paper, in which case the theme text color
     * stands in for the paper color.
     */
    public String paperId;
    /**
     * Starts at -1 so the first selectTab call has no previous tab to reset and logs no tab-change
     * event.
     */
    public int selectedType = -1;
    public EditBarCallback callback;
    public int disabledColor;
    /**
     * Assigned only through setEditor. onClick ignores every tap until it is set.
     */
    public RichWebView editor;

    /**
     * Construction order matters. paperId is stored before the presenter starts, because
     * onPagersLoaded selects by it. refreshColors runs after the presenter exists, because it
     * calls hasPagesOfType. Each list turns off its item animator, and the color and font-size
     * lists get a 16dp left spacing decoration.
     */
    @SuppressLint("InflateParams")
    public EditBarPopup(Context context, HomeBinding binding, String paperId) {
        super(binding.getRoot(), WindowManager.LayoutParams.MATCH_PARENT, 0);
        this.binding = binding;
        this.context = context;
        // The layout is Home's too: the popup shows only the panels' column at its bottom, not Home's drag_layout.
        binding.getRoot().findViewById(R.id.drag_layout).setVisibility(View.GONE);
        highlightColor = AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getHighlightColor());
        iconColor = AppResources.getColorById(ThemeUtils.isDarkMode() ? R.color.night_text_secondary_color : R.color.light_text_secondary_color);
        disabledColor = AppResources.getColorById(ThemeUtils.isDarkMode() ? R.color.night_text_quinary_color : R.color.light_text_quinary_color);
        textColor = AppResources.getColorById(ThemeUtils.isDarkMode() ? R.color.night_text_tertiary_color : R.color.light_text_tertiary_color);

        binding.detailText.setOnClickListener(this);

        binding.subtitleText.setOnClickListener(this);
        binding.statusText.setOnClickListener(this);
        binding.summaryText.setOnClickListener(this);
        binding.versionText.setOnClickListener(this);
        binding.countText.setOnClickListener(this);

        binding.priceText.setOnClickListener(this);
        binding.priceText.setFakeBoldText(true);

        tabTextColor = AppResources.getColorById(ThemeUtils.isDarkMode() ? R.color.night_text_tertiary_color : R.color.light_text_tertiary_color);

        binding.listFirst.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        colorAdapter = new ColorAdapter(context);
        binding.listFirst.addItemDecoration(new LeftSpacingDecoration(DeviceUtils.dpToPx(context, 16.0F)));
        binding.listFirst.setAdapter(colorAdapter);
        binding.listFirst.setItemAnimator(null);

        binding.listThird.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        fontSizeAdapter = new FontSizeAdapter(context);
        binding.listThird.addItemDecoration(new LeftSpacingDecoration(DeviceUtils.dpToPx(context, 16.0F)));
        binding.listThird.setAdapter(fontSizeAdapter);
        binding.listThird.setItemAnimator(null);

        binding.listSecond.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        pagerAdapter = new PagerAdapter(context);
        binding.listSecond.setAdapter(pagerAdapter);
        binding.listSecond.addItemDecoration(new EdgeSpacingDecoration(DeviceUtils.dpToPx(context, 4.0F)));
        binding.listSecond.setItemAnimator(null);

        this.paperId = paperId;
        toolbarThread = new PagerPresenter(this);
        toolbarThread.start();

        // With no top papers, the EVERYTHING tab (detailText) is hidden and the PRODUCT tab opens
        // instead. Each branch passes refreshPagers the same arguments that onClick uses for that
        // tab's button.
        if (PagerManager.loadTopPagers().size() == 0) {
            binding.detailText.setVisibility(View.GONE);
            binding.detailText.setFakeBoldText(false);
            selectTab(TYPE_PRODUCT);
            toolbarThread.refreshPagers(TYPE_EVERYTHING, TYPE_PRODUCT, 0);
        } else {
            binding.detailText.setVisibility(View.VISIBLE);
            selectTab(TYPE_EVERYTHING);
            toolbarThread.refreshPagers(TYPE_PRODUCT, TYPE_EVERYTHING, 0);
        }

        refreshColors();

        // In dark mode the theme's edit-bar color is ignored and a fixed color is used;
        // setRootColor follows the same rule.
        if (!ThemeUtils.isDarkMode()) {
            binding.getRoot().setBackgroundColor(AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getEditBarColor()));
        }else {
            binding.getRoot().setBackgroundColor(0xff1a1a1a);
        }

        bindItemListeners();
    }

    /**
     * Color slot layout comes from refreshColors: the automatic color at 0, saved colors in
     * between, and a blank entry at the end that opens the color store. A tap on slot 0 restores
     * the paper's text color, or the theme text color when there is no paper. Either way the
     * callback is told, with useThemeColor true only in the no-paper case.
     */
    private void onColorItemClick(View itemView, int position, long id) {
        UserIxraNex item = colorAdapter.getItem(position);
        if (item == null) return;

        UserIxraNex itemColor = item;
        if (position == 0) {
            // 自动配色
            AnalyticsUtils.trackEventWithLabel(context, "edit_font_color", "自动配色");

            if (TextUtils.isEmpty(paperId)) {
                editor.setTextColor(ThemeUtils.getCurrentTheme().getThemeTextColor());
                colorAdapter.setSelectedPosition(0);
                callback.applyFontColor(ThemeUtils.getCurrentTheme().getThemeTextColor(),true);
            } else {
                // If the paper id no longer resolves, or no editor is set yet, the tap is dropped
                // and the current selection stays.
                Pager paper = findPager(paperId);
                if (paper == null) return;

                if (editor == null) return;

                editor.setTextColor(paper.getTextColor());
                colorAdapter.setSelectedPosition(0);
                callback.applyFontColor(paper.getTextColor(),false);
            }

        } else if (position == colorAdapter.getDataCount() - 1) {
            // 管理颜色
            AnalyticsUtils.trackEventWithLabel(context, "edit_font_color_add", VipUtils.isCurrentUserVip() ? "会员" : "非会员");
            AnalyticsUtils.trackEventWithLabel(context, "color_from", "编辑");
            StoreColorActivity.start(context);
        } else {
            colorAdapter.setSelectedPosition(position);
            AnalyticsUtils.trackEventWithLabel(context, "edit_font_color", itemColor.getColorHex());
            editor.setTextColor(itemColor.getColorHex());
            if (editor.isCursorInText()) {
                callback.applyFontColor(itemColor.getColorHex(), false);
            }
        }
    }

    /**
     * The paper list works as a toggle. A locked paper (getIsSelected() == 0) for a user that
     * isPaperValid rejects dismisses the paper and opens the VIP screen instead. A tap on the
     * already selected paper clears it. Any other tap makes it the current paper.
     */
    private void onPagerItemClick(View itemView, int position, long id) {
        if (callback == null) return;

        Pager item = pagerAdapter.getItem(position);
        if (item == null) return;

        // Checked before the selection logic, so a locked paper can never become paperId.
        if (item.getIsSelected() == 0 && !toolbarThread.isUserValid()) {
            callback.dismissPaper();
            VIPActivity.launch(context, false, 6);
            return;
        }

        // Deselect path: paperId becomes "" so later lookups treat it as no paper.
        // applyPaperColor(null) puts the theme color back in the automatic color slot, and the
        // editor title and body return to the theme text color.
        if (pagerAdapter.getSelectedPosition() == position) {
            paperId = "";

            callback.clearPaper();
            applyPaperColor(null);

            pagerAdapter.setSelectedPosition(-1);
            callback.applyFontColor(ThemeUtils.getCurrentTheme().getThemeTextColor(),true);

            editor.setTitleTextColor(ThemeUtils.getCurrentTheme().getThemeTextColor());
            editor.setTextColor(ThemeUtils.getCurrentTheme().getThemeTextColor());

            return;
        }

        Pager model = item;
        // paperId is updated first, so later color lookups through findPager see the new paper.
        // applyPaperColor then makes the automatic color slot show this paper's text color.
        paperId = item.getLocalId();

        AnalyticsUtils.trackEventWithLabel(context, "edit_paper_choice", model.getName());

        callback.applyPaper(model);
        callback.applyFontColor(model.getTextColor(),false);
        editor.setTitleTextColor(model.getTextColor());
        applyPaperColor(model);
        editor.setTextColor(model.getTextColor());
        pagerAdapter.setSelectedPosition(position);
    }

    /**
     * Ignored while isCursorInText is true, the same state in which clearToolState dims the size
     * list. The chosen size is sent to the editor and the list selection follows it.
     */
    private void onFontSizeItemClick(View itemView, int position, long id) {

        if (editor.isCursorInText()) return;

        Integer size = fontSizeAdapter.getItem(position);
        if (size == null) return;
        AnalyticsUtils.trackEventWithLabel(context, "edit_font_size", String.valueOf(size));
        editor.setFontSize(size);
        fontSizeAdapter.setSelectedPosition(position);
    }

    /**
     * Routes every toolbar icon to onClick and each list's item taps to its handler. The
     * constructor calls it last, after all three adapters exist.
     */
    public final void bindItemListeners() {
        binding.iconBack.setOnClickListener(this);
        binding.iconAdd.setOnClickListener(this);
        binding.iconFavorite.setOnClickListener(this);
        binding.iconEdit.setOnClickListener(this);
        binding.iconSettings.setOnClickListener(this);
        binding.iconShare.setOnClickListener(this);
        binding.iconRefresh.setOnClickListener(this);
        binding.iconClose.setOnClickListener(this);
        binding.iconDelete.setOnClickListener(this);
        binding.iconMore.setOnClickListener(this);

        colorAdapter.setItemClickListener((view, position, id) -> onColorItemClick(view, position, id));

        pagerAdapter.setItemClickListener((itemView, position, id) -> onPagerItemClick(itemView, position, id));

        fontSizeAdapter.setItemClickListener((itemView, position, id) -> onFontSizeItemClick(itemView, position, id));
    }

    /**
     * Shows the formatting panel (panelTop) and hides the paper panel. If the popup is already
     * visible, only the panels switch and showAtLocation is skipped. The section selection in the
     * editor is cleared each time.
     */
    public void showEditMode(View parentView) {
        //如果现在正在编辑文字 先清空状态
        if (editor != null && editor.isCursorInText()) {
            clearToolState();
        }
        binding.panelTop.setVisibility(View.VISIBLE);
        binding.panelMiddle.setVisibility(View.GONE);

        if (editor != null) {
            editor.clearSectionSelect();
        }

        if (isShowing()) return;

        showAtLocation(parentView, Gravity.BOTTOM, 0, -getHeight());
    }

    /**
     * Replaces the list and selects the entry matching paperId. Tab switches reset the selection
     * to -1 first, so this step is what restores the highlight when the current paper is in the
     * new list.
     */
    @Override
    public void onPagersLoaded(List<Pager> papers) {
        pagerAdapter.setItems(papers);
        pagerAdapter.selectPagerByLocalId(paperId);
    }

    @Override
    public void setPresenter(PagerPresenter event) {

    }

    /**
     * Rebuilds the color list from the current user's saved colors, ordered by the sort column.
     * The guid is quoted through escapeSql. Example: with three saved colors, the adapter receives
     * five items: auto at 0, saved colors at 1 to 3, and the blank entry at 4. That last entry is
     * the one onColorItemClick matches through getDataCount() - 1.
     */
    public void refreshColors() {
        QueryBuilder<UserIxraNex> reader = new UserIxraNexReader();
        reader.setWhereClause(String.format("userGuid='%s'", escapeSql(UserHolder.getUser().getGuid())))
                .setOrderColumn("sort")
                .setOrderDirection("ASC");
        List<UserIxraNex> models = AppDatabase.getInstance().queryList(reader);

        colorAdapter.clearItems();

        UserIxraNex auto = new UserIxraNex();
        // Automatic color: the paper's text color when paperId resolves. Otherwise the theme
        // highlight color in dark mode, or the theme text color in light mode. applyPaperColor
        // uses the same fallback.
        if (TextUtils.isEmpty(paperId)) {
            auto.setColorHex(ThemeUtils.isDarkMode() ? ThemeUtils.getCurrentTheme().getHighlightColor(): ThemeUtils.getCurrentTheme().getThemeTextColor());
        } else {
            Pager pager = PagerManager.findPager(paperId);
            if (pager != null) {
                auto.setColorHex(pager.getTextColor());
            } else {
                auto.setColorHex(ThemeUtils.isDarkMode() ? ThemeUtils.getCurrentTheme().getHighlightColor(): ThemeUtils.getCurrentTheme().getThemeTextColor());
            }
        }

        colorAdapter.addItem(auto);
        colorAdapter.addItems(models);
        UserIxraNex addColor = new UserIxraNex();
        colorAdapter.addItem(addColor);

        // Tabs 1 to 4 are shown only when the presenter reports pages of that kind. These are the
        // same numbers those tabs pass as the last argument of refreshPagers in onClick.
        binding.statusText.setVisibility(toolbarThread.hasPagesOfType(1) ? View.VISIBLE : View.GONE);
        binding.summaryText.setVisibility(toolbarThread.hasPagesOfType(2) ? View.VISIBLE : View.GONE);
        binding.versionText.setVisibility(toolbarThread.hasPagesOfType(3) ? View.VISIBLE : View.GONE);
        binding.countText.setVisibility(toolbarThread.hasPagesOfType(4) ? View.VISIBLE : View.GONE);
    }

    /**
     * Syncs the toolbar to the editor's formatting state. While isCursorInText is true it dims
     * everything through clearToolState and stops. Flags do not map to icons by name:
     * delete→iconDelete, share→iconShare, insertMore→iconMore, design→iconSettings,
     * insert→iconRefresh, activeOrderList→iconFavorite, edit→iconEdit, dismiss→iconClose,
     * search→iconAdd.
     */
    public void applyStyle(boolean delete, boolean share, boolean insert, boolean insertMore, boolean design, boolean search, boolean edit, boolean dismiss, String selectedColorHex, int selectedSize, int textAlign, boolean activeOrderList) {

        if (editor.isCursorInText()) {
            clearToolState();
            return;
        } else {
            // Undoes the disabled tint that clearToolState puts on these three labels.
            int textColor = ThemeUtils.getHintColor();
            binding.badgeText.setTextColor(textColor);
            binding.dateText.setTextColor(textColor);
            binding.footerText.setTextColor(textColor);
        }

        fontSizeAdapter.setDimmed(false);

        binding.iconDelete.setColorFilter((delete ? highlightColor : iconColor), PorterDuff.Mode.SRC_IN);
        binding.iconDelete.setDrawCustom(delete);

        // 0 selects the left icon, 1 the center icon, and any other value the right icon. iconBack
        // is always tinted as active here.
        if (textAlign == 0) {
            binding.iconBack.setImageResource(R.mipmap.editor_icon_align_left);
        } else if (textAlign == 1) {
            binding.iconBack.setImageResource(R.mipmap.editor_icon_align_center);
        } else {
            binding.iconBack.setImageResource(R.mipmap.editor_icon_align_right);
        }
        binding.iconBack.setDrawCustom(true);
        binding.iconBack.setColorFilter(highlightColor, PorterDuff.Mode.SRC_IN);

        binding.iconShare.setDrawCustom(share);
        binding.iconShare.setColorFilter((share ? highlightColor: iconColor), PorterDuff.Mode.SRC_IN);

        binding.iconMore.setDrawCustom(insertMore);
        binding.iconMore.setColorFilter((insertMore ? highlightColor: iconColor), PorterDuff.Mode.SRC_IN);

        binding.iconSettings.setDrawCustom(design);
        binding.iconSettings.setColorFilter((design ? highlightColor: iconColor), PorterDuff.Mode.SRC_IN);

        binding.iconRefresh.setDrawCustom(insert);
        binding.iconRefresh.setColorFilter((insert ? highlightColor: iconColor), PorterDuff.Mode.SRC_IN);

        binding.iconFavorite.setDrawCustom(activeOrderList);
        binding.iconFavorite.setColorFilter((activeOrderList ? highlightColor: iconColor), PorterDuff.Mode.SRC_IN);

        binding.iconEdit.setDrawCustom(edit);
        binding.iconEdit.setColorFilter((edit ? highlightColor: iconColor), PorterDuff.Mode.SRC_IN);

        binding.iconClose.setDrawCustom(dismiss);
        binding.iconClose.setColorFilter((dismiss ? highlightColor: iconColor), PorterDuff.Mode.SRC_IN);

        binding.iconAdd.setDrawCustom(search);
        binding.iconAdd.setColorFilter((search ? highlightColor: iconColor), PorterDuff.Mode.SRC_IN);

        this.fontSize = selectedSize;
        fontSizeAdapter.selectSize(selectedSize);
        // If a preset matches, the selected position is non-negative and the method ends.
        // Otherwise the color may be the automatic one: compared case-insensitively with the theme
        // text color (no paper) or the paper's text color, so "#FFAA00" matches "#ffaa00" and
        // selects slot 0.
        colorAdapter.selectPresetColor(selectedColorHex);
        if (colorAdapter.getSelectedPosition() >= 0) return;

        if (TextUtils.isEmpty(paperId)) {
            if (selectedColorHex.equalsIgnoreCase(ThemeUtils.getCurrentTheme().getThemeTextColor()))
                colorAdapter.setSelectedPosition(0);
            return;
        }

        Pager paper = findPager(paperId);
        if (paper == null) return;

        if (selectedColorHex.equalsIgnoreCase(paper.getTextColor())) {
            colorAdapter.setSelectedPosition(0);
        }
    }

    /**
     * Dims every toggle and the font-size list and clears the size selection, for the state where
     * isCursorInText is true. applyStyle restores them. iconBack goes back to the left-align image
     * so no alignment reads as active.
     */
    public final void clearToolState() {

        fontSizeAdapter.setDimmed(true);

        binding.iconBack.setImageResource(R.mipmap.editor_icon_align_left);
        binding.iconBack.setDrawCustom(false);
        binding.iconBack.setColorFilter(disabledColor, PorterDuff.Mode.SRC_IN);

        binding.badgeText.setTextColor(disabledColor);
        binding.dateText.setTextColor(disabledColor);
        binding.footerText.setTextColor(disabledColor);

        binding.iconFavorite.setDrawCustom(false);
        binding.iconFavorite.setColorFilter(disabledColor, PorterDuff.Mode.SRC_IN);

        binding.iconAdd.setDrawCustom(false);
        binding.iconAdd.setColorFilter(disabledColor, PorterDuff.Mode.SRC_IN);

        binding.iconEdit.setDrawCustom(false);
        binding.iconEdit.setColorFilter(disabledColor, PorterDuff.Mode.SRC_IN);

        binding.iconClose.setDrawCustom(false);
        binding.iconClose.setColorFilter(disabledColor, PorterDuff.Mode.SRC_IN);

        binding.iconDelete.setDrawCustom(false);
        binding.iconDelete.setColorFilter(disabledColor, PorterDuff.Mode.SRC_IN);

        binding.iconShare.setDrawCustom(false);
        binding.iconShare.setColorFilter(disabledColor, PorterDuff.Mode.SRC_IN);

        binding.iconRefresh.setDrawCustom(false);
        binding.iconRefresh.setColorFilter(disabledColor, PorterDuff.Mode.SRC_IN);

        binding.iconSettings.setDrawCustom(false);
        binding.iconSettings.setColorFilter(disabledColor, PorterDuff.Mode.SRC_IN);

        binding.iconMore.setDrawCustom(false);
        binding.iconMore.setColorFilter(disabledColor, PorterDuff.Mode.SRC_IN);

        fontSizeAdapter.setSelectedPosition(-1);
    }

    /**
     * Only moves the paper list's selection. The automatic color slot is not recomputed here;
     * refreshColors or applyPaperColor do that.
     */
    public void setPaperId(String localId) {
        this.paperId = localId;
        pagerAdapter.selectPagerByLocalId(localId);
    }

    /**
     * Updates the automatic color entry through updateCustomColor. A null paper gives the same
     * theme fallback that refreshColors uses.
     */
    public void applyPaperColor(Pager paper) {
        if (paper == null) {
            colorAdapter.updateCustomColor(ThemeUtils.isDarkMode() ? ThemeUtils.getCurrentTheme().getHighlightColor(): ThemeUtils.getCurrentTheme().getThemeTextColor());
            return;
        }

        colorAdapter.updateCustomColor(paper.getTextColor());
    }

    /**
     * Resets the previous tab, logs the new tab's label only when the tab really changes, then
     * marks the new tab. The casts assume every panelBottom child at these indexes is an
     * AppTextView.
     */
    public final void selectTab(int type) {

        if (selectedType != -1) {
            View child = binding.panelBottom.getChildAt(selectedType);
            AppTextView target = (AppTextView) child;
            target.setDrawCustom(false);
            target.setFakeBoldText(false);
            target.setTextColor(tabTextColor);

            if (selectedType != type) {
                AppTextView curTextView = (AppTextView) binding.panelBottom.getChildAt(type);
                String curTab = curTextView.getText().toString();
                AnalyticsUtils.trackEventWithLabel(context, "edit_paper_choice_type", curTab);
            }
        }

        selectedType = type;

        View child = binding.panelBottom.getChildAt(type);
        AppTextView target = (AppTextView) child;
        target.setDrawCustom(true);
        target.setFakeBoldText(true);
        target.setTextColor(AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getHighlightColor()));
    }

    /**
     * Selects the automatic color at slot 0 and the fifth font-size entry. The flag is not read.
     */
    public void resetSelection(boolean updateColor) {
        colorAdapter.setSelectedPosition(0);
        fontSizeAdapter.setSelectedPosition(4);
    }

    /**
     * Nothing here runs before setEditor, including tab and store taps. The formatting buttons are
     * also ignored while isCursorInText is true. Their analytics labels are chosen from the
     * editor's flag before the toggle call, so each label names the action taken.
     */
    @Override
    public void onClick(View v) {
        if (editor == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iconFavorite) {
            if (editor.isCursorInText()) {
                return;
            }
            // Alignment is picked from the current alignMode: 0 calls setAlignCenter, 1 calls
            // setAlignRight, and a separate check calls setAlignLeft when the mode reads 2.
            if (editor.getInterface().alignMode == 0) {
                AnalyticsUtils.trackEventWithLabel(XYApplication.getInstance(), "edit_font_align", "居中");
                editor.setAlignCenter();
            } else if (editor.getInterface().alignMode == 1) {
                editor.setAlignRight();
                AnalyticsUtils.trackEventWithLabel(XYApplication.getInstance(), "edit_font_align", "居右");
            }
            if (editor.getInterface().alignMode == 2) {
                editor.setAlignLeft();
                AnalyticsUtils.trackEventWithLabel(XYApplication.getInstance(), "edit_font_align", "居左");
            }
        } else if (id == R.id.iconEdit) {
            if (editor.isCursorInText()) {
                return;
            }
            AnalyticsUtils.trackEventWithLabel(XYApplication.getInstance(), "edit_font_indent", editor.isEditing() ? "无缩进" : "缩进");
            editor.setIndent();
        } else if (id == R.id.iconMore) {
            if (editor.isCursorInText()) {
                return;
            }
            AnalyticsUtils.trackEventWithLabel(XYApplication.getInstance(), "edit_font_list", editor.getInterface().blockquote ? "取消待办" : "待办");
            editor.setTodo();
        } else if (id == R.id.iconSettings) {
            if (editor.isCursorInText()) {
                return;
            }
            AnalyticsUtils.trackEventWithLabel(XYApplication.getInstance(), "edit_font_list", editor.getInterface().orderedList ? "取消序号" : "序号");
            editor.setOrderedList();
        } else if (id == R.id.iconRefresh) {
            if (editor.isCursorInText()) {
                return;
            }
            AnalyticsUtils.trackEventWithLabel(XYApplication.getInstance(), "edit_font_list", editor.getInterface().unorderedList ? "取消圆点" : "圆点");
            editor.setUnorderedList();
        } else if (id == R.id.iconShare) {

            if (editor.isCursorInText()) {
                return;
            }

            // The branch reads autoSelectAll before the flip on the last line. The stored default
            // therefore always matches the new state, and showPaperMode applies it on the next
            // open.
            if (!editor.getInterface().autoSelectAll) {
                // 开启段落编辑模式
                AnalyticsUtils.trackEventWithLabel(XYApplication.getInstance(), "edit_font_mode", "段落");
                ToastUtils.showTextToastGravityLong(getContentView().getContext(), "已开启段落编辑", Gravity.CENTER);
                SettingsStore.getInstance().setEditDefaultSelectAll(true);
            } else {
                // 关闭段落编辑模式
                AnalyticsUtils.trackEventWithLabel(XYApplication.getInstance(), "edit_font_mode", "传统");
                ToastUtils.showTextToastGravityLong(getContentView().getContext(), "已关闭段落编辑", Gravity.CENTER);
                SettingsStore.getInstance().setEditDefaultSelectAll(false);
            }
            editor.setAutoSelectAll(!editor.getInterface().autoSelectAll);

        } else if (id == R.id.iconBack) {
            if (editor.isCursorInText()) {
                return;
            }
            AnalyticsUtils.trackEventWithLabel(XYApplication.getInstance(), "edit_font_text", editor.getInterface().bold ? "取消加粗" : "加粗");
            editor.setBold();
        } else if (id == R.id.iconClose) {
            if (editor.isCursorInText()) {
                return;
            }
            AnalyticsUtils.trackEventWithLabel(XYApplication.getInstance(), "edit_font_text", editor.getInterface().italic ? "取消斜体" : "斜体");
            editor.setItalic();
        } else if (id == R.id.iconDelete) {
            if (editor.isCursorInText()) {
                return;
            }
            AnalyticsUtils.trackEventWithLabel(XYApplication.getInstance(), "edit_font_text", editor.getInterface().underline ? "取消下划线" : "下划线");
            editor.setUnderline();
        } else if (id == R.id.iconAdd) {
            if (editor.isCursorInText()) {
                return;
            }
            AnalyticsUtils.trackEventWithLabel(XYApplication.getInstance(), "edit_font_text", editor.getInterface().strikethrough ? "取消删除线" : "删除线");
            editor.setStrikeThrough();
        } else if (id == R.id.subtitleText) {
            // Each tab clears the paper selection, marks its tab, then asks the presenter for that
            // tab's list. onPagersLoaded later reselects paperId if it is present.
            pagerAdapter.setSelectedPosition(-1);
            selectTab(TYPE_PRODUCT);
            toolbarThread.refreshPagers(TYPE_EVERYTHING, TYPE_PRODUCT, 0);
        } else if (id == R.id.detailText) {
            pagerAdapter.setSelectedPosition(-1);
            selectTab(TYPE_EVERYTHING);
            toolbarThread.refreshPagers(TYPE_PRODUCT, TYPE_EVERYTHING, 0);
        } else if (id == R.id.statusText) {
            pagerAdapter.setSelectedPosition(-1);
            selectTab(TYPE_ACCESSORY);
            toolbarThread.refreshPagers(TYPE_EVERYTHING, TYPE_EVERYTHING, 1);
        } else if (id == R.id.summaryText) {
            pagerAdapter.setSelectedPosition(-1);
            selectTab(TYPE_DOODLE);
            toolbarThread.refreshPagers(TYPE_EVERYTHING, TYPE_EVERYTHING, 2);
        } else if (id == R.id.versionText) {
            pagerAdapter.setSelectedPosition(-1);
            selectTab(TYPE_SCENERY);
            toolbarThread.refreshPagers(TYPE_EVERYTHING, TYPE_EVERYTHING, 3);
        } else if (id == R.id.countText) {
            pagerAdapter.setSelectedPosition(-1);
            selectTab(TYPE_MY_FAVOURITE);
            toolbarThread.refreshPagers(TYPE_EVERYTHING, TYPE_EVERYTHING, 4);
        }
        // 跳转到纸张更多页面
        else if (id == R.id.priceText) {
            AnalyticsUtils.trackEventWithLabel(context, "paper_from", "编辑");
            AnalyticsUtils.trackEventWithLabel(context, "edit_paper_more", VipUtils.isCurrentUserVip() ? "会员" : "非会员");
            // The keyboard is hidden before the paper store opens.
            KeyboardUtils.hideKeyboard(editor);
            StorePaperActivity.launch(context);
        }
    }

    /**
     * Returns null for an empty id or "0". Otherwise it checks the PagerManager cache first and
     * falls back to a database lookup by localId, using the same quote escaping as refreshColors.
     */
    public Pager findPager(String paperId) {
        if (TextUtils.isEmpty(paperId) || "0".equals(paperId)) return null;

        Pager model = PagerManager.getCachedPager(paperId);
        if (model != null) return model;

        QueryBuilder<Pager> reader = new PagerReader();
        reader.setWhereClause(String.format("localId='%s'", escapeSql(paperId)));

        return AppDatabase.getInstance().queryOne(reader);
    }

    /**
     * Shows the paper panel (panelMiddle) and hides panelTop. The stored select-all default is
     * copied into the editor's autoSelectAll here. When it is on, section select starts at once
     * and iconDelete is tinted as active.
     */
    public void showPaperMode(View parentView) {
        //如果现在正在编辑文字 先清空状态
        if (editor != null && editor.isCursorInText()) {
            clearToolState();
        }

        if (editor != null) {
            if (SettingsStore.getInstance().isEditDefaultSelectAll()) {
                editor.setSectionSelect();
                binding.iconDelete.setColorFilter(highlightColor, PorterDuff.Mode.SRC_IN);
                binding.iconDelete.setDrawCustom(true);
                editor.getInterface().autoSelectAll = true;
            } else {
                editor.getInterface().autoSelectAll = false;
            }
        }
        binding.panelMiddle.setVisibility(View.VISIBLE);
        binding.panelTop.setVisibility(View.GONE);

        if (isShowing()) return;

        showAtLocation(parentView, Gravity.BOTTOM, 0, -getHeight());
    }

    /**
     * Mode is read from panel visibility, so isPaperMode and isEditMode reflect the last show call
     * even after the popup is dismissed.
     */
    public boolean isPaperMode() {
        return binding.panelMiddle.getVisibility() == View.VISIBLE;
    }

    public void setRootColor(int color) {
        binding.getRoot().setBackgroundColor(ThemeUtils.isDarkMode() ? 0xff1a1a1a: color);
    }

    public boolean isEditMode() {
        return binding.panelTop.getVisibility() == View.VISIBLE;
    }

    public void setSelectedColor(String selectedColorHex) {
        colorAdapter.selectColorHex(selectedColorHex);
    }

    public void setEditor(RichWebView editor) {
        this.editor = editor;
    }

    public void setCallback(EditBarCallback callback) {
        this.callback = callback;
    }

    // Doubles single quotes so the value can sit inside a quoted SQL literal.
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * The host side of the toolbar. applyFontColor gets useThemeColor true only when the color
     * passed is the theme text color because no paper is set.
     */
    public interface EditBarCallback {
        void dismissPaper();

        void clearPaper();

        void applyPaper(Pager paper);

        void applyFontColor(String colorHex, boolean useThemeColor);
    }
}
