/*
 * Shows a full-width dialog that pages through a list of Pager previews with an indicator, and
 * keeps a "group·name" subtitle in step with the page on screen. A caller sets a group index and a
 * listener, then calls showPagers with the list and the page to open. The nested adapter binds
 * each page with the item's text colour, and either a flat background colour or a remote image.
 * Clicking the view whose id is image_two passes the stored group index and the current page to
 * the listener, then dismisses. The page-change listener is detached while a list loads, so the
 * jump to the starting page is not tracked as a page turn.
 */
package com.seltafen.xiaoyin.view.store.paper;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import app.util.AnalyticsUtils;
import app.util.AppResources;
import app.util.DeviceUtils;
import app.util.FileUtils2;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.app.XYApplication;
import com.seltafen.xiaoyin.base.pager.BasePagerAdapter;
import com.seltafen.xiaoyin.model.Pager;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;
import com.seltafen.xiaoyin.widget.AppTextView;
import com.seltafen.xiaoyin.widget.DrawableFrameLayout;

import java.util.List;

import app.binding.IndicatorPagerBinding;

public class PagerPreDialog extends Dialog implements View.OnClickListener{

    public final IndicatorPagerBinding binding;
    public final PagerPreviewAdapter pagerAdapter;
    public final ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * The dialog only reads this in onClick, where it is passed back unchanged to the listener
     * alongside the page index.
     */
    public int groupIndex;

    public OnPreviewActionListener downloadListener;

    @SuppressLint("InflateParams")
    public PagerPreDialog(Context context) {
        // The night or day style is chosen once, at construction, so a dialog built in one mode
        // keeps that style.
        super(context, ThemeUtils.isDarkMode() ? R.style.dialog_message_night : R.style.dialog_message);
        binding = IndicatorPagerBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());
        setCancelable(true);
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = window.getAttributes();
            // Sizing the window to the full screen width and clearing the decor background lets
            // only the layout's own drawing show, edge to edge.
            params.width = DeviceUtils.getScreenWidth(context);
            window.setAttributes(params);
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        }
        binding.titleText.setOnClickListener(this);
        binding.icon.setOnClickListener(this);
        pagerAdapter = new PagerPreviewAdapter(context);
        // The adapter is attached before setViewPager so that the indicator can read the pager's
        // adapter.
        binding.viewPager.setAdapter(pagerAdapter);
        binding.indicator.setViewPager(binding.viewPager);
        binding.divider.setBackgroundColor(ThemeUtils.getThemeColor2());
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Pager pager = pagerAdapter.getItem(position);
                // A null item leaves both the subtitle and the page-turn event untouched.
                if (pager == null) return;
                AnalyticsUtils.trackEvent(XYApplication.getInstance(), "paper_view_turn");
                binding.subtitleText.setText(String.format("%s·%s", pager.getGroupName(), pager.getName()));
            }
        };
        binding.viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * Runs through post from showPagers: it jumps without animation while the listener is still
     * detached, then reattaches it so that only later swipes count as turns. For example,
     * showPagers(list, 3) opens page 3 with no "paper_view_turn" event for it.
     */
    private void scrollToPage(int position) {
        binding.viewPager.setCurrentItem(position, false);
        binding.viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * 显示纸张预览并定位到指定页
     */
    public void showPagers(List<Pager> items, int position) {
        // Detaching first keeps setItems, the adapter reset and the initial jump from reaching
        // onPageSelected.
        binding.viewPager.removeOnPageChangeListener(pageChangeListener);
        pagerAdapter.setItems(items);
        // Setting the adapter again makes the ViewPager rebuild its pages from the new list.
        binding.viewPager.setAdapter(pagerAdapter);

        // Precondition: 0 <= position < items.size(), because the label is read straight from the
        // list.
        AnalyticsUtils.trackEventWithLabel(XYApplication.getInstance(), "paper_view", items.get(position).getName());
        binding.indicator.notifyDataChanged();
        // The jump is deferred to the view's message queue so that it happens after the adapter
        // change has been handed to the pager.
        binding.viewPager.post(() -> scrollToPage(position));
        // The subtitle is set here directly because onPageSelected is detached at this point.
        Pager pager = pagerAdapter.getItem(position);
        if (pager == null) return;
        binding.subtitleText.setText(String.format("%s·%s", pager.getGroupName(), pager.getName()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_two) {
            if (downloadListener != null) {
                // Uses the page now on screen, so the listener gets the page the user swiped to
                // rather than the one the dialog opened on.
                downloadListener.onPreviewAction(groupIndex, binding.viewPager.getCurrentItem());
            }
            // The dialog dismisses even when no listener is set.
            dismiss();
        } else if (v.getId() == R.id.title_text) {
            dismiss();
        }
    }

    /**
     * Non-looping pages with no empty view, each inflated from view_pager_pre and filled by
     * bindItem.
     */
    public static class PagerPreviewAdapter extends BasePagerAdapter<Pager> {

        public PagerPreviewAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutResId() {
            return R.layout.view_pager_pre;
        }

        @Override
        public View createEmptyView() {
            return null;
        }

        @Override
        public boolean isLooping() {
            return false;
        }

        @Override
        public void bindItem(View itemView, Pager item, int position) {
            AppTextView groupNameView = itemView.findViewById(R.id.tv_group_name);
            AppTextView nameView = itemView.findViewById(R.id.tv_name);
            AppTextView contentView = itemView.findViewById(R.id.tv_content);
            // All three text views share the item's text colour, as parsed by parseThemeColor.
            groupNameView.setTextColor(AppResources.parseThemeColor(item.getTextColor()));
            nameView.setTextColor(AppResources.parseThemeColor(item.getTextColor()));
            contentView.setTextColor(AppResources.parseThemeColor(item.getTextColor()));
            // Every page gets the same fixed passage, so each paper is shown with identical text.
            contentView.setText("\u3000\u3000写下你想要写的，那才是最要紧的。至于你写的东西会流传百世，还是过眼云烟，无人能定论。\n\u3000\u3000做自己，比任何事都更重要。别总梦想影响别人，要去思考事物的本质。\n\u3000\u3000拥有自由的习惯，直抒胸臆的写作。能时不时逃出家人共用的起居室，去观察他人，但不只是观察人与人之间的关系，而是从人与现实的关系去观察，也要去观察天空，树木或任何存在于自体的物事。");
            ImageView iconView = itemView.findViewById(R.id.item_iv_icon);
            // Type 1 is colour-only: the icon is hidden and the root, which must be a
            // DrawableFrameLayout, is painted with typeValue parsed as a colour. Any other type
            // loads the paper image through Glide, centre-cropped with 6dp rounded corners.
            if (item.getType() == 1) {
                iconView.setVisibility(View.GONE);
                ((DrawableFrameLayout) itemView).setBgColor(AppResources.parseThemeColor(item.getTypeValue()));
            } else {
                iconView.setVisibility(View.VISIBLE);
                XYApplication.glideManager
                        .load(FileUtils2.getPagerImageUrl(item))
                        .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(DeviceUtils.dpToPx(context, 6))))
                        .into(iconView);
            }
        }
    }

    /**
     * 预览后操作监听器
     */
    public interface OnPreviewActionListener {

        /**
         * groupIndex is the value given to setGroupIndex; pagerIndex is the page position in the
         * list passed to showPagers.
         */
        void onPreviewAction(int groupIndex, int pagerIndex);
    }

    /**
     * Returns this so that setup can chain, as in new
     * PagerPreDialog(context).setDownloadListener(...).
     */
    public PagerPreDialog setDownloadListener (OnPreviewActionListener listener) {
        this.downloadListener = listener;
        return this;
    }

    public PagerPreDialog setGroupIndex (int groupIndex) {
        this.groupIndex = groupIndex;
        return this;
    }
}
