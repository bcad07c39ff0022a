/*
 * Shows a bottom dialog listing the fonts the user can pick for editing. show() calls
 * setupContent, which runs fetchFontList on an IO thread to query the database and put a default
 * font first. It then hands the list to FontAdapter2 on the main thread, and selectCurrentFont
 * highlights and scrolls to the row whose pinyin name matches namePinyin. A tap goes through
 * onFontClick: a paid font for a non-VIP user opens the VIP screen. Otherwise the tap marks the
 * row, notifies FontSelectListener and closes the dialog.
 */
package com.seltafen.xiaoyin.view.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.MaxHeightListBinding;
import app.cache.FontQuery;
import app.data.AppDatabase;
import app.data.QueryBuilder;
import app.font.FontManager;
import app.model.util.VipUtils;
import app.recycler.BaseViewHolder2;
import app.recycler.LoadMoreAdapter;
import app.util.AnalyticsUtils;
import app.util.AppResources;
import app.util.DeviceUtils;
import app.util.FileUtils2;

import cn.smssdk.gui.R;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.FutureTarget;
import com.seltafen.xiaoyin.app.XYApplication;
import com.seltafen.xiaoyin.base.dialog.CustomBottomDialog;
import com.seltafen.xiaoyin.model.Font;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;
import com.seltafen.xiaoyin.view.vip.VIPActivity;
import com.seltafen.xiaoyin.widget.DrawableLinearLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

public class EditFontDialog extends CustomBottomDialog {
    public FontAdapter2 adapter;
    public FontSelectListener listener;
    /**
     * Pinyin name of the font to highlight; when it is null or empty, selectCurrentFont fills it
     * from FontManager's current font, and that value is then kept for later loads.
     */
    public String namePinyin;

    public MaxHeightListBinding binding;

    /**
     * Emits one list: rows with both isSelected and isEnable equal to '1', ordered by sort
     * ascending, with the default font inserted at index 0. The default font is therefore first
     * and the list is never empty. A null query result becomes an empty list before the insert. No
     * onComplete is emitted.
     */
    public static void fetchFontList(ObservableEmitter<List<Font>> emitter) {
        QueryBuilder<Font> query = new FontQuery();
        query.setWhereClause("isSelected=\'1\' and isEnable=\'1\'");
        query.setOrderColumn("sort").setOrderDirection("ASC");
        List<Font> list = AppDatabase.getInstance().query(query);
        if (list == null) list = new ArrayList<>();
        list.add(0, FontManager.createDefaultFont());
        emitter.onNext(list);
    }

    /**
     * The tap is tracked before the VIP check, so blocked choices are counted too. A font whose
     * payType is not 0, chosen by a non-VIP user, leaves the selection and the dialog unchanged.
     * Otherwise the row is selected before the listener receives the font and its position, and
     * then the dialog closes. A null item does nothing.
     */
    private void onFontClick(View itemView, int pos, long id) {
        Font font = adapter.getItem(pos);
        if (font == null) return;
        AnalyticsUtils.trackEventWithLabel(getContext(), "note_more_fontstyle_choice", font.getName());
        if (!VipUtils.isCurrentUserVip() && font.getPayType() != 0) {
            VIPActivity.launch(getContext(), false, 16);
            return;
        }
        adapter.setSelectedPosition(pos);
        if (listener != null) {
            listener.onFontSelected(font, pos);
        }
        dismiss();
    }

    /**
     * The query runs on the IO scheduler and the result is observed on the main thread, where the
     * adapter and RecyclerView can be changed. Each call makes a new subscription, and the
     * Disposable is not kept.
     */
    public final void setupContent() {
        Observable.create(EditFontDialog::fetchFontList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Font>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<Font> fonts) {
                        // If the list arrives before bindView has created the adapter, it is
                        // dropped.
                        if (adapter == null) return;
                        adapter.setItems(fonts);
                        // Runs after setItems so that selectByPinyin searches the new list.
                        selectCurrentFont();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @SuppressLint("InflateParams")
    public EditFontDialog(Context context) {
        super(context);
    }

    @Override
    public ViewBinding getBinding() {
        binding = MaxHeightListBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void bindView(View view) {
        binding.iconView.setColorFilter(AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getHighlightColor()));
        binding.listView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        adapter = new FontAdapter2(view.getContext());
        // With no item animator, selection changes rebind rows in place without change animations.
        binding.listView.setItemAnimator(null);
        binding.listView.setAdapter(adapter);
        adapter.setItemClickListener(this::onFontClick);
    }

    /**
     * If no row matches, selectByPinyin stores -1, the range check fails and the list does not
     * scroll.
     */
    public final void selectCurrentFont() {
        if (TextUtils.isEmpty(namePinyin))
            namePinyin = FontManager.getCurrentFont().getNamePinyin();
        adapter.selectByPinyin(namePinyin);
        int position = adapter.getSelectedPosition();
        if (position >= 0 && position < adapter.getDataCount()) {
            binding.listView.scrollToPosition(adapter.getSelectedPosition());
        }
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show(), so every show reloads the list from the database.
        setupContent();
    }

    public void setNamePinyin(String namePinyin) {
        this.namePinyin = namePinyin;
    }

    public void setOnFontSelectListener(FontSelectListener listener) {
        this.listener = listener;
    }

    public interface FontSelectListener {
        void onFontSelected(Font font, int pos);
    }

    public static class FontAdapter2 extends LoadMoreAdapter<Font> {

        public FontAdapter2(Context context) {
            super(context, 0);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_list_font_edit;
        }

        @Override
        public void bindItem(BaseViewHolder2 holder, final Font font, final int position) {
            DrawableLinearLayout layout = (DrawableLinearLayout) holder.itemView;
            layout.setDrawCustom(position == selectedPosition);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // The last row gets a 16dp bottom margin and every other row is reset to 0, because a
            // recycled holder keeps the margin from its earlier position.
            if (position == getItemCount() - 1) {
                layoutParams.bottomMargin = DeviceUtils.dpToPx(context, 16.0F);
            } else {
                layoutParams.bottomMargin = 0;
            }
            // The download icon shows only for fonts that FontManager reports as not downloaded.
            holder.setVisibility2(R.id.iv_download, FontManager.isFontDownloaded(font) ? View.GONE : View.VISIBLE);
            ImageView imageView = holder.getImageView(R.id.iv_image);
            // The tag under R.id.iv_image holds this view's last preview request. On rebind, the
            // image is emptied and that request is cleared, so an old font's bitmap is not shown
            // for the new one.
            Object previousTarget = imageView.getTag(R.id.iv_image);
            if (previousTarget instanceof FutureTarget) {
                imageView.setImageDrawable(null);
                XYApplication.glideManager.clear((FutureTarget<?>) previousTarget);
            }
            ThemeUtils.tintViews(ThemeUtils.getTitleColor(), imageView);
            ThemeUtils.tintViews(ThemeUtils.getTitleColor(), holder.getImageView(R.id.iv_download));
            // Load the preview at its original size and set it on the main thread
            FutureTarget<Bitmap> previewTarget = XYApplication.glideManager.asBitmap().load(FileUtils2.resolvePreImage(font.getPreviewImage()))
                    .listener(new com.bumptech.glide.request.RequestListener<Bitmap>() {
                        private void applyBitmap(BaseViewHolder2 holder, Bitmap bitmap) {
                            holder.getImageView(R.id.iv_image).setImageBitmap(bitmap);
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(final Bitmap resource, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            // The bitmap is applied through DeviceUtils.post, and only if the
                            // view's tag still equals this target, so a holder rebound to another
                            // font ignores the late result. Returning false leaves Glide's normal
                            // completion in place.
                            DeviceUtils.post(() -> {
                                if (holder.getImageView(R.id.iv_image).getTag(R.id.iv_image) == target) {
                                    applyBitmap(holder, resource);
                                }
                            });
                            return false;
                        }
                    }).submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
            // Storing the target lets the next bind of this view clear it, and lets
            // onResourceReady recognise stale results.
            imageView.setTag(R.id.iv_image, previewTarget);
        }

        /**
         * Selects the first item whose pinyin equals the argument ignoring case, or -1 if none
         * does. The argument must not be null because it is the receiver of equalsIgnoreCase;
         * items with a null pinyin simply do not match.
         */
        public void selectByPinyin(String pinyin) {
            for (int i = 0; i < items.size(); i++) {
                if (pinyin.equalsIgnoreCase(items.get(i).getNamePinyin())) {
                    setSelectedPosition(i);
                    return;
                }
            }
            setSelectedPosition(-1);
        }

    }
}
