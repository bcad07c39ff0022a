/*
 * Binds Book items into a load-more list whose rows show a cover, a vertical title and a name. The
 * book's local id picks one of three display cases. The "-1" entry gets a fixed drawable. A book
 * whose user guid equals its local id, ignoring case, shows the marker view and its cover. Any
 * other book shows its name vertically when it has no background image. After that, every row gets
 * its name and a highlight that depends on whether its position matches the adapter's
 * selectedPosition and on dark mode.
 */
package com.seltafen.xiaoyin.view.home;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import app.util.AppResources;

import app.util.FileUtils2;

import cn.smssdk.gui.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.seltafen.xiaoyin.app.XYApplication;
import com.seltafen.xiaoyin.model.Book;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;
import com.seltafen.xiaoyin.widget.DrawableLinearLayout;
import com.seltafen.xiaoyin.widget.VerticalAppTextView;

import app.recycler.BaseViewHolder2;
import app.recycler.LoadMoreAdapter;

public class BookAdapter extends LoadMoreAdapter<Book> {
    /**
     * Tied to the constructor's context and used for bundled drawables; covers from URLs go
     * through XYApplication.glideManager instead.
     */
    private final RequestManager glideManager;

    public BookAdapter(Context context) {
        super(context, 0);
        glideManager = Glide.with(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        // Every view type uses the same row layout.
        return R.layout.item_list_book;
    }

    @Override
    public void bindItem(BaseViewHolder2 holder2, Book book, int position) {
        // A "-1" entry gets a fixed drawable, and both the vertical title and R.id.book_marker_view are
        // hidden.
        if ("-1".equals(book.getLocalId())) {
            glideManager.load(R.mipmap.ic_book_all_cover).into(holder2.getImageView(R.id.iv_book_cover));
            holder2.setVisibility2(R.id.text_view, View.INVISIBLE);
            holder2.hideView(R.id.book_marker_view);
        } else if (book.getUserGuid().equalsIgnoreCase(book.getLocalId())) {
            holder2.showView(R.id.book_marker_view);
            // With no background URL the cover shows the book's hex colour; with one, the
            // background is made transparent so only the loaded image shows.
            if (TextUtils.isEmpty(book.getBackgroundUrl())) {
                holder2.getImageView(R.id.iv_book_cover).setBackgroundColor(AppResources.parseThemeColor(book.getColorHex()));
            } else {
                holder2.getImageView(R.id.iv_book_cover).setBackgroundColor(Color.TRANSPARENT);
            }
            if (TextUtils.isEmpty(book.getBackgroundUrl())) {
                // A load is issued even for an empty URL, so Glide replaces the request a recycled
                // row left on this view.
                XYApplication.glideManager.load("").into(holder2.getImageView(R.id.iv_book_cover));
            } else if ("book_default_cover".equals(book.getBackgroundUrl())) {
                glideManager.load(R.mipmap.ic_book_default_cover).into(holder2.getImageView(R.id.iv_book_cover));
            } else {
                // Other URLs pass through FileUtils2.resolvePreImage before loading.
                XYApplication.glideManager.load(FileUtils2.resolvePreImage(book.getBackgroundUrl())).into(holder2.getImageView(R.id.iv_book_cover));
            }
            holder2.setVisibility2(R.id.text_view, View.INVISIBLE);
        } else {
            holder2.hideView(R.id.book_marker_view);
            ((VerticalAppTextView) holder2.getView(R.id.text_view)).setText(book.getName());
            // Example: a book with an empty background URL shows its name vertically on a coloured
            // cover, while one with an image hides the text so only the image shows.
            holder2.setVisibility2(R.id.text_view, TextUtils.isEmpty(book.getBackgroundUrl()) ? View.VISIBLE : View.INVISIBLE);
            if (TextUtils.isEmpty(book.getBackgroundUrl())) {
                holder2.getImageView(R.id.iv_book_cover).setBackgroundColor(AppResources.parseThemeColor(book.getColorHex()));
            } else {
                holder2.getImageView(R.id.iv_book_cover).setBackgroundColor(Color.TRANSPARENT);
            }
            if (TextUtils.isEmpty(book.getBackgroundUrl())) {
                XYApplication.glideManager.load("").into(holder2.getImageView(R.id.iv_book_cover));
            } else {
                XYApplication.glideManager.load(FileUtils2.resolvePreImage(book.getBackgroundUrl())).into(holder2.getImageView(R.id.iv_book_cover));
            }
        }
        holder2.setText2(R.id.tv_name, book.getName());
        DrawableLinearLayout layout = (DrawableLinearLayout) holder2.itemView;
        // Example: in dark mode the selected row gets a translucent white fill and border with
        // dark name text; in light mode it gets a translucent black fill and border with white
        // text.
        if (position == selectedPosition) {
            layout.setBgColor(ThemeUtils.isDarkMode() ? 0xccffffff : 0xcc000000);
            layout.setBorderColor(ThemeUtils.isDarkMode() ? 0xccffffff : 0xcc000000);
            holder2.getTextView(R.id.tv_name).setTextColor(ThemeUtils.isDarkMode() ? 0xff333333 : Color.WHITE);
        } else {
            layout.setBgColor(AppResources.getColorById(ThemeUtils.isDarkMode() ? R.color.night_dialog_background : R.color.light_dialog_background));
            layout.setBgColor(AppResources.getColorById(ThemeUtils.isDarkMode() ? R.color.night_dialog_background : R.color.light_dialog_background));
            // Unselected rows keep a faint 0x1a-alpha border over a themed dialog background.
            layout.setBorderColor(ThemeUtils.isDarkMode() ? 0x1affffff : 0x1a000000);
            holder2.getTextView(R.id.tv_name).setTextColor(AppResources.getColorById(ThemeUtils.isDarkMode() ? R.color.night_text_primary_color : R.color.light_text_primary_color));
        }
    }
}
