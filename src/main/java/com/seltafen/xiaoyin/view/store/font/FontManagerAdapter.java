/*
 * Binds the user's saved fonts to management rows that each have a download marker, a favorites
 * button and a drag handle; the last position becomes a loading row with its own layout. Favorites
 * clicks go to clickListener and touches on the drag handle go to dragListener, and each finds its
 * row through the holder stored as the view's tag. Both listeners are read only when holders are
 * created, so they must be set first. Preview bitmaps load through Glide and are applied only if
 * the row was not rebound in the meantime.
 */
package com.seltafen.xiaoyin.view.store.font;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import app.font.FontManager;
import app.recycler.BaseViewHolder2;
import app.recycler.LoadMoreAdapter;
import app.util.DeviceUtils;
import app.util.FileUtils2;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.app.XYApplication;
import com.seltafen.xiaoyin.model.UserFont;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

import com.bumptech.glide.request.target.Target;

public class FontManagerAdapter extends LoadMoreAdapter<UserFont> {
    public TouchListener dragListener;
    public ClickListener clickListener;
    public FontManagerAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public int getLayoutId(int viewType) {
        // Type 2, which getItemViewType returns, selects the loading layout.
        return viewType == 2?R.layout.item_vessel_font_loading:R.layout.item_vessel_font_management;
    }

    // The last row uses its own view type.
    @Override
    public int getItemViewType(int position) {
        // With a getItemCount() of 6, position 5 gets type 2 and every earlier position gets the
        // default type.
        if (position == getItemCount() - 1) {
            return 2;
        }
        return super.getItemViewType(position) ;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewHolderCreated(final BaseViewHolder2 holder) {
        ImageView favoritesIv = (ImageView) holder.getView(R.id.favorites_iv);
        // A layout without the favorites view gets no listeners; returning here also skips the
        // drag handle.
        if (favoritesIv == null) return;
        favoritesIv.setTag(R.id.tagHolder,holder);
        favoritesIv.setOnClickListener(clickListener);

        ImageView draw_order_iv = (ImageView) holder.getView(R.id.draw_order_iv);
        if (draw_order_iv == null) return;
        draw_order_iv.setTag(R.id.tagHolder,holder);
        draw_order_iv.setOnTouchListener(dragListener);
    }

    @Override
    public void bindItem(final BaseViewHolder2 holder, final UserFont item, final int position) {
        // The loading row shows no font, so binding is skipped for it.
        if (getItemViewType(position) != 2) {
            // The download marker shows only while FontManager reports the font as not downloaded.
            holder.setVisibility2(R.id.download_iv, FontManager.isFontDownloaded(FontManager.getFontById(item.getSysFontId())) ? View.GONE : View.VISIBLE);

            final ImageView preview=holder.getImageView(R.id.title_iv);
            // A fresh token is made on each bind, so even rebinding the same font makes earlier
            // loads for this view stale.
            final Object previewToken = new Object();
            preview.setTag(R.id.tagHolder, previewToken);
            ThemeUtils.tintViews(ThemeUtils.getTitleColor(),preview);
            ThemeUtils.tintViews(ThemeUtils.getTitleColor(),holder.getImageView(R.id.download_iv));

            // Loads at original size; the bitmap is set from the listener.
            XYApplication.glideManager.asBitmap()
                    .load(FileUtils2.resolvePreImage(FontManager.getPreviewImageById(item.getSysFontId())))
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target,
                                                    boolean isFirstResource) {
                            // Failures are left to Glide, and the preview keeps its previous
                            // image.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                                       DataSource dataSource, boolean isFirstResource) {
                            DeviceUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (preview.getTag(R.id.tagHolder) == previewToken) {
                                        preview.setImageBitmap(resource);
                                    }
                                }
                            });
                            return false;
                        }
                    })
                    .submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
        }
    }
}
