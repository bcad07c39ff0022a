package com.seltafen.xiaoyin.view.home;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.app.XYApplication;
import com.seltafen.xiaoyin.model.Announcement;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

import app.binding.TitledItemBinding;
import app.ui.sheet.BaseBottomSheetDialog;

/**
 * Bottom sheet showing one announcement that guides the user somewhere (HomeActivity uses it for type 1, a link,
 * and type 2, customer service). The dark or light style is chosen once, at construction.
 */
public class GuideAnnouncementDialog extends BaseBottomSheetDialog implements View.OnClickListener {

    public final Activity activity;
    public Announcement announcement;
    public AnnouncementClickListener listener;
    public TitledItemBinding binding;

    @SuppressLint("InflateParams")
    public GuideAnnouncementDialog(Activity activity) {
        super(activity, ThemeUtils.isDarkMode() ? R.style.BottomSheetDialogDark : R.style.BottomSheetDialogLight);

        this.activity = activity;
        setCancelable(true);
    }

    /**
     * Only close_view and the button (third, the view the button listener is set on) react. Clicks
     * from any other registered view, including icon, do nothing.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.close_view) {
            dismiss();
        } else if (view == binding.third) {
            // The listener runs only when both it and an announcement are set. The dialog is
            // dismissed either way.
            if (listener != null && announcement != null) {
                listener.onAnnouncementClick(announcement);
            }
            dismiss();
        }
    }

    /**
     * Expects a non-null announcement, and the binding must already exist from createBinding. An
     * empty or null image URL hides the icon instead of loading it.
     */
    public GuideAnnouncementDialog bind(Announcement announcement) {
        this.announcement = announcement;
        binding.tvTitle.setText(announcement.getTitle());
        binding.second.setText(announcement.getContent());

        binding.third.setText(announcement.getRightButtonText());
        if (TextUtils.isEmpty(announcement.getImgUrl())) {
            binding.icon.setVisibility(View.GONE);
        } else {
            binding.icon.setVisibility(View.VISIBLE);
            XYApplication.glideManager.load(announcement.getImgUrl()).into(binding.icon);
        }
        return this;
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        binding.third.setOnClickListener(this);
        binding.icon.setOnClickListener(this);
    }

    @Override
    public ViewBinding createBinding() {
        binding = TitledItemBinding.inflate(getLayoutInflater());
        return binding;
    }

    // 设置公告点击监听器的方法
    public void setOnActionListener(AnnouncementClickListener listener) {
        this.listener = listener;
    }

    public interface AnnouncementClickListener {
        void onAnnouncementClick(Announcement announcement);
    }
}
