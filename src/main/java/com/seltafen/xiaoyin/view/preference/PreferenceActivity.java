/*
 * A preferences hub screen that sends taps on its panels and back icon either to back navigation
 * or to another screen. Each panel logs an analytics event before it launches its target.
 * getViewBinding inflates the layout and stores the binding, and initViews then uses that binding
 * to attach this activity as the click listener. initData has nothing to load.
 */
package com.seltafen.xiaoyin.view.preference;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import app.binding.OptionsPanelBinding;
import app.base.BaseView;
import app.util.AnalyticsUtils;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.base.activity.BaseActivity;
import com.seltafen.xiaoyin.view.store.color.StoreColorActivity;
import com.seltafen.xiaoyin.view.store.font.StoreFontActivity;
import com.seltafen.xiaoyin.view.store.paper.StorePaperActivity;

public class PreferenceActivity extends BaseActivity implements BaseView, View.OnClickListener {

    private OptionsPanelBinding binding;

    @Override
    public void initViews() {
        // Swipe-back is off, so the screen closes only through back navigation.
        setSwipeBackEnabled(false);
        binding.iconImage.setOnClickListener(this);
        binding.leftPanel.setOnClickListener(this);
        binding.bottomPanel.setOnClickListener(this);
        binding.rightPanel.setOnClickListener(this);
        binding.centerPanel.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public ViewBinding getViewBinding() {
        // The field has to be assigned here because initViews dereferences it.
        binding = OptionsPanelBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void onClick(View v) {
        // The branch is chosen by view id. Any click whose id matches none of the branches is
        // ignored.
        if(v.getId() == R.id.icon) {
            onBackPressed();
        }
        else if(v.getId() == R.id.right_panel) {
            // The color, paper and font events share this label. The left panel instead logs a
            // separate event with no label.
            AnalyticsUtils.trackEventWithLabel(this, "color_from", "偏好");
            StoreColorActivity.start(this);
        }
        else if(v.getId() == R.id.bottom_panel) {
            AnalyticsUtils.trackEventWithLabel(this, "paper_from", "偏好");
            StorePaperActivity.launch(this);
        }
        else if(v.getId() == R.id.left_panel) {
            AnalyticsUtils.trackEvent(this, "drawer_prefer_default");
            DefaultEditActivity.launch(this);
        }
        else if(v.getId() == R.id.center_panel) {
            AnalyticsUtils.trackEventWithLabel(this, "fontstyle_from", "偏好");
            StoreFontActivity.start(this);
        }
    }

    /**
     * Convenience launcher. It adds no extras or flags, so the caller's task rules apply.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PreferenceActivity.class);
        context.startActivity(intent);
    }
}
