/*
 * Shows a full-width popup with a horizontal list of the user's fonts and a button that opens the
 * font store. loadFonts reads the user's fonts from the database in their sort order and keeps
 * only those whose system font is enabled. It then puts a blank entry at position 0 ahead of them.
 * applyFontSelection picks which row to highlight from a font name, a default name and the app's
 * current font, then scrolls to that row. Each row loads its preview image through Glide, and a
 * per-bind token keeps late results off recycled rows. The shown flag clears 100 ms after dismiss.
 */
package com.seltafen.xiaoyin.view.edit.func;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.UserFontReader;
import app.data.AppDatabase;
import app.data.QueryBuilder;
import app.font.FontManager;
import app.model.util.UserHolder;
import app.recycler.BaseViewHolder2;
import app.recycler.LoadMoreAdapter;
import app.util.AnalyticsUtils;
import app.util.AppResources;
import app.util.DeviceUtils;
import app.util.FileUtils2;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.app.XYApplication;
import com.seltafen.xiaoyin.model.Font;
import com.seltafen.xiaoyin.model.UserFont;
import com.seltafen.xiaoyin.view.store.font.StoreFontActivity;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;
import com.seltafen.xiaoyin.widget.DrawableFrameLayout;
import com.seltafen.xiaoyin.widget.DrawableLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class FontTypePopupWindow extends PopupWindow {

    public FontAdapter fontAdapter;

    public final ImageView storeButton;

    public final RecyclerView fontList;

    /**
     * Pinyin name of the app's current font, captured once in setupViews. It is used only when
     * both names passed to applyFontSelection are empty.
     */
    public String defaultFontPinyin;

    /**
     * Last font name passed to applyFontSelection, stored even when it is empty.
     */
    public String currentFontName;

    public boolean shown;

    public final DrawableLinearLayout backgroundLayout;

    @SuppressLint("InflateParams")
    public FontTypePopupWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_font_type, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        View contentView = getContentView();
        storeButton = contentView.findViewById(R.id.iv_store);
        fontList = contentView.findViewById(R.id.rv_list);
        backgroundLayout = contentView.findViewById(R.id.dl_bg);
        backgroundLayout.setBgColor(ThemeUtils.isDarkMode() ? 0xFF1A1A1A : AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getEditBarColor()));

        setupViews(context);
    }

    /**
     * Starts the store screen and records an analytics event. The label is a fixed string, so
     * every launch from here logs the same value.
     */
    public static void openFontStore(Context context, View v) {
        StoreFontActivity.start(context);
        AnalyticsUtils.trackEventWithLabel(v.getContext(), "fontstyle_from", "编辑");
    }

    /**
     * Returns null when the adapter has no item at this position or when FontManager finds no font
     * for the stored id.
     */
    public Font getFontAt(int position) {
        UserFont userFont = fontAdapter.getItem(position);
        if (userFont == null) {
            return null;
        }
        return FontManager.getFontById(userFont.getSysFontId());
    }

    /**
     * Falls back to an empty string in both lookup failures, so null can only come from the font's
     * own pinyin.
     */
    public String getFontPinyinAt(int position) {
        UserFont userFont = fontAdapter.getItem(position);
        if (userFont == null) {
            return "";
        }
        Font font = FontManager.getFontById(userFont.getSysFontId());
        if (font == null) {
            return "";
        }
        return font.getNamePinyin();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clears the flag after a 100 ms delay, so isShown() stays true briefly after dismissal.
        DeviceUtils.postDelayedLater(() -> markHidden(), 100);
    }

    public final void setupViews(final Context context) {
        // FontManager.getCurrentFont() must be non-null here, because its pinyin is read
        // immediately.
        defaultFontPinyin = FontManager.getCurrentFont().getNamePinyin();

        fontAdapter = new FontAdapter(context);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        fontList.setLayoutManager(linearLayoutManager);
        // With no item animator, rows rebound after a selection change are not animated.
        fontList.setItemAnimator(null);
        fontList.setAdapter(fontAdapter);

        storeButton.setOnClickListener(v -> openFontStore(context, v));

        // Clears and refills the adapter, so calling it again reloads the list without appending
        // duplicates.
        loadFonts();
    }

    /**
     * Chooses the name to select in this order: a non-empty defaultFontName always wins, then
     * fontName, then, when both are empty, the pinyin captured in setupViews. For example,
     * fontName "a" with defaultFontName "" selects "a", while "a" with "b" selects "b". Each
     * branch scrolls only when the selection lies inside the data range. A miss leaves -1 and
     * causes no scroll.
     */
    public void applyFontSelection(String fontName, String defaultFontName) {

        this.currentFontName = fontName;

        if (TextUtils.isEmpty(fontName)) {
            if (TextUtils.isEmpty(defaultFontName)) {
                fontAdapter.selectFontByName(defaultFontPinyin);
            } else {
                fontAdapter.selectFontByName(defaultFontName);
            }


            if (fontAdapter.getSelectedPosition() >= 0 && fontAdapter.getSelectedPosition() < fontAdapter.getDataCount()) {
                fontList.scrollToPosition(fontAdapter.getSelectedPosition());
            }
            return;
        }
        if (TextUtils.isEmpty(defaultFontName)) {
            fontAdapter.selectFontByName(currentFontName);

            if (fontAdapter.getSelectedPosition() >= 0 && fontAdapter.getSelectedPosition() < fontAdapter.getDataCount()) {
                fontList.scrollToPosition(fontAdapter.getSelectedPosition());
            }
            return;
        }
        // Both names are non-empty here, and the default takes precedence over fontName.
        fontAdapter.selectFontByName(defaultFontName);
        if (fontAdapter.getSelectedPosition() >= 0 && fontAdapter.getSelectedPosition() < fontAdapter.getDataCount()) {
            fontList.scrollToPosition(fontAdapter.getSelectedPosition());
        }
    }

    public void showAtAnchor(View anchor) {
        int[] location = new int[2];
        anchor.getLocationInWindow(location);

        int xOff = -location[0];
        // Moves the popup to the window's left edge, then above the anchor's top by a further
        // 56.5dp.
        int yOff = -anchor.getHeight() - DeviceUtils.dpToPx(getContentView().getContext(), 56.5f);

        showAsDropDown(anchor, xOff, yOff);
        shown = true;
    }

    public void loadFonts() {
        QueryBuilder<UserFont> query = new UserFontReader();
        // Restricts rows to the current user's guid and orders them by the sort column, ascending.
        query.setWhereClause(String.format("userGuid='%s'", UserHolder.getUser().getGuid()))
                .setOrderColumn("sort")
                .setOrderDirection("ASC");
        List<UserFont> userFonts = AppDatabase.getInstance().queryList(query);
        // A null result is treated as no fonts, which leaves only the blank entry added below.
        if (userFonts == null) {
            userFonts = new ArrayList<>();
        }

        List<UserFont> enabledFonts = new ArrayList<>();
        for (UserFont font : userFonts) {
            Font sysFont = FontManager.getFontById(font.getSysFontId());
            // Drops fonts whose system record is missing or not enabled; only a value of exactly 1
            // counts as enabled.
            if (sysFont != null && sysFont.getIsEnable() == 1) {
                enabledFonts.add(font);
            }
        }
        // A blank UserFont at index 0 shifts every real font one place right. With three enabled
        // fonts, the adapter holds four items and the fonts sit at positions 1 to 3.
        enabledFonts.add(0, new UserFont());

        fontAdapter.clearItems();
        fontAdapter.addItems(enabledFonts);
    }

    private void markHidden() {
        shown = false;
    }

    public boolean isShown() {
        return shown;
    }

    public void setItemClickListener(final LoadMoreAdapter.OnItemClickListener onItemClickListener) {
        fontAdapter.setItemClickListener(onItemClickListener);
    }

    public void selectPosition(int position) {
        fontAdapter.setSelectedPosition(position);
    }

    public void setBgColorValue(int color) {
        // Dark mode ignores the given color and keeps the fixed dark gray.
        backgroundLayout.setBgColor(ThemeUtils.isDarkMode() ? 0xFF1A1A1A : color);
    }

    /**
     * Holds the font rows. The selected row is marked both by the frame's custom decoration and by
     * a tint on its preview image.
     */
    public static class FontAdapter extends LoadMoreAdapter<UserFont> {

        public final boolean nightMode;

        public int highlightTextColor;

        public int normalTextColor;

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_list_font_type_popup;
        }

        public FontAdapter(Context context) {
            super(context, 0);
            nightMode = ThemeUtils.isDarkMode();

            this.highlightTextColor = AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getHighlightColor());
            this.normalTextColor = AppResources.getColorById(ThemeUtils.isDarkMode() ? R.color.night_text_secondary_color : R.color.light_text_secondary_color);

            // Starts with nothing selected, so no row is highlighted until a selection is applied.
            selectedPosition = -1;
        }

        @Override
        public void bindItem(BaseViewHolder2 holder, UserFont item, final int position) {
            DrawableFrameLayout drawableFrameLayout = (DrawableFrameLayout) holder.itemView;
            if (position == selectedPosition) {
                drawableFrameLayout.setDrawCustom(true);
            } else {
                drawableFrameLayout.setDrawCustom(false);
            }
            final ImageView imageView = holder.getImageView(R.id.iv_show);
            // Each bind stores a fresh token on the image view. A result that arrives after the
            // view was rebound for another row finds a different token and is discarded.
            final Object loadToken = new Object();
            imageView.setTag(R.id.iv_show, loadToken);
            // The preview is tinted with the highlight color when its row is selected, otherwise
            // with the title color.
            ThemeUtils.tintViews((selectedPosition == position) ? ThemeUtils.getHighlightColor3() : ThemeUtils.getTitleColor(), imageView);
            XYApplication.glideManager.asBitmap()
                    .load(FileUtils2.resolvePreImage(FontManager.getPreviewImageById(item.getSysFontId())))
                    .listener(new com.bumptech.glide.request.RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(final Bitmap resource, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // Sets the bitmap through a post, and only after checking the token,
                            // so only the latest bind for this view takes effect.
                            DeviceUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (imageView.getTag(R.id.iv_show) == loadToken) {
                                        imageView.setImageBitmap(resource);
                                    }
                                }
                            });

                            return false;
                        }
                    })
                    .submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
        }

        /**
         * Matches case-insensitively against each item's pinyin from FontManager, including the
         * blank entry at 0. The first hit wins, and the selection is cleared to -1 when nothing
         * matches.
         */
        public void selectFontByName(String fontPinyin) {
            for (int i = 0; i < items.size(); i++) {
                if (fontPinyin.equalsIgnoreCase(FontManager.getNamePinyinById(items.get(i).getSysFontId()))) {
                    setSelectedPosition(i);
                    return;
                }
            }
            setSelectedPosition(-1);
        }


    }
}
