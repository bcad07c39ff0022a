/*
 * Lists the kinds of personal data the app collects. When a row is tapped, it builds a
 * PersonalInfo for that item from the current user in UserHolder and opens PersonalDetailActivity
 * with it. Each row sets a collection status ("已收集" or "未收集") and a detail string, and phone,
 * email, WeChat and QQ identifiers are masked before display. The avatar row goes through
 * openProfileInfo, which fixes the purpose and scene, while the other rows go through
 * openBasicInfo with their own texts.
 */
package com.seltafen.xiaoyin.view.setting;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.base.activity.BaseActivity;
import com.seltafen.xiaoyin.model.User;

import app.binding.ColumnListBinding;
import app.model.util.DeviceInfo;
import app.model.util.UserHolder;
import androidx.viewbinding.ViewBinding;

public class PersonalListActivity extends BaseActivity implements View.OnClickListener {
    public ColumnListBinding binding;

    public static void start(Context context) {
        Intent intent = new Intent(context, PersonalListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public ViewBinding getViewBinding() {
        binding = ColumnListBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
        // 设置点击侦听
        binding.image.setOnClickListener(this);
        // Every row and the back image share onClick, which tells them apart by view id.
        binding.row2.setOnClickListener(this);
        binding.row4.setOnClickListener(this);
        binding.row5.setOnClickListener(this);
        binding.row3.setOnClickListener(this);
        binding.row8.setOnClickListener(this);
        binding.row6.setOnClickListener(this);
        binding.row1.setOnClickListener(this);
        binding.row7.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // 获取用户信息
        User user = UserHolder.getUser();
        // The user is read fresh on each click, and without one no row can be described, so the
        // screen closes.
        if (user == null) {
            finish();
            return;
        }

        if (v.getId() == R.id.image) {
            // 返回按钮被点击的时候
            finish();
        } else if (v.getId() == R.id.row1) {
            // 查看头像信息
            String collect = "未收集";
            String transfer = "";
            String detail = "无内容";

            // A non-empty URL containing "userphotoInit" counts as not collected. Any other
            // non-empty URL is passed on as the avatar, so the detail screen shows the image and
            // leaves the detail text empty.
            if (!TextUtils.isEmpty(user.getAvatarUrl()) && !user.getAvatarUrl().contains("userphotoInit")) {
                collect = "已收集";
                detail = "";
                transfer = user.getAvatarUrl();
            }

            openProfileInfo("头像", collect, detail, transfer, "");
        } else if (v.getId() == R.id.row2) {
            // 查看昵称信息
            String collect = "未收集";
            String detail = "无内容";

            // The nickname "小隐", in any letter case, counts as not collected, the same as an empty
            // nickname.
            if (!TextUtils.isEmpty(user.getNickname()) && !user.getNickname().equalsIgnoreCase("小隐")) {
                collect = "已收集";
                detail = user.getNickname();
            }

            openBasicInfo("昵称", "完善用户资料", "用户填写/更改个人基本资料时", collect, detail);
        } else if (v.getId() == R.id.row3) {
            // 查看电话信息
            String collect = "未收集";
            String detail = "无内容";

            if (!TextUtils.isEmpty(user.getPhone())) {
                collect = "已收集";
                detail = user.getPhone();
                // Keeps the first 3 chars and everything from index 7 on, e.g. "13812345678"
                // becomes "138****5678".
                detail = detail.substring(0, 3) + "****" + detail.substring(7);
            }

            openBasicInfo("手机号", "账号注册/登录", "账号注册/登录时和绑定其他登录方式时", collect, detail);
        } else if (v.getId() == R.id.row4) {
            // 查看邮箱信息
            String collect = "未收集";
            String detail = "无内容";

            if (!TextUtils.isEmpty(user.getEmail())) {
                collect = "已收集";
                String[] array = user.getEmail().split("@");
                String name = array[0].length() > 3 ? user.getEmail().substring(0, 3) : array[0];
                detail = name + "****@" + array[1];
            }

            openBasicInfo("邮箱号", "账号注册/登录", "账号注册/登录时和绑定其他登录方式时", collect, detail);
        } else if (v.getId() == R.id.row5) {
            // 查看微信信息
            String collect = "未收集";
            String detail = "无内容";

            if (!TextUtils.isEmpty(user.getWxUnionId())) {
                collect = "已收集";
                detail = user.getWxUnionId();
                // Keeps the first three and last two characters around fourteen asterisks, so
                // "abcdefgh" becomes "abc**************gh". The QQ row below uses the same scheme.
                detail = detail.substring(0, 3) + "**************"
                        + detail.substring(detail.length() - 2);
            }

            openBasicInfo("微信", "账号注册/登录", "账号注册/登录时和绑定其他登录方式时", collect, detail);
        } else if (v.getId() == R.id.row6) {
            // 查看 qq 信息
            String collect = "未收集";
            String detail = "无内容";

            if (!TextUtils.isEmpty(user.getQqOpenId())) {
                collect = "已收集";
                detail = user.getQqOpenId();
                detail = detail.substring(0, 3) + "**************"
                        + detail.substring(detail.length() - 2);
            }

            openBasicInfo("QQ", "账号注册/登录", "账号注册/登录时和绑定其他登录方式时", collect, detail);
        } else if (v.getId() == R.id.row7) {
            // 查看设备信息
            String collect = "已收集";
            // Device rows are always marked collected, and this detail joins the OS version with a
            // fixed app version string.
            String detail = DeviceInfo.getOsVersion() + "、1.1.5";

            openBasicInfo("操作系统和应用程序版本", "安全保障", "用户冷启动App时或安全保障需重新采集时", collect, detail);
        } else if (v.getId() == R.id.row8) {
            // 查看设备信息
            String collect = "已收集";
            String detail = DeviceInfo.getDeviceModel() + "、" + DeviceInfo.getOsVersion();

            openBasicInfo("设备参数及系统信息", "安全保障", "用户向后台反馈建议、应用问题时", collect, detail);
        }
    }

    /**
     * Avatar entries carry the image URL in avatar and a background string in bg. Their purpose
     * and scene are always those of filling in profile data.
     */
    public final void openProfileInfo(String name, String collect, String detail, String avatar, String bg) {
        PersonalInfo info = new PersonalInfo();
        info.setName(name);
        info.setTarget("完善用户资料");
        info.setScene("用户填写/更改个人基本资料时");

        info.setCollect(collect);
        info.setDetail(detail);
        info.setAvatar(avatar);
        info.setBg(bg);

        PersonalDetailActivity.start(this, info);
    }

    /**
     * Leaves avatar unset, so the detail screen hides its image view.
     */
    public final void openBasicInfo(String name, String target, String scene, String collect, String detail) {
        PersonalInfo info = new PersonalInfo();
        info.setName(name);
        info.setTarget(target);
        info.setScene(scene);

        info.setCollect(collect);
        info.setDetail(detail);

        PersonalDetailActivity.start(this, info);
    }
}
