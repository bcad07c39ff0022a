package app.notebook;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.binding.LinearIconsBinding;

import cn.smssdk.gui.R;

import com.seltafen.xiaoyin.app.XYApplication;
import com.seltafen.xiaoyin.model.Announcement;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;
import com.seltafen.xiaoyin.view.vip.VIPActivity;

public class ImageAnnouncementDialog extends Dialog implements View.OnClickListener {
    public final LinearIconsBinding binding;
    public final Activity activity;
    public Announcement announcement;

    @SuppressLint("InflateParams")
    public ImageAnnouncementDialog(Activity context) {
        super(context, ThemeUtils.isDarkMode() ? R.style.dialog_message_night : R.style.dialog_message);
        this.activity = context;
        binding = LinearIconsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(false);

        Window dialogWindow = this.getWindow();


        if (dialogWindow != null) {
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            dialogWindow.setStatusBarColor(Color.TRANSPARENT);

            dialogWindow.setAttributes(lp);
            dialogWindow.getDecorView().setBackgroundColor(0);
        }

        binding.rightIcon.setOnClickListener(this);
        binding.leftIcon.setOnClickListener(this);
        if (ThemeUtils.isDarkMode()) {
            ThemeUtils.tintViews(0xFF555555, binding.rightIcon);
        } else {
            ThemeUtils.tintViews(0xFFCCCCCC, binding.rightIcon);
        }


    }

    public ImageAnnouncementDialog bind(Announcement announcement) {
        this.announcement = announcement;
        XYApplication.glideManager.load(announcement.getImgUrl())
                .into(binding.leftIcon);
        return this;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.left_icon) {
            VIPActivity.launch(activity, true, 10);
            dismiss();
        } else if (view == binding.rightIcon) {
            dismiss();
        }
    }
}
