package app.notebook;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.binding.GradientTitleBarBinding;
import app.util.DeviceUtils;

import cn.smssdk.gui.R;

import com.bumptech.glide.request.RequestOptions;
import com.seltafen.xiaoyin.app.XYApplication;
import com.seltafen.xiaoyin.model.Announcement;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;
import com.seltafen.xiaoyin.view.vip.VIPActivity;

public class AnnouncementDialog extends Dialog implements View.OnClickListener {
    public final GradientTitleBarBinding binding;
    public final Activity activity;
    public Announcement announcement;

    @SuppressLint("InflateParams")
    public AnnouncementDialog(Activity context) {
        super(context, ThemeUtils.isDarkMode() ? R.style.dialog_message_night : R.style.dialog_message);
        this.activity = context;
        binding = GradientTitleBarBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setCancelable(false);

        Window dialogWindow = this.getWindow();

        if (dialogWindow != null) {
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = DeviceUtils.getScreenWidth(context);
            dialogWindow.setAttributes(lp);
            dialogWindow.getDecorView().setBackgroundColor(0);
        }

        binding.gradientLayout.setShowGradient(true);
        binding.leftText.setOnClickListener(this);
        binding.rightText.setOnClickListener(this);
        binding.icon.setOnClickListener(this);

    }

    public AnnouncementDialog bind(Announcement announcement) {
        this.announcement = announcement;
        binding.titleText.setText(announcement.getTitle());
        binding.actionText.setText(this.announcement.getContent());
        binding.leftText.setText(this.announcement.getLeftButtonText());
        binding.rightText.setText(this.announcement.getRightButtonText());

        FrameLayout.LayoutParams lp = ((FrameLayout.LayoutParams) binding.rightLayout.getLayoutParams());

        if (!TextUtils.isEmpty(this.announcement.getImgUrl())) {
            binding.icon.setVisibility(View.VISIBLE);
            XYApplication.glideManager.load(this.announcement.getImgUrl())
                    .apply(new RequestOptions().dontTransform())
                    .into(binding.icon);

        }


        return this;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_right) {
            VIPActivity.launch(activity, true, 10);
            dismiss();
        } else if (view.getId() == R.id.tv_left) {
            dismiss();
        } else if (view.getId() == R.id.icon6) {
            VIPActivity.launch(activity, true, 10);
            dismiss();
        }
    }
}
