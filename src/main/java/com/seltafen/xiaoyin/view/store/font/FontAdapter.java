/*
 * Binds Font rows to item_list_font and loads each row's preview image through the shared Glide
 * manager. A click on a row's content container goes to clickListener, which can find the row from
 * the holder stored as the view's tag. clickListener is read only when view holders are created,
 * so it must be assigned before then.
 */
package com.seltafen.xiaoyin.view.store.font;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.recycler.BaseViewHolder2;
import app.recycler.LoadMoreAdapter;
import app.util.DeviceUtils;
import app.util.FileUtils2;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.app.XYApplication;
import com.seltafen.xiaoyin.model.Font;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

import com.bumptech.glide.request.target.Target;

public class FontAdapter extends LoadMoreAdapter<Font> {
    public ClickListener clickListener;
    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_list_font;
    }

    public FontAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public void onViewHolderCreated(final BaseViewHolder2 holder) {
        LinearLayout content = (LinearLayout) holder.getView(R.id.content);
        content.setTag(R.id.tagHolder, holder);
        content.setOnClickListener(clickListener);
    }

    @Override
    public void bindItem(final BaseViewHolder2 holder, final Font item, final int position) {
        final ImageView preview=holder.getImageView(R.id.title_iv);
        // Tags the preview with the bound item. A recycled view rebound to another font gets a new
        // tag, so the check below discards late bitmaps for the old font.
        preview.setTag(R.id.tagHolder, item);

        ThemeUtils.tintViews(ThemeUtils.getTitleColor(),preview);
        // Loads at original size; the bitmap is set from the listener.
        XYApplication.glideManager.asBitmap()
                .load(FileUtils2.resolvePreImage(item.getPreviewImage()))
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target,
                                                boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide, and the preview keeps
                        // whatever it showed before.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        DeviceUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                // This is an identity check, not equals, so only the exact item
                                // object bound here accepts the bitmap.
                                if (preview.getTag(R.id.tagHolder) == item) preview.setImageBitmap(resource);
                            }
                        });
                        return false;
                    }
                })
                .submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

}
