/*
 * Renders the diary note list rows and hands their two swipe-menu buttons to caller-supplied click
 * listeners. The recycler base class creates each holder through onViewHolderCreated, which
 * attaches the listeners once, and then calls bindItem on every (re)bind. bindItem picks the row's
 * title, summary and thumbnail from whichever of title, summary, cover image and prefix image the
 * note has. All image loads share one Glide request manager and one corner radius fixed at
 * construction. swipeEnabled is read on each bind, so changing it affects rows only as they are
 * rebound.
 */
package com.seltafen.xiaoyin.view.home.diary;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.book.BookCache;
import app.recycler.BaseViewHolder2;
import app.recycler.LoadMoreAdapter;
import app.util.AppResources;
import app.util.DateUtils;
import app.util.DeviceUtils;
import app.util.FileUtils2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.model.Note;
import com.seltafen.xiaoyin.widget.swipe.SwipeLayout;

public class DiaryAdapter extends LoadMoreAdapter<Note> {

    /**
     * Thumbnail corner radius in pixels, converted once from 2dp for the device's screen.
     */
    public final int cornerRadius;
    /**
     * Glide loader bound to the adapter's context, reused by every image load in bindItem.
     */
    public final com.bumptech.glide.RequestManager requestManager;
    /**
     * Read in bindItem; when false, rows cannot be swiped open.
     */
    public boolean swipeEnabled = true;
    /**
     * Listener for the llSync button. It is read when a holder is created, so it must be assigned
     * before rows are created; holders made earlier keep the old value.
     */
    public LoadMoreAdapter.ClickListener firstClickListener;
    /**
     * Listener for the llDelete button. The same creation-time rule as firstClickListener applies.
     */
    public LoadMoreAdapter.ClickListener secondClickListener;

    public DiaryAdapter(Context context) {
        super(context, 0);
        requestManager = Glide.with(context);
        cornerRadius = DeviceUtils.dpToPx(context, 2.0F);
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder2 holder) {
        // The holder is stored on each button under tagHolder, so the two shared listeners can
        // find which row was tapped.
        View syncBtn = holder.getView(R.id.llSync);
        syncBtn.setTag(R.id.tagHolder, holder);
        syncBtn.setOnClickListener(firstClickListener);
        View deleteBtn = holder.getView(R.id.llDelete);
        deleteBtn.setTag(R.id.tagHolder, holder);
        deleteBtn.setOnClickListener(secondClickListener);
    }

    @Override
    public void bindItem(BaseViewHolder2 holder, Note item, int position) {
        SwipeLayout swipeLayout = (SwipeLayout) holder.itemView;
        // A sync timestamp of 0 marks a note that was never synced, so the draft marker is shown.
        holder.setVisibility2(R.id.v_draft_tips, item.getSyncTimestamp() == 0 ? View.VISIBLE : View.GONE);
        if (!swipeEnabled) {
            swipeLayout.setSwipeEnabled(false);
        } else {
            swipeLayout.setSwipeEnabled(true);
            // Closes any swipe menu left open on a recycled view, so it does not carry over to a
            // different note.
            swipeLayout.close(true, false);
        }
        // The sync action appears only when the local id is longer than 5 characters. The same
        // rule hides the matching button in SelectActionDialog.
        holder.setVisibility2(R.id.llSync, item.getLocalId().length() > 5 ? View.VISIBLE : View.GONE);
        // A cover image takes iv_img first. The branches below only fall back to the prefix image
        // when there is no cover.
        if (TextUtils.isEmpty(item.getTitleImageUrl())) {
            holder.setVisibility2(R.id.iv_img, View.GONE);
        } else {
            holder.setVisibility2(R.id.iv_img, View.VISIBLE);
            requestManager.load(FileUtils2.resolvePreImage(item.getTitleImageUrl())).apply(new com.bumptech.glide.request.RequestOptions().transforms(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(cornerRadius))).into(holder.getImageView(R.id.iv_img));
        }
        // The colour strip comes from the cached colour of the note's book, parsed as a theme
        // colour.
        holder.getView(R.id.v_book_color).setBackgroundColor(AppResources.parseThemeColor(BookCache.getBookColor(item.getBookId())));
        // 题目没有
        if (TextUtils.isEmpty(item.getTitle())) {
            // 正文也没有
            if (TextUtils.isEmpty(item.getSummary())) {
                // With neither title nor summary, the row shows the placeholder title, an empty
                // summary and at most one image in iv_img.
                holder.setVisibility2(R.id.iv_preImg, View.GONE);
                holder.setText2(R.id.tv_title, "无题");
                holder.setText2(R.id.tv_summary, "");
                // 封面图为空  显示前缀图
                if (TextUtils.isEmpty(item.getTitleImageUrl())) {
                    if (TextUtils.isEmpty(item.getPreImg())) {
                        holder.setVisibility2(R.id.iv_img, View.GONE);
                    } else {
                        holder.setVisibility2(R.id.iv_img, View.VISIBLE);
                        requestManager.load(FileUtils2.resolvePreImage(item.getPreImg())).apply(new com.bumptech.glide.request.RequestOptions().transforms(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(cornerRadius))).into(holder.getImageView(R.id.iv_img));
                    }
                }
            } else {
                // The summary's first line becomes the title. For "\n\n", split drops the trailing
                // empty strings and returns no elements, so that case falls to the else branch
                // below.
                String[] texts = item.getSummary().split("\n");
                if (texts.length >= 2) {
                    holder.setVisibility2(R.id.iv_preImg, View.VISIBLE);
                    if (TextUtils.isEmpty(texts[0])) {
                        holder.setText2(R.id.tv_title, "无题");
                    } else {
                        holder.setText2(R.id.tv_title, texts[0]);
                    }
                    // The summary skips the first line and its newline. For "Hi\nthere\nyou" the
                    // title is "Hi" and the summary is "there\nyou". For "\nabc" the title is the
                    // placeholder and the summary is "abc".
                    holder.setText2(R.id.tv_summary, item.getSummary().substring(texts[0].length() + 1));
                    // 封面图为空  显示前缀图
                    if (TextUtils.isEmpty(item.getTitleImageUrl())) {
                        if (TextUtils.isEmpty(item.getPreImg())) {
                            // When a summary is shown, the prefix image goes to v_empty_img rather
                            // than iv_img. iv_img keeps the state set above, which is GONE when
                            // there is no cover.
                            holder.setVisibility2(R.id.v_empty_img, View.GONE);
                        } else {
                            holder.setVisibility2(R.id.v_empty_img, View.VISIBLE);
                            requestManager.load(FileUtils2.resolvePreImage(item.getPreImg())).apply(new com.bumptech.glide.request.RequestOptions().transforms(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(cornerRadius))).into(holder.getImageView(R.id.v_empty_img));
                        }
                    } else {
                        holder.setVisibility2(R.id.v_empty_img, View.GONE);
                    }
                } else {
                    // A single line over 12 characters is split at a fixed point. For 15
                    // characters, the title is chars 0–11 and the summary is chars 12–14.
                    if (item.getSummary().length() > 12) {
                        holder.setText2(R.id.tv_title, item.getSummary().substring(0, 12));
                        holder.setText2(R.id.tv_summary, item.getSummary().substring(12));
                        holder.setVisibility2(R.id.iv_preImg, View.VISIBLE);
                        // 封面图为空  显示前缀图
                        if (TextUtils.isEmpty(item.getTitleImageUrl())) {
                            if (TextUtils.isEmpty(item.getPreImg())) {
                                holder.setVisibility2(R.id.v_empty_img, View.GONE);
                            } else {
                                holder.setVisibility2(R.id.v_empty_img, View.VISIBLE);
                                requestManager.load(FileUtils2.resolvePreImage(item.getPreImg())).apply(new com.bumptech.glide.request.RequestOptions().transforms(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(cornerRadius))).into(holder.getImageView(R.id.v_empty_img));
                            }
                        } else {
                            holder.setVisibility2(R.id.v_empty_img, View.GONE);
                        }
                    } else {
                        // A summary of 12 characters or fewer is shown whole as the title, with no
                        // summary line.
                        holder.setVisibility2(R.id.iv_preImg, View.GONE);
                        holder.setText2(R.id.tv_summary, "");
                        // Newlines are stripped before the empty check. For "\n\n" this gives ""
                        // and the placeholder title instead of a blank line.
                        if (TextUtils.isEmpty(item.getSummary().replaceAll("\n", ""))) {
                            holder.setText2(R.id.tv_title, "无题");
                        } else {
                            holder.setText2(R.id.tv_title, item.getSummary());
                        }
                        // 封面图为空  显示前缀图
                        if (TextUtils.isEmpty(item.getTitleImageUrl())) {
                            if (TextUtils.isEmpty(item.getPreImg())) {
                                holder.setVisibility2(R.id.iv_img, View.GONE);
                            } else {
                                holder.setVisibility2(R.id.iv_img, View.VISIBLE);
                                requestManager.load(FileUtils2.resolvePreImage(item.getPreImg())).apply(new com.bumptech.glide.request.RequestOptions().transforms(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(cornerRadius))).into(holder.getImageView(R.id.iv_img));
                            }
                        }
                    }
                }
            }
        } else {
            // An explicit title always wins, and the summary is then shown as-is, without
            // splitting.
            holder.setText2(R.id.tv_title, item.getTitle());
            if (TextUtils.isEmpty(item.getSummary())) {
                holder.setVisibility2(R.id.iv_preImg, View.GONE);
                holder.setText2(R.id.tv_summary, "");
                // 封面图为空  显示前缀图
                if (TextUtils.isEmpty(item.getTitleImageUrl())) {
                    if (TextUtils.isEmpty(item.getPreImg())) {
                        holder.setVisibility2(R.id.iv_img, View.GONE);
                    } else {
                        holder.setVisibility2(R.id.iv_img, View.VISIBLE);
                        requestManager.load(FileUtils2.resolvePreImage(item.getPreImg())).apply(new com.bumptech.glide.request.RequestOptions().transforms(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(cornerRadius))).into(holder.getImageView(R.id.iv_img));
                    }
                }
            } else {
                holder.setVisibility2(R.id.iv_preImg, View.VISIBLE);
                holder.setText2(R.id.tv_summary, item.getSummary());
                // 封面图为空  显示前缀图
                if (TextUtils.isEmpty(item.getTitleImageUrl())) {
                    if (TextUtils.isEmpty(item.getPreImg())) {
                        holder.setVisibility2(R.id.v_empty_img, View.GONE);
                    } else {
                        holder.setVisibility2(R.id.v_empty_img, View.VISIBLE);
                        requestManager.load(FileUtils2.resolvePreImage(item.getPreImg())).apply(new com.bumptech.glide.request.RequestOptions().transforms(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(cornerRadius))).into(holder.getImageView(R.id.v_empty_img));
                    }
                } else {
                    holder.setVisibility2(R.id.v_empty_img, View.GONE);
                }
            }
        }
        // 设置日期
        holder.setText2(R.id.tv_date, DateUtils.formatDate(item.getShowDate()));
    }

    @Override
    public int getLayoutId(int position) {
        // Every position uses the same row layout, whatever the item.
        return R.layout.note_list_item_linear;
    }

    /**
     * Only stores the flag. Rows already on screen keep their swipe state until they are bound
     * again.
     */
    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }
}
