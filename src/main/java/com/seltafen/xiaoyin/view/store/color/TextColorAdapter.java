/*
 * Adapter for color-scheme rows, driven by each item's comma-separated colors. These colors set
 * the circle preview, the title and subtitle colors, and a per-character coloring of the sample
 * text. Click listeners for the two row areas are attached once per view holder, and the colored
 * sample text is cached by position so rebinding reuses it.
 */
package com.seltafen.xiaoyin.view.store.color;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;

import app.recycler.BaseViewHolder2;
import app.recycler.LoadMoreAdapter;
import app.util.AppResources;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.model.IxraNex;
import com.seltafen.xiaoyin.widget.AppTextView;

import java.util.HashMap;
import java.util.Map;

public class TextColorAdapter extends LoadMoreAdapter<IxraNex> {

    /**
     * Both listeners are read when a holder is created, so they must be assigned before the list
     * creates its rows. Each clicked layout carries its holder in the tagHolder tag.
     */
    public ClickListener firstClickListener;
    public ClickListener secondClickListener;
    public final Map<Integer, SpannableStringBuilder> spanCache = new HashMap<>();

    public TextColorAdapter(Context context) {
        super(context, 0);
    }

    @Override
    public void onViewHolderCreated(BaseViewHolder2 holder) {
        LinearLayout llFirst = holder.getView(R.id.llFirst);
        llFirst.setTag(R.id.tagHolder, holder);
        llFirst.setOnClickListener(firstClickListener);

        LinearLayout llSecond = holder.getView(R.id.llSecond);
        llSecond.setTag(R.id.tagHolder, holder);
        llSecond.setOnClickListener(secondClickListener);
    }

    // colors each character of the text in turn with the scheme's colors
    public final void applyColorSpans(AppTextView appTextView, int pos, String[] colors) {
        // The cache is keyed only by position, so a position keeps its first colored text even if
        // different data is later bound there.
        SpannableStringBuilder builder = spanCache.get(pos);
        if (builder != null) {
            appTextView.setText(builder);
            return;
        }

        String line = appTextView.getText().toString();
        builder = new SpannableStringBuilder(line);
        int count = colors.length;
        for (int idx = 0; idx < line.length(); idx++) {
            // Example: a five-character text with three colors uses color indexes 0, 1, 2, 0, 1.
            // The color array must not be empty.
            int colorIndex = idx % count;
            ForegroundColorSpan span = new ForegroundColorSpan(AppResources.parseThemeColor(colors[colorIndex]));
            builder.setSpan(span, idx, idx + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        appTextView.setText(builder);
    }

    @Override
    public void bindItem(BaseViewHolder2 holder, IxraNex data, int pos) {
        holder.setText2(R.id.tvFirstTitle, data.getName());
        CircleColorListView circleColorListView = holder.getView(R.id.clvFirst);
        String[] colors = data.getColors().split(",");
        circleColorListView.setColors(colors);
        AppTextView tvTitle = holder.getView(R.id.tvFirstTitle);

        AppTextView tvSubTitle = holder.getView(R.id.tvFirstSubTitle);
        tvSubTitle.setText(data.getNamePinyin());

        AppTextView tvContent = holder.getView(R.id.tvFirstContent);
        // The template must be set before applyColorSpans, which reads the text back from this
        // view on a cache miss.
        tvContent.setText(data.getTemplate());

        tvTitle.setText(data.getName());
        // Colors at indexes 0, 2 and 4 are read, so a scheme needs at least five entries. Type 1
        // uses the fifth color for the title background, and every other type uses the third.
        tvTitle.setBgColor(AppResources.parseThemeColor(colors[data.getType() == 1 ? 4 : 2]));
        tvTitle.setTextColor(AppResources.parseThemeColor(colors[0]));
        tvSubTitle.setTextColor(AppResources.parseThemeColor(colors[4]));
        applyColorSpans(tvContent, pos, colors);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_text_color_content;
    }
}
