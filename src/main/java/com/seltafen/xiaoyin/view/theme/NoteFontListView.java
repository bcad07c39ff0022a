/*
 * Draws a rounded preview of a notes home page coloured from the current theme. The constructor
 * inflates the layout into this view, binds it and calls initViews, which tints the nav bar,
 * avatar frame and icons and fills in the nickname. NoteAdapter queries up to ten recent notes
 * from the database once, in its own constructor, and refresh only redraws the text views and
 * rebinds the existing rows, without querying again.
 */
package com.seltafen.xiaoyin.view.theme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.book.BookCache;
import app.cache.NoteLoader;
import app.model.util.UserHolder;
import app.data.AppDatabase;
import app.data.QueryBuilder;
import app.binding.HomePageBinding;
import app.notebook.DefaultNotes;
import app.recycler.BaseViewHolder2;
import app.recycler.LoadMoreAdapter;
import app.util.AppResources;
import app.util.DateUtils;
import app.util.DeviceUtils;
import app.util.EmailUtils;
import app.util.FileUtils2;
import app.util.SettingsStore;

import cn.smssdk.gui.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.seltafen.xiaoyin.model.Note;
import com.seltafen.xiaoyin.model.Theme;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.widget.RadiusFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class NoteFontListView extends RadiusFrameLayout {

    public NoteAdapter adapter;
    public final HomePageBinding binding;

    public NoteFontListView(Context context) {
        this(context, null);
    }

    /**
     * The layout is inflated with attachToRoot true, so its views become children of this frame
     * and HomePageBinding binds onto this; binding must exist before initViews runs because
     * initViews reads it. Corners are rounded by 12dp.
     */
    public NoteFontListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        LayoutInflater.from(context).inflate(R.layout.view_font_note_list, this, true);
        binding = HomePageBinding.bind(this);
        setRadius(DeviceUtils.dpToPx(context, 12.0f));

        initViews(context);
    }

    /**
     * Theme colour strings go through AppResources.parseThemeColor: the tab colour for the nav
     * bar, the theme colour for the avatar frame and iconFive, and the highlight colour for
     * iconSix, while iconThree and iconFour share one fixed ARGB value. With no signed-in user it
     * returns after tinting, leaving the nickname text as inflated.
     */
    @SuppressLint("SetTextI18n")
    public final void initViews(Context context) {
        adapter = new NoteAdapter(context);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        binding.recyclerView.setAdapter(adapter);

        Theme theme = ThemeUtils.getCurrentTheme();
        binding.navBar.setNavBackgroundColor(AppResources.parseThemeColor(theme.getTabColor()));
        binding.avatarFrame.setBgColor(AppResources.parseThemeColor(theme.getThemeColor()));
        ThemeUtils.tintViews(0x0D000000, binding.iconThree, binding.iconFour);
        ThemeUtils.tintViews(AppResources.parseThemeColor(theme.getThemeColor()), binding.iconFive);
        ThemeUtils.tintViews(AppResources.parseThemeColor(theme.getHighlightColor()), binding.iconSix);

        User user = UserHolder.getUser();
        if (user == null) return;

        // Nicknames longer than 5 characters are shortened with substring(…, 0, 5) plus "...". A
        // 7-character name shows 5 characters and the ellipsis; 5 or fewer are shown whole.
        if (!TextUtils.isEmpty(user.getNickname()) && user.getNickname().length() > 5) {
            binding.nicknameText.setText(EmailUtils.substring(user.getNickname(), 0, 5) + "...");
        } else {
            binding.nicknameText.setText(user.getNickname());
        }
    }

    /**
     * Rebinding reuses the list loaded in the adapter's constructor, so notes saved since then do
     * not appear until a new adapter is made.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void refresh() {
        binding.titleText.invalidate();
        binding.nicknameText.invalidate();
        adapter.notifyDataSetChanged();
    }

    /**
     * Feeds the note rows. Its note list is queried synchronously on whichever thread constructs
     * the adapter.
     */
    public static class NoteAdapter extends LoadMoreAdapter<Note> {

        /**
         * glide is tied to the constructor's context; radius is 1.4dp in pixels and rounds the
         * corners of every thumbnail.
         */
        public final RequestManager glide;
        public final int radius;

        @Override
        public int getLayoutId(int i) {
            return R.layout.item_list_note_font;
        }

        public NoteAdapter(Context context) {
            super(context, 0);
            glide = Glide.with(context);
            radius = DeviceUtils.dpToPx(context, 1.4f);

            // Only the user's notes with isDelete 0 or 3 are kept. With nobody signed in, the guid
            // is "".
            String where = String.format("userGuid='%s' and (isDelete='%s' or isDelete='%s')",
                    UserHolder.getCurrentGuid(), 0, 3);
            QueryBuilder<Note> builder = new NoteLoader(true);
            builder.setWhereClause(where);
            // Newest showDate first, at most ten rows, starting at offset 0.
            builder.setOrderColumn("showDate").setOrderDirection("DESC").setLimit(10).setOffset(0);

            List<Note> notes = AppDatabase.getInstance().query(builder);
            if (notes == null) {
                notes = new ArrayList();
            }
            // The feature note is appended after the query results, so the list holds up to eleven
            // rows and the example is always last.
            if (!SettingsStore.getInstance().isHideNoteExample()) {
                notes.add(DefaultNotes.getFeatureNote());
            }
            setItems(notes);
        }

        /**
         * Each row has two thumbnail slots: pre_thumb holds the title image, or the preview image
         * when the row shows no description, and pre_thumb2 holds the preview image beside a title
         * and description. Visibility values are the View constants 0 VISIBLE, 4 INVISIBLE and 8
         * GONE.
         */
        @Override
        public void bindItem(BaseViewHolder2 baseViewHolder, Note note, int i) {
            ImageView imageView = baseViewHolder.getImageView(R.id.pre_thumb);
            ImageView imageView2 = baseViewHolder.getImageView(R.id.pre_thumb2);

            // A title image always goes into pre_thumb; preImg is used only when the note has no
            // title image.
            if (TextUtils.isEmpty(note.getTitleImageUrl())) {
                baseViewHolder.setVisibility2(R.id.pre_thumb, 8);
            } else {
                baseViewHolder.setVisibility2(R.id.pre_thumb, 0);

                glide.load(FileUtils2.resolvePreImage(note.getTitleImageUrl())).
                        apply(new RequestOptions().transforms(
                                new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                new RoundedCorners(radius)))
                        .into(imageView);
            }

            View view = baseViewHolder.getView(R.id.noteMarkView);
            view.setBackgroundColor(AppResources.parseThemeColor(BookCache.getBookColor(note.getBookId())));
            // INVISIBLE rather than GONE keeps the mark's space, so rows without a book stay
            // aligned with rows that have one.
            baseViewHolder.setVisibility2(R.id.noteMarkView, TextUtils.isEmpty(note.getBookId()) ? 4 : 0);

            // Without a title, the text depends on the summary: no summary gives the placeholder
            // title and no description; a summary with a line break splits into a title and a
            // description; a single line over 12 characters is cut at 12; anything shorter is
            // shown whole as the title.
            if (TextUtils.isEmpty(note.getTitle())) {
                if (TextUtils.isEmpty(note.getSummary())) {
                    baseViewHolder.setVisibility2(R.id.tv_describe,8);
                    baseViewHolder.setText2(R.id.tv_title, "无题");
                    baseViewHolder.setText2(R.id.tv_describe2, "");
                    if (TextUtils.isEmpty(note.getTitleImageUrl())) {

                        if (TextUtils.isEmpty(note.getPreImg())) {
                            baseViewHolder.setVisibility2(R.id.pre_thumb,8);
                        } else {
                            baseViewHolder.setVisibility2(R.id.pre_thumb,0);

                            glide.load(FileUtils2.resolvePreImage(note.getPreImg())).
                                    apply(new RequestOptions().transforms(
                                            new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                            new RoundedCorners(radius)))
                                    .into(imageView);

                        }
                    }
                } else {
                    // String.split drops trailing empty strings, so a summary of abc followed by
                    // one newline gives a single part and goes to the later branches, while Shop,
                    // milk and eggs on three lines give three parts: title Shop, and the
                    // description starting at index 5.
                    String[] split = note.getSummary().split("\n");
                    if (split.length >= 2) {
                        baseViewHolder.setVisibility2(R.id.tv_describe, 0);
                        // A summary that starts with a newline has an empty first part, so the
                        // placeholder title is shown and the description is everything after that
                        // newline.
                        if (TextUtils.isEmpty(split[0])) {
                            baseViewHolder.setText2(R.id.tv_title, "无题");
                        } else {
                            baseViewHolder.setText2(R.id.tv_title, split[0]);
                        }
                        // Because there are at least two parts, split[0] is followed by a newline
                        // in the summary, so skipping split[0].length() + 1 characters starts the
                        // description right after it.
                        baseViewHolder.setText2(R.id.tv_describe2, note.getSummary().substring(split[0].length() + 1));
                        // When the note has a title image it is already in pre_thumb, so the
                        // second slot is hidden.
                        if (TextUtils.isEmpty(note.getTitleImageUrl())) {
                            if (TextUtils.isEmpty(note.getPreImg())) {
                                baseViewHolder.setVisibility2(R.id.pre_thumb2,8);
                            } else {
                                baseViewHolder.setVisibility2(R.id.pre_thumb2,0);

                                glide.load(FileUtils2.resolvePreImage(note.getPreImg())).
                                        apply(new RequestOptions().transforms(
                                                new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                                new RoundedCorners(radius)))
                                        .into(imageView2);


                            }
                        } else {
                            baseViewHolder.setVisibility2(R.id.pre_thumb2,8);
                        }

                    } else if (note.getSummary().length() > 12) {
                        // The title is characters 0 to 11, and the description starts at index 12.
                        baseViewHolder.setText2(R.id.tv_title, note.getSummary().substring(0, 12));
                        // For example, a 15-character summary gives a 12-character title and a
                        // 3-character description.
                        baseViewHolder.setText2(R.id.tv_describe2, note.getSummary().substring(12));
                        baseViewHolder.setVisibility2(R.id.tv_describe, 0);

                        if (TextUtils.isEmpty(note.getTitleImageUrl())) {
                            if (TextUtils.isEmpty(note.getPreImg())) {
                                baseViewHolder.setVisibility2(R.id.pre_thumb2,8);
                            } else {
                                baseViewHolder.setVisibility2(R.id.pre_thumb2,0);

                                glide.load(FileUtils2.resolvePreImage(note.getPreImg())).
                                        apply(new RequestOptions().transforms(
                                                new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                                new RoundedCorners(radius)))
                                        .into(imageView2);

                            }
                        } else {
                            baseViewHolder.setVisibility2(R.id.pre_thumb2,8);
                        }
                    } else {
                        // Only summaries of 12 characters or fewer that split into fewer than two
                        // parts reach this branch.
                        baseViewHolder.setVisibility2(R.id.tv_describe, 8);
                        baseViewHolder.setText2(R.id.tv_describe2, "");

                        // A summary of only line breaks, such as two newlines, splits into zero
                        // parts and is empty once they are removed, so the placeholder title is
                        // shown.
                        if (TextUtils.isEmpty(note.getSummary().replaceAll("\n",""))){
                            baseViewHolder.setText2(R.id.tv_title,"无题");
                        }else {
                            baseViewHolder.setText2(R.id.tv_title, note.getSummary());
                        }
                        if (TextUtils.isEmpty(note.getTitleImageUrl())) {
                            if (TextUtils.isEmpty(note.getPreImg())) {
                                baseViewHolder.setVisibility2(R.id.pre_thumb,8);
                            } else {
                                baseViewHolder.setVisibility2(R.id.pre_thumb,0);

                                glide.load(FileUtils2.resolvePreImage(note.getPreImg())).
                                        apply(new RequestOptions().transforms(
                                                new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                                new RoundedCorners(radius)))
                                        .into(imageView);

                            }
                        }
                    }
                }
            } else {

                // With a title, the whole summary becomes the description without splitting; the
                // preview image goes in pre_thumb2 beside the text, or in pre_thumb when there is
                // no summary.
                baseViewHolder.setText2(R.id.tv_title, note.getTitle());

                if (TextUtils.isEmpty(note.getSummary())) {
                    baseViewHolder.setVisibility2(R.id.tv_describe, View.GONE);
                    baseViewHolder.setText2(R.id.tv_describe2, "");
                    if (TextUtils.isEmpty(note.getTitleImageUrl())) {
                        if (TextUtils.isEmpty(note.getPreImg())) {
                            baseViewHolder.setVisibility2(R.id.pre_thumb,8);
                        } else {
                            baseViewHolder.setVisibility2(R.id.pre_thumb,0);

                            glide.load(FileUtils2.resolvePreImage(note.getPreImg())).
                                    apply(new RequestOptions().transforms(
                                            new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                            new RoundedCorners(radius)))
                                    .into(imageView);
                        }
                    }
                } else {
                    baseViewHolder.setVisibility2(R.id.tv_describe, 0);
                    baseViewHolder.setText2(R.id.tv_describe2, note.getSummary());

                    if (TextUtils.isEmpty(note.getTitleImageUrl())) {
                        if (TextUtils.isEmpty(note.getPreImg())) {
                            baseViewHolder.setVisibility2(R.id.pre_thumb2,8);
                        } else {
                            baseViewHolder.setVisibility2(R.id.pre_thumb2,0);

                            glide.load(FileUtils2.resolvePreImage(note.getPreImg())).
                                    apply(new RequestOptions().transforms(
                                            new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                            new RoundedCorners(radius)))
                                    .into(imageView2);


                        }
                    } else {
                        baseViewHolder.setVisibility2(R.id.pre_thumb2,8);
                    }
                }
            }
            // The date line is set on every row, whichever branch ran above.
            baseViewHolder.setText2(R.id.tv_opreate_time, DateUtils.formatDate(note.getShowDate()));
        }
    }
}
