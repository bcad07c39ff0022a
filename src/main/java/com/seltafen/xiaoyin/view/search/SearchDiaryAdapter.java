/*
 * Binds search result notes into swipeable diary rows and colours every literal occurrence of the
 * current keyword in title and content text. setKeyword stores the keyword and compiles a quoted
 * pattern that highlight applies to each text it sets. bindItem picks from the note's title,
 * summary and images which views to fill and which to hide. onViewHolderCreated hands each row's
 * move and delete buttons the activity's listeners. Glide loads thumbnails center-cropped with
 * rounded corners.
 */
package com.seltafen.xiaoyin.view.search;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import app.util.AppResources;
import app.util.DateUtils;
import app.util.DeviceUtils;
import app.util.FileUtils2;

import app.book.BookCache;
import app.recycler.BaseViewHolder2;
import app.recycler.LoadMoreAdapter;

import cn.smssdk.gui.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.seltafen.xiaoyin.model.Note;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;
import com.seltafen.xiaoyin.widget.swipe.SwipeLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchDiaryAdapter extends LoadMoreAdapter<Note> {
    /**
     * Kept alongside highlightPattern; both are set by setKeyword.
     */
    public String keyword;
    /**
     * Null until setKeyword succeeds; while null, highlight returns the text unchanged.
     */
    public Pattern highlightPattern;
    public final com.bumptech.glide.RequestManager glideRequests;
    /**
     * Thumbnail corner radius, 2 dp converted to pixels once at construction.
     */
    public final int cornerRadius;
    /**
     * When false, rows are bound with swiping turned off.
     */
    public boolean swipeEnabled = true;
    /**
     * Read from the current theme once, so every row uses the colour that was active when the
     * adapter was built.
     */
    public final int highlightColor;
    /**
     * Both listeners must be assigned before the first holder is created; see onViewHolderCreated.
     */
    public LoadMoreAdapter.ClickListener moveListener;
    public LoadMoreAdapter.ClickListener deleteListener;

    public SearchDiaryAdapter(Context context) {
        super(context, 0);
        glideRequests = Glide.with(context);
        cornerRadius = DeviceUtils.dpToPx(context, 2.0F);
        highlightColor = AppResources.parseThemeColor(ThemeUtils.getCurrentTheme().getHighlightColor());
    }

    @Override
    public void onViewHolderCreated(final BaseViewHolder2 baseViewHolder2) {

        // Each button carries its holder under tagHolder. The listener set at this moment is the
        // one the button keeps, so later changes to moveListener or deleteListener do not reach
        // existing rows.
        View textView = baseViewHolder2.getView(R.id.action_move);
        textView.setTag(R.id.tagHolder, baseViewHolder2);
        textView.setOnClickListener(moveListener);

        View tv_del = baseViewHolder2.getView(R.id.action_delete);
        tv_del.setTag(R.id.tagHolder, baseViewHolder2);
        tv_del.setOnClickListener(deleteListener);
    }

    /**
     * Copies the text into a new builder and adds a foreground colour span over each match. With
     * pattern "day" and text "Monday day", spans cover 3–6 and 7–10.
     */
    public final Spannable highlight(CharSequence charSequence) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(charSequence);
        if (highlightPattern == null) {
            return spannableStringBuilder;
        }
        // Matching runs on a plain String copy; span offsets line up because the builder holds the
        // same characters.
        Matcher matcher = highlightPattern.matcher(spannableStringBuilder.toString());
        while (matcher.find()) {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(highlightColor), matcher.start(), matcher.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableStringBuilder;
    }

    @Override
    public int getLayoutId(int i) {
        // Every row uses the same item_diary layout regardless of view type.
        return R.layout.item_diary;
    }

    @Override
    public void bindItem(BaseViewHolder2 baseViewHolder2, Note note, int i) {
        // Each row's root view is a SwipeLayout, and the cast relies on that.
        SwipeLayout swipeLayout = (SwipeLayout) baseViewHolder2.itemView;
        // The sync icon shows only when the sync timestamp is 0.
        baseViewHolder2.setVisibility2(R.id.ic_synced, note.getSyncTimestamp() == 0 ? View.VISIBLE : View.GONE);
        if (!swipeEnabled) {
            swipeLayout.setSwipeEnabled(false);
        } else {
            swipeLayout.setSwipeDirections(true, false);
        }
        // A title image always goes into iv_thumb; the branches below put preImg in iv_thumb when
        // ll_title is hidden and in iv_thumb_new when it is visible.
        if (TextUtils.isEmpty(note.getTitleImageUrl())) {
            baseViewHolder2.setVisibility2(R.id.iv_thumb, View.GONE);
        } else {
            baseViewHolder2.setVisibility2(R.id.iv_thumb, View.VISIBLE);
            glideRequests.load(FileUtils2.resolvePreImage(note.getTitleImageUrl())).apply(new com.bumptech.glide.request.RequestOptions().transforms(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(cornerRadius))).into(baseViewHolder2.getImageView(R.id.iv_thumb));
        }
        // The colour strip shows the colour cached for the note's book.
        baseViewHolder2.getView(R.id.bg_book).setBackgroundColor(AppResources.parseThemeColor(BookCache.getBookColor(note.getBookId())));
        if (TextUtils.isEmpty(note.getTitle())) {
            if (TextUtils.isEmpty(note.getSummary())) {
                baseViewHolder2.setVisibility2(R.id.ll_title, View.GONE);
                // A note with neither title nor summary shows "无题" with empty content.
                baseViewHolder2.setText2(R.id.tv_title, "无题");
                baseViewHolder2.setText2(R.id.tv_content, "");
                if (TextUtils.isEmpty(note.getTitleImageUrl())) {
                    if (TextUtils.isEmpty(note.getPreImg())) {
                        baseViewHolder2.setVisibility2(R.id.iv_thumb, View.GONE);
                    } else {
                        baseViewHolder2.setVisibility2(R.id.iv_thumb, View.VISIBLE);
                        glideRequests.load(FileUtils2.resolvePreImage(note.getPreImg())).apply(new com.bumptech.glide.request.RequestOptions().transforms(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(cornerRadius))).into(baseViewHolder2.getImageView(R.id.iv_thumb));
                    }
                }
            } else {
                // Without a title, the first summary line (or its first 12 chars) serves as title
                String[] split = note.getSummary().split("\n");
                if (split.length >= 2) {
                    baseViewHolder2.setVisibility2(R.id.ll_title, View.VISIBLE);
                    if (TextUtils.isEmpty(split[0])) {
                        baseViewHolder2.setText2(R.id.tv_title, "无题");
                    } else {
                        baseViewHolder2.setText2(R.id.tv_title, highlight(split[0]));
                    }
                    // Content is everything after the first newline, e.g. "Rain\nWalked home"
                    // gives title "Rain" and content "Walked home".
                    baseViewHolder2.setText2(R.id.tv_content, highlight(note.getSummary().substring(split[0].length() + 1)));
                    if (TextUtils.isEmpty(note.getTitleImageUrl())) {
                        if (TextUtils.isEmpty(note.getPreImg())) {
                            baseViewHolder2.setVisibility2(R.id.iv_thumb_new, View.GONE);
                        } else {
                            baseViewHolder2.setVisibility2(R.id.iv_thumb_new, View.VISIBLE);
                            glideRequests.load(FileUtils2.resolvePreImage(note.getPreImg())).apply(new com.bumptech.glide.request.RequestOptions().transforms(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(cornerRadius))).into(baseViewHolder2.getImageView(R.id.iv_thumb_new));
                        }
                    } else {
                        baseViewHolder2.setVisibility2(R.id.iv_thumb_new, View.GONE);
                    }
                } else if (note.getSummary().length() > 12) {
                    // A single-line summary over 12 chars is cut in two: a 20-char summary gives
                    // chars 0–11 as title and 12–19 as content.
                    baseViewHolder2.setText2(R.id.tv_title, highlight(note.getSummary().substring(0, 12)));
                    baseViewHolder2.setText2(R.id.tv_content, highlight(note.getSummary().substring(12)));
                    baseViewHolder2.setVisibility2(R.id.ll_title, View.VISIBLE);
                    if (TextUtils.isEmpty(note.getTitleImageUrl())) {
                        if (TextUtils.isEmpty(note.getPreImg())) {
                            baseViewHolder2.setVisibility2(R.id.iv_thumb_new, View.GONE);
                        } else {
                            baseViewHolder2.setVisibility2(R.id.iv_thumb_new, View.VISIBLE);
                            glideRequests.load(FileUtils2.resolvePreImage(note.getPreImg())).apply(new com.bumptech.glide.request.RequestOptions().transforms(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(cornerRadius))).into(baseViewHolder2.getImageView(R.id.iv_thumb_new));
                        }
                    } else {
                        baseViewHolder2.setVisibility2(R.id.iv_thumb_new, View.GONE);
                    }
                } else {
                    // A summary of 12 chars or fewer becomes the whole title with no content line.
                    baseViewHolder2.setVisibility2(R.id.ll_title, View.GONE);
                    baseViewHolder2.setText2(R.id.tv_content, "");
                    // Newlines are removed before the emptiness check so a summary of only line
                    // breaks still shows "无题".
                    if (TextUtils.isEmpty(note.getSummary().replaceAll("\n", ""))) {
                        baseViewHolder2.setText2(R.id.tv_title, "无题");
                    } else {
                        baseViewHolder2.setText2(R.id.tv_title, highlight(note.getSummary()));
                    }
                    if (TextUtils.isEmpty(note.getTitleImageUrl())) {
                        if (TextUtils.isEmpty(note.getPreImg())) {
                            baseViewHolder2.setVisibility2(R.id.iv_thumb, View.GONE);
                        } else {
                            baseViewHolder2.setVisibility2(R.id.iv_thumb, View.VISIBLE);
                            glideRequests.load(FileUtils2.resolvePreImage(note.getPreImg())).apply(new com.bumptech.glide.request.RequestOptions().transforms(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(cornerRadius))).into(baseViewHolder2.getImageView(R.id.iv_thumb));
                        }
                    }
                }
            }
        } else {
            // A real title is always shown highlighted; the summary, if any, becomes the content
            // below it.
            baseViewHolder2.setText2(R.id.tv_title, highlight(note.getTitle()));
            if (TextUtils.isEmpty(note.getSummary())) {
                baseViewHolder2.setVisibility2(R.id.ll_title, View.GONE);
                baseViewHolder2.setText2(R.id.tv_content, "");
                if (TextUtils.isEmpty(note.getTitleImageUrl())) {
                    if (TextUtils.isEmpty(note.getPreImg())) {
                        baseViewHolder2.setVisibility2(R.id.iv_thumb, View.GONE);
                    } else {
                        baseViewHolder2.setVisibility2(R.id.iv_thumb, View.VISIBLE);
                        glideRequests.load(FileUtils2.resolvePreImage(note.getPreImg())).apply(new com.bumptech.glide.request.RequestOptions().transforms(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(cornerRadius))).into(baseViewHolder2.getImageView(R.id.iv_thumb));
                    }
                }
            } else {
                baseViewHolder2.setVisibility2(R.id.ll_title, View.VISIBLE);
                // The whole summary is the content here, without splitting off a first line.
                baseViewHolder2.setText2(R.id.tv_content, highlight(note.getSummary()));
                if (TextUtils.isEmpty(note.getTitleImageUrl())) {
                    if (TextUtils.isEmpty(note.getPreImg())) {
                        baseViewHolder2.setVisibility2(R.id.iv_thumb_new, View.GONE);
                    } else {
                        baseViewHolder2.setVisibility2(R.id.iv_thumb_new, View.VISIBLE);
                        glideRequests.load(FileUtils2.resolvePreImage(note.getPreImg())).apply(new com.bumptech.glide.request.RequestOptions().transforms(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new RoundedCorners(cornerRadius))).into(baseViewHolder2.getImageView(R.id.iv_thumb_new));
                    }
                } else {
                    baseViewHolder2.setVisibility2(R.id.iv_thumb_new, View.GONE);
                }
            }
        }
        // The date is set last, after the layout branch, for every row.
        baseViewHolder2.setText2(R.id.tv_date, DateUtils.formatDate(note.getShowDate()));
    }

    /**
     * Pattern.quote makes the keyword match literally, so "a.b" matches only "a.b" and not "axb".
     * On a compile failure the error is printed and the old pattern stays in place.
     */
    public void setKeyword(String str) {
        try {
            this.keyword = str;
            this.highlightPattern = Pattern.compile(Pattern.quote("" + str));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
