package com.seltafen.xiaoyin.view.home;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.binding.GradientTitleBarBinding;
import app.util.DeviceUtils;

import com.seltafen.xiaoyin.app.XYApplication;
import com.seltafen.xiaoyin.model.Announcement;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

/**
 * Announcement that guides the user somewhere (type 1: a link, type 2: customer service): title,
 * content, optional image and two buttons. The right button and the image hand the announcement to
 * the OnActionListener and close the dialog; the left button only closes it.
 */
public class GuideAnnouncementDialog extends Dialog implements View.OnClickListener {

    public interface OnActionListener {
        void onAction(Announcement announcement);
    }

    public final GradientTitleBarBinding binding;
    public Announcement announcement;
    private OnActionListener actionListener;

    public GuideAnnouncementDialog(Activity context) {
        super(context, ThemeUtils.isDarkMode() ? 2131952698 : 2131952697);
        binding = GradientTitleBarBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = DeviceUtils.getScreenWidth(context);
            window.setAttributes(lp);
            window.getDecorView().setBackgroundColor(0);
        }
        binding.gradientLayout.setShowGradient(true);
        binding.leftText.setOnClickListener(this);
        binding.rightText.setOnClickListener(this);
        binding.icon.setOnClickListener(this);
    }

    public void setOnActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public GuideAnnouncementDialog bind(Announcement announcement) {
        this.announcement = announcement;
        binding.titleText.setText(announcement.getTitle());
        binding.actionText.setText(announcement.getContent());
        binding.leftText.setText(announcement.getLeftButtonText());
        binding.rightText.setText(announcement.getRightButtonText());
        if (TextUtils.isEmpty(announcement.getImgUrl())) {
            binding.icon.setVisibility(View.GONE);
        } else {
            binding.icon.setVisibility(View.VISIBLE);
            XYApplication.glideManager.load(announcement.getImgUrl()).into(binding.icon);
        }
        return this;
    }

    @Override
    public void onClick(View view) {
        if ((view == binding.rightText || view == binding.icon) && actionListener != null && announcement != null) {
            actionListener.onAction(announcement);
        }
        dismiss();
    }
}
