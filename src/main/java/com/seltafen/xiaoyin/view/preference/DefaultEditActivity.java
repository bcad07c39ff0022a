/*
 * Edits the default text style for new notes and shows a live preview of it. Each choice is
 * written straight into the SettingsStore singleton, and refreshPreview then rebuilds two sample
 * paragraphs from the stored values, so the store rather than this activity holds the state. Three
 * horizontal lists pick text color, font size and line spacing, and icon buttons toggle alignment,
 * indent, to-do, numbered and dot lists, bold, italic, underline and strikethrough. Label fields
 * record which options were touched and are sent as analytics events on back. onResume reloads the
 * color list before redrawing, so colors added in the color store appear on return.
 */
package com.seltafen.xiaoyin.view.preference;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import app.binding.ThemeLayoutBinding;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.base.activity.BaseActivity;
import com.seltafen.xiaoyin.model.UserIxraNex;
import com.seltafen.xiaoyin.view.edit.func.ColorAdapter;
import com.seltafen.xiaoyin.view.edit.func.FontSizeAdapter;
import com.seltafen.xiaoyin.view.store.color.StoreColorActivity;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

import app.data.AppDatabase;
import app.data.QueryBuilder;

import app.ixranex.LeftSpacingDecoration;

import java.util.List;

import app.base.BaseView;

import app.cache.UserIxraNexReader;

import app.model.util.UserHolder;

import app.util.AnalyticsUtils;
import app.util.AppResources;
import app.util.DeviceUtils;
import app.util.SettingsStore;

/**
 * 新建默认格式
 */

public class DefaultEditActivity extends BaseActivity implements BaseView, View.OnClickListener {


    public static void launch(Context context) {
        Intent intent = new Intent(context, DefaultEditActivity.class);
        context.startActivity(intent);
    }

    private ThemeLayoutBinding binding;

    @Override
    public ViewBinding getViewBinding() {
        binding = ThemeLayoutBinding.inflate(getLayoutInflater());
        return binding;
    }

    /**
     * The three list adapters are created in initViews; loadColors, which runs from onResume,
     * fills colorAdapter and so needs it to exist already.
     */
    private LineSpaceAdapter lineSpaceAdapter;
    private ColorAdapter colorAdapter;
    private FontSizeAdapter fontSizeAdapter;
    /**
     * accentColor tints the icons of active options; defaultColor tints inactive ones and depends
     * on dark mode.
     */
    private int accentColor;
    private int defaultColor;

    /**
     * Analytics labels: each is set when its option is tapped, cleared by the reset button and
     * sent on back if non-empty, so only the last tap in each group is reported.
     */
    private String italicLabel;
    private String boldLabel;
    private String strikeLabel;
    private String underlineLabel;
    private String paragraphLabel;
    private String alignLabel;
    /**
     * Last chosen color, size and line spacing, kept as strings for the analytics events.
     */
    private String colorValue;
    private String sizeValue;
    private String spaceValue;


    /**
     * Applies the stored alignment to both preview paragraphs and the align icon: 0 is left, 1 is
     * center, and any other value falls to right. The reset button calls this again so the
     * restored alignment is shown.
     */
    @Override
    public void initData() {
        int align = SettingsStore.getInstance().getEditDefaultAlign();
        if (align == 0) {
            binding.text3.setGravity(Gravity.LEFT);
            binding.text4.setGravity(Gravity.LEFT);
            binding.image1.setImageResource(R.drawable.ic_align_left);
        } else if (align == 1) {
            binding.text3.setGravity(Gravity.CENTER);
            binding.text4.setGravity(Gravity.CENTER);
            binding.image1.setImageResource(R.drawable.ic_align_center);
        } else {
            binding.text3.setGravity(Gravity.RIGHT);
            binding.text4.setGravity(Gravity.RIGHT);
            binding.image1.setImageResource(R.drawable.ic_align_right);
        }
    }

    /**
     * Wires the click handlers and tints all nine toolbar icons inactive. It then builds the
     * color, size and spacing lists, each horizontal with a 16dp left gap, selects each list's
     * stored value and scrolls to it.
     */
    @Override
    public void initViews() {
        setStatusBarDark(false);
        binding.icon1.setOnClickListener(this);
        accentColor = ThemeUtils.getHighlightColor3();
        defaultColor = AppResources.getColorById(ThemeUtils.isDarkMode() ? R.color.window_bg_dark : R.color.light_line);
        PorterDuff.Mode m = PorterDuff.Mode.SRC_IN;
        ImageView[] imageViews = {
                binding.image1, binding.image5, binding.image8, binding.image6,
                binding.image4, binding.image2, binding.image7, binding.image9,
                binding.image3};
        tintImageViews(defaultColor, m, imageViews);
        for (ImageView imageView : imageViews) {
            imageView.setOnClickListener(this);
        }
        binding.icon2.setOnClickListener(this);
        binding.recycler1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        colorAdapter = new ColorAdapter(this);
        binding.recycler1.addItemDecoration(new LeftSpacingDecoration((DeviceUtils.dpToPx(this, 16))));
        binding.recycler1.setAdapter(colorAdapter);
        // With no item animator, a selection change redraws the item at once instead of running
        // the default change animation.
        binding.recycler1.setItemAnimator(null);
        binding.recycler2.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        fontSizeAdapter = new FontSizeAdapter(this);
        binding.recycler2.addItemDecoration(new LeftSpacingDecoration((DeviceUtils.dpToPx(this, 16))));
        binding.recycler2.setAdapter(fontSizeAdapter);
        binding.recycler2.setItemAnimator(null);

        fontSizeAdapter.setItemClickListener((view, position, itemId) -> onFontSizeSelected(view, position, itemId));
        colorAdapter.setItemClickListener((view, position, itemId) -> onColorSelected(view, position, itemId));
        // The stored default size picks the selected item; getSelectedPosition then gives the
        // index to scroll to.
        int size = SettingsStore.getInstance().getEditDefaultTextSize();
        fontSizeAdapter.selectSize(size);
        binding.recycler2.scrollToPosition(fontSizeAdapter.getSelectedPosition());
        binding.recycler1.scrollToPosition(colorAdapter.getSelectedPosition());

        lineSpaceAdapter = new LineSpaceAdapter(this);
        binding.recycler3.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.recycler3.addItemDecoration(new LeftSpacingDecoration((DeviceUtils.dpToPx(this, 16))));
        binding.recycler3.setAdapter(lineSpaceAdapter);
        String space = SettingsStore.getInstance().getEditDefaultLineSpace();
        // The stored spacing is a string, which refreshPreview later parses as a float, and the
        // adapter selects the item that matches it.
        lineSpaceAdapter.selectItem(space);
        lineSpaceAdapter.setItemClickListener((view, position, itemId) -> onLineSpaceSelected(view, position, itemId));
        binding.recycler3.scrollToPosition(lineSpaceAdapter.getSelectedPosition());
    }

    /**
     * Writes the tapped item's size into the store and reads it back for the analytics label, so
     * the label shows the value that was stored.
     */
    private void onFontSizeSelected(View view, int position, long itemId) {
        fontSizeAdapter.setSelectedPosition(position);
        SettingsStore.getInstance().setEditDefaultTextSize(fontSizeAdapter.getItem(position));
        sizeValue = String.valueOf(SettingsStore.getInstance().getEditDefaultTextSize());
        refreshPreview();
    }

    /**
     * The color list is laid out by loadColors: position 0 is the automatic entry, the last
     * position is a placeholder that opens the color store, and every position between is a user
     * color. The automatic entry stores an empty string, which refreshPreview replaces with the
     * theme text color.
     */
    private void onColorSelected(View v, int position, long itemId) {
        UserIxraNex color = colorAdapter.getItem(position);
        // Nothing changes when the adapter gives no item for the position.
        if (color == null) {
            return;
        }
        if (position == 0) {
            colorValue = "自动配色";
            colorAdapter.setSelectedPosition(0);
            SettingsStore.getInstance().setEditDefaultTextColor("");
            refreshPreview();
        } else if (position == colorAdapter.getDataCount() - 1) {
            AnalyticsUtils.trackEventWithLabel(this, "color_from", "偏好");
            StoreColorActivity.start(this);
        } else {
            colorValue = colorAdapter.getItem(position).getColorHex();
            colorAdapter.setSelectedPosition(position);
            SettingsStore.getInstance().setEditDefaultTextColor(colorAdapter.getItem(position).getColorHex());
            refreshPreview();
        }
    }

    /**
     * Stores the tapped spacing, reads it back for the analytics label and redraws.
     */
    private void onLineSpaceSelected(View v, int position, long itemId) {
        lineSpaceAdapter.setSelectedPosition(position);
        SettingsStore.getInstance().setEditDefaultLineSpace(lineSpaceAdapter.getItem(position));
        spaceValue = SettingsStore.getInstance().getEditDefaultLineSpace();
        refreshPreview();
    }

    /**
     * Rebuilds both preview paragraphs from the store on every call: sample text with optional
     * indent, then style spans, list markers, line spacing, size and color. Icons of active
     * options are tinted with accentColor here, while inactive ones are only switched out of
     * custom drawing; their tint comes from the click handlers.
     */
    private void refreshPreview() {
        // The align icon is always accented because alignment always has a value.
        binding.image1.setColorFilter(accentColor);
        SpannableStringBuilder text;
        SpannableStringBuilder hint;
        String content;
        String hintText;
        // Indented text starts with two ideographic spaces, which strike and underline skip
        if (SettingsStore.getInstance().isEditDefaultIndent()) {
            binding.image5.setColorFilter(accentColor);
            binding.image5.setDrawCustom(true);
            content = "\u3000\u3000这是创建笔记时，默认样式的效果预览。";
            hintText = "\u3000\u3000如果您有偏爱的文字、段落样式，可以通过下方工具栏将其设置为默认样式，之后每次创建新笔记时，都会默认以此样式创建，无须再手动调整。";
        } else {
            binding.image5.setDrawCustom(false);
            content = "这是创建笔记时，默认样式的效果预览。";
            hintText = "如果您有偏爱的文字、段落样式，可以通过下方工具栏将其设置为默认样式，之后每次创建新笔记时，都会默认以此样式创建，无须再手动调整。";
        }
        text = new SpannableStringBuilder(content);
        hint = new SpannableStringBuilder(hintText);
        // Bold and italic are separate StyleSpans over the whole text, so both can apply at once
        // and give bold italic.
        if (SettingsStore.getInstance().isEditDefaultBold()) {
            text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            hint.setSpan(new StyleSpan(Typeface.BOLD), 0, hint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.image2.setColorFilter(accentColor);
            binding.image2.setDrawCustom(true);
        } else {
            binding.image2.setDrawCustom(false);
        }
        if (SettingsStore.getInstance().isEditDefaultItalic()) {
            text.setSpan(new StyleSpan(Typeface.ITALIC), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            hint.setSpan(new StyleSpan(Typeface.ITALIC), 0, hint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.image7.setColorFilter(accentColor);
            binding.image7.setDrawCustom(true);
        } else {
            binding.image7.setDrawCustom(false);
        }
        if (SettingsStore.getInstance().isEditDefaultDel()) {
            if (SettingsStore.getInstance().isEditDefaultIndent()) {
                // With indent on, the 20-character sample text gets the strike span from index 2
                // to 20, leaving the two leading spaces plain.
                text.setSpan(new StrikethroughSpan(), 2, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                hint.setSpan(new StrikethroughSpan(), 2, hint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                text.setSpan(new StrikethroughSpan(), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                hint.setSpan(new StrikethroughSpan(), 0, hint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            binding.image3.setColorFilter(accentColor);
            binding.image3.setDrawCustom(true);
        } else {
            binding.image3.setDrawCustom(false);
        }
        if (SettingsStore.getInstance().isEditDefaultUnderline()) {
            if (SettingsStore.getInstance().isEditDefaultIndent()) {
                text.setSpan(new UnderlineSpan(), 2, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                hint.setSpan(new UnderlineSpan(), 2, hint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                text.setSpan(new UnderlineSpan(), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                hint.setSpan(new UnderlineSpan(), 0, hint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            binding.image9.setColorFilter(accentColor);
            binding.image9.setDrawCustom(true);
        } else {
            binding.image9.setDrawCustom(false);
        }
        // Both marker frames show when any list kind is on. onClick clears the other two kinds
        // when one is toggled; if several were stored as on, the later block below wins because
        // each sets the same views.
        binding.frame1.setVisibility(SettingsStore.getInstance().isEditDefaultTodo() || SettingsStore.getInstance().isEditDefaultOrder() || SettingsStore.getInstance().isEditDefaultDisorderly() ? View.VISIBLE : View.GONE);
        binding.frame2.setVisibility(SettingsStore.getInstance().isEditDefaultTodo() || SettingsStore.getInstance().isEditDefaultOrder() || SettingsStore.getInstance().isEditDefaultDisorderly() ? View.VISIBLE : View.GONE);
        // To-do shows the checkbox images and hides the number text and the bullet circles.
        if (SettingsStore.getInstance().isEditDefaultTodo()) {
            binding.circle1.setVisibility(View.GONE);
            binding.text1.setVisibility(View.GONE);
            binding.image10.setVisibility(View.VISIBLE);
            binding.circle2.setVisibility(View.GONE);
            binding.text2.setVisibility(View.GONE);
            binding.image11.setVisibility(View.VISIBLE);
            binding.image8.setColorFilter(accentColor);
            binding.image8.setDrawCustom(true);
        } else {
            binding.image8.setDrawCustom(false);
        }
        if (SettingsStore.getInstance().isEditDefaultOrder()) {
            binding.circle1.setVisibility(View.GONE);
            binding.text1.setVisibility(View.VISIBLE);
            binding.image10.setVisibility(View.GONE);
            binding.circle2.setVisibility(View.GONE);
            binding.text2.setVisibility(View.VISIBLE);
            binding.image11.setVisibility(View.GONE);
            binding.image6.setColorFilter(accentColor);
            binding.image6.setDrawCustom(true);
        } else {
            binding.image6.setDrawCustom(false);
        }
        if (SettingsStore.getInstance().isEditDefaultDisorderly()) {
            binding.circle1.setVisibility(View.VISIBLE);
            binding.text1.setVisibility(View.GONE);
            binding.image10.setVisibility(View.GONE);
            binding.circle2.setVisibility(View.VISIBLE);
            binding.text2.setVisibility(View.GONE);
            binding.image11.setVisibility(View.GONE);
            binding.image4.setColorFilter(accentColor);
            binding.image4.setDrawCustom(true);
        } else {
            binding.image4.setDrawCustom(false);
        }
        // Maps the stored spacing to a preview multiplier and a bottom margin for linear1: 1 gives
        // 1.5x and 8dp, 1.5 gives 1.7x and 10dp, 2 gives 2x and 14dp, 2.5 gives 2.5x and 22dp, and
        // 3 gives 3x and 32dp. Any other value uses 1.7x and keeps the current margin. The exact
        // float comparisons work because these values are exact in binary.
        float space = Float.parseFloat(SettingsStore.getInstance().getEditDefaultLineSpace());
        float multi;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.linear1.getLayoutParams();
        if (space == 1f) {
            multi = 1.5f;
            params.bottomMargin = DeviceUtils.dpToPx(this, 8);
        } else if (space == 1.5f) {
            multi = 1.7f;
            params.bottomMargin = DeviceUtils.dpToPx(this, 10);
        } else if (space == 2f) {
            multi = 2f;
            params.bottomMargin = DeviceUtils.dpToPx(this, 14);
        } else if (space == 2.5f) {
            multi = 2.5f;
            params.bottomMargin = DeviceUtils.dpToPx(this, 22);
        } else if (space == 3f) {
            multi = 3f;
            params.bottomMargin = DeviceUtils.dpToPx(this, 32);
        } else {
            multi = 1.7f;
        }
        binding.linear1.setLayoutParams(params);
        // Line height becomes the font height times the multiplier plus 2dp; for example a stored
        // 2 gives double height plus 2dp.
        binding.text3.setLineSpacing(DeviceUtils.dpToPx(this, 2), multi);
        binding.text4.setLineSpacing(DeviceUtils.dpToPx(this, 2), multi);
        int fontSize = SettingsStore.getInstance().getEditDefaultTextSize();
        // The stored size is taken as dp and converted to pixels, because AbsoluteSizeSpan with
        // one int argument takes pixels.
        text.setSpan(new AbsoluteSizeSpan(DeviceUtils.dpToPx(this, fontSize)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hint.setSpan(new AbsoluteSizeSpan(DeviceUtils.dpToPx(this, fontSize)), 0, hint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        String textColor = SettingsStore.getInstance().getEditDefaultTextColor();
        // An empty stored color means automatic, so the current theme's text color is used.
        if (TextUtils.isEmpty(textColor)) {
            textColor = ThemeUtils.getCurrentTheme().getThemeTextColor();
        }
        text.setSpan(new ForegroundColorSpan(AppResources.parseThemeColor(textColor)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hint.setSpan(new ForegroundColorSpan(AppResources.parseThemeColor(textColor)), 0, hint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.text3.setText(text);
        binding.text4.setText(hint);
    }

    /**
     * Reloads colors every time the screen returns, for example from the color store, and then
     * redraws the preview from the store.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadColors();
        refreshPreview();
    }

    /**
     * Rebuilds the color list in three parts. The automatic entry comes first, holding the
     * highlight color in dark mode and the theme text color otherwise. The user's saved colors
     * follow, ordered by sort ascending, and an empty placeholder comes last. The stored color is
     * tried first; if it matches nothing, automatic is selected when the stored color is empty or
     * equals the theme text color.
     */
    private void loadColors() {
        QueryBuilder<UserIxraNex> queryBuilder = new UserIxraNexReader();
        // The query keeps only rows whose userGuid is the current user's GUID.
        queryBuilder.setWhereClause(String.format("userGuid='%s'",
                        UserHolder.getUser().getGuid()))
                .setOrderColumn("sort")
                .setOrderDirection("ASC");
        List<UserIxraNex> userColors = AppDatabase.getInstance().query(queryBuilder);
        colorAdapter.clearItems();
        UserIxraNex auto = new UserIxraNex();
        String autoColor = ThemeUtils.isDarkMode() ? ThemeUtils.getCurrentTheme().getHighlightColor() : ThemeUtils.getCurrentTheme().getThemeTextColor();
        auto.setColorHex(autoColor);
        colorAdapter.addItem(auto);
        colorAdapter.addItems(userColors);
        UserIxraNex more = new UserIxraNex();
        colorAdapter.addItem(more);
        String systemTextColor = SettingsStore.getInstance().getEditDefaultTextColor();
        colorAdapter.selectPresetColor(systemTextColor);
        if (colorAdapter.getSelectedPosition() >= 0) {
            return;
        }
        // The comparison ignores case, so the same hex color in another letter case still selects
        // automatic.
        if (systemTextColor.equalsIgnoreCase(ThemeUtils.getCurrentTheme().getThemeTextColor()) || TextUtils.isEmpty(systemTextColor)) {
            colorAdapter.setSelectedPosition(0);
        }
    }

    /**
     * Each tap acts on the store and then on the view. Alignment cycles left, center, right and
     * back to left, saving the next value and updating both paragraphs and the icon right away,
     * without a full refresh.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.icon) {
            onBackPressed();
        } else if (v.getId() == R.id.image12) {
            binding.image1.setColorFilter(accentColor);
            int align = SettingsStore.getInstance().getEditDefaultAlign();
            if (align == 0) {
                alignLabel = "居左对齐";
                binding.text3.setGravity(Gravity.CENTER_HORIZONTAL);
                binding.text4.setGravity(Gravity.CENTER_HORIZONTAL);
                SettingsStore.getInstance().setEditDefaultAlign(1);
                binding.image1.setImageResource(R.drawable.ic_align_center);
            } else if (align == 1) {
                alignLabel = "居中对齐";
                SettingsStore.getInstance().setEditDefaultAlign(2);
                binding.text3.setGravity(Gravity.RIGHT);
                binding.text4.setGravity(Gravity.RIGHT);
                binding.image1.setImageResource(R.drawable.ic_align_right);
            } else {
                alignLabel = "居右对齐";
                binding.text3.setGravity(Gravity.LEFT);
                binding.text4.setGravity(Gravity.LEFT);
                SettingsStore.getInstance().setEditDefaultAlign(0);
                binding.image1.setImageResource(R.drawable.ic_align_left);
            }
        } else if (v.getId() == R.id.image5) {
            // Indent, to-do, numbered and dot list form one exclusive group. Each handler clears
            // the other three flags, flips its own flag, tints its icon by the new state and
            // resets the others to inactive.
            paragraphLabel = "首行缩进";
            SettingsStore.getInstance().setEditDefaultTodo(false);
            SettingsStore.getInstance().setEditDefaultOrder(false);
            SettingsStore.getInstance().setEditDefaultDisorderly(false);
            boolean select = SettingsStore.getInstance().isEditDefaultIndent();
            SettingsStore.getInstance().setEditDefaultIndent(!select);
            binding.image5.setColorFilter(!select ? accentColor : defaultColor, PorterDuff.Mode.SRC_IN);
            binding.image6.setColorFilter(defaultColor, PorterDuff.Mode.SRC_IN);
            binding.image4.setColorFilter(defaultColor, PorterDuff.Mode.SRC_IN);
            binding.image8.setColorFilter(defaultColor, PorterDuff.Mode.SRC_IN);
            refreshPreview();
        } else if (v.getId() == R.id.image8) {

            paragraphLabel = "待办";
            SettingsStore.getInstance().setEditDefaultIndent(false);
            SettingsStore.getInstance().setEditDefaultOrder(false);
            SettingsStore.getInstance().setEditDefaultDisorderly(false);
            boolean select = SettingsStore.getInstance().isEditDefaultTodo();
            SettingsStore.getInstance().setEditDefaultTodo(!select);
            binding.image8.setColorFilter(!select ? accentColor : defaultColor, PorterDuff.Mode.SRC_IN);
            binding.image6.setColorFilter(defaultColor, PorterDuff.Mode.SRC_IN);
            binding.image4.setColorFilter(defaultColor, PorterDuff.Mode.SRC_IN);
            binding.image5.setColorFilter(defaultColor, PorterDuff.Mode.SRC_IN);
            refreshPreview();
        } else if (v.getId() == R.id.image6) {
            paragraphLabel = "序号";
            SettingsStore.getInstance().setEditDefaultIndent(false);
            SettingsStore.getInstance().setEditDefaultTodo(false);
            SettingsStore.getInstance().setEditDefaultDisorderly(false);
            boolean select = SettingsStore.getInstance().isEditDefaultOrder();
            SettingsStore.getInstance().setEditDefaultOrder(!select);
            binding.image6.setColorFilter(!select ? accentColor : defaultColor, PorterDuff.Mode.SRC_IN);
            binding.image8.setColorFilter(defaultColor, PorterDuff.Mode.SRC_IN);
            binding.image4.setColorFilter(defaultColor, PorterDuff.Mode.SRC_IN);
            binding.image5.setColorFilter(defaultColor, PorterDuff.Mode.SRC_IN);
            refreshPreview();
        } else if (v.getId() == R.id.image4) {
            paragraphLabel = "圆点";
            SettingsStore.getInstance().setEditDefaultIndent(false);
            SettingsStore.getInstance().setEditDefaultTodo(false);
            SettingsStore.getInstance().setEditDefaultOrder(false);
            boolean select = SettingsStore.getInstance().isEditDefaultDisorderly();
            SettingsStore.getInstance().setEditDefaultDisorderly(!select);
            binding.image4.setColorFilter(!select ? accentColor : defaultColor, PorterDuff.Mode.SRC_IN);
            binding.image6.setColorFilter(defaultColor, PorterDuff.Mode.SRC_IN);
            binding.image8.setColorFilter(defaultColor, PorterDuff.Mode.SRC_IN);
            binding.image5.setColorFilter(defaultColor, PorterDuff.Mode.SRC_IN);
            refreshPreview();
        } else if (v.getId() == R.id.title_frame) {
            // Bold, italic, underline and strikethrough toggle independently of each other and of
            // the paragraph group.
            boldLabel = "加粗";
            boolean select = SettingsStore.getInstance().isEditDefaultBold();
            SettingsStore.getInstance().setEditDefaultBold(!select);
            binding.image2.setColorFilter(!select ? accentColor : defaultColor, PorterDuff.Mode.SRC_IN);
            refreshPreview();
        } else if (v.getId() == R.id.tag_frame) {
            italicLabel = "斜体";
            boolean select = SettingsStore.getInstance().isEditDefaultItalic();
            SettingsStore.getInstance().setEditDefaultItalic(!select);
            binding.image7.setColorFilter(!select ? accentColor : defaultColor, PorterDuff.Mode.SRC_IN);
            refreshPreview();
        } else if (v.getId() == R.id.count_frame) {
            underlineLabel = "下划线";
            boolean select = SettingsStore.getInstance().isEditDefaultUnderline();
            SettingsStore.getInstance().setEditDefaultUnderline(!select);
            binding.image9.setColorFilter(!select ? accentColor : defaultColor, PorterDuff.Mode.SRC_IN);
            refreshPreview();
        } else if (v.getId() == R.id.action_frame) {
            strikeLabel = "删除线";
            boolean select = SettingsStore.getInstance().isEditDefaultDel();
            SettingsStore.getInstance().setEditDefaultDel(!select);
            binding.image3.setColorFilter(!select ? accentColor : defaultColor, PorterDuff.Mode.SRC_IN);
            refreshPreview();
        } else if (v.getId() == R.id.icon22) {
            // Reset restores the stored defaults and tints every icon inactive. It reapplies
            // alignment through initData and clears every analytics label, so discarded edits are
            // not reported. Line spacing and color go back to their first item and size to the
            // stored default.
            SettingsStore.getInstance().resetEditDefaults();

            PorterDuff.Mode m = PorterDuff.Mode.SRC_IN;
            ImageView[] imageViews = {
                    binding.image1, binding.image5, binding.image8, binding.image6,
                    binding.image4, binding.image2, binding.image7, binding.image9,
                    binding.image3};
            tintImageViews(defaultColor, m, imageViews);

            initData();
            int size = SettingsStore.getInstance().getEditDefaultTextSize();
            italicLabel = "";
            boldLabel = "";
            strikeLabel = "";
            underlineLabel = "";
            paragraphLabel = "";
            alignLabel = "";
            colorValue = "";
            sizeValue = "";
            spaceValue = "";
            lineSpaceAdapter.setSelectedPosition(0);
            colorAdapter.setSelectedPosition(0);
            fontSizeAdapter.selectSize(size);
            binding.recycler2.scrollToPosition(fontSizeAdapter.getSelectedPosition());
            binding.recycler1.scrollToPosition(colorAdapter.getSelectedPosition());
            refreshPreview();
        }
    }

    /**
     * Sends one event for each non-empty label before leaving: the font options under a shared
     * event name, then color, size and spacing under their own names. super.onBackPressed runs
     * last, so every event is sent before the screen closes.
     */
    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(alignLabel)) {
            AnalyticsUtils.trackEventWithLabel(this, "drawer_prefer_default_font", alignLabel);
        }
        if (!TextUtils.isEmpty(paragraphLabel)) {
            AnalyticsUtils.trackEventWithLabel(this, "drawer_prefer_default_font", paragraphLabel);
        }
        if (!TextUtils.isEmpty(boldLabel)) {
            AnalyticsUtils.trackEventWithLabel(this, "drawer_prefer_default_font", boldLabel);
        }
        if (!TextUtils.isEmpty(italicLabel)) {
            AnalyticsUtils.trackEventWithLabel(this, "drawer_prefer_default_font", italicLabel);
        }
        if (!TextUtils.isEmpty(underlineLabel)) {
            AnalyticsUtils.trackEventWithLabel(this, "drawer_prefer_default_font", underlineLabel);
        }
        if (!TextUtils.isEmpty(strikeLabel)) {
            AnalyticsUtils.trackEventWithLabel(this, "drawer_prefer_default_font", strikeLabel);
        }
        if (!TextUtils.isEmpty(colorValue)) {
            AnalyticsUtils.trackEventWithLabel(this, "drawer_prefer_default_color", colorValue);
        }
        if (!TextUtils.isEmpty(sizeValue)) {
            AnalyticsUtils.trackEventWithLabel(this, "drawer_prefer_default_size", sizeValue);
        }
        if (!TextUtils.isEmpty(spaceValue)) {
            AnalyticsUtils.trackEventWithLabel(this, "drawer_prefer_default_space", spaceValue);
        }
        super.onBackPressed();
    }
}
