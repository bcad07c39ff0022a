/*
 * Opens an image picker screen once read access to images is held, and handles camera access for
 * it. launch stores PickerOptions in a static field, and initViews calls requestPickerPermission.
 * That method shows ImagePickerFragment at once or asks for READ_MEDIA_IMAGES (Android 13+) or
 * external storage under request code 4. The fragment registers itself through onFragmentAttached;
 * openCamera asks for the camera under code 3, and a grant then calls takePhoto on the fragment.
 * Denials show a dialog that either opens the app settings page or closes the picker.
 */
package com.seltafen.xiaoyin.widget.media;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import app.binding.FrameBinding2;
import app.util.AppResources;
import app.util.DeviceUtils;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.base.activity.BaseActivity;
import com.seltafen.xiaoyin.base.dialog.MsgDialog;
import com.seltafen.xiaoyin.view.theme.ThemeUtils;

import app.permission2.PermissionCallback;
import app.permission2.PermissionUtils;

public class ImagePickerActivity extends BaseActivity implements PermissionCallback, ImagePickerCallback {

    /**
     * The only way options reach this activity and, through showFragment, the fragment. It is
     * cleared in onDestroy when finishing.
     */
    public static PickerOptions options;

    /**
     * Set by onFragmentAttached, not by showFragment. The null checks before showFragment use it
     * to avoid adding a second fragment.
     */
    public ImagePickerFragment fragment;

    public FrameBinding2 binding;

    public static void startPicker(Context context, PickerOptions.Callback callback, int type, boolean round, boolean crop) {
        // The crop size is three quarters of the shorter screen side when round, and 0×0
        // otherwise. The integer division runs first, so 1080 gives 1080/4*3 = 810 and 1001 gives
        // 250*3 = 750.
        int dimens = Math.min(DeviceUtils.getScreenWidth(context), DeviceUtils.getScreenHeight(context));
        launch(
                context,
                new PickerOptions.Builder()
                        .setType(type)
                        .setCrop(crop)
                        .setSelectable(true)
                        .setCropSize(round ? (dimens / 4 * 3) : 0, round ? (dimens / 4 * 3) : 0)
                        .setCallback(callback)
                        .build()
        );
    }

    /**
     * Options travel through the static field and are cleared in onDestroy once the picker finishes.
     */
    public static void launch(Context context, PickerOptions options) {
        ImagePickerActivity.options = options;
        Intent intent = new Intent(context, ImagePickerActivity.class);
        context.startActivity(intent);
    }


    @Override
    public ViewBinding getViewBinding() {
        return binding = FrameBinding2.inflate(getLayoutInflater());
    }


    @Override
    public void initData() {
        // Colours the navigation bar with the card background colour of the dark or light theme.
        int statusColor = AppResources.getColorById(ThemeUtils.isDarkMode() ? R.color.card_background_dark : R.color.card_background);
        setNavigationBarColor(statusColor);
    }

    @Override
    public void initViews() {
        setSwipeBackEnabled(false);
        requestPickerPermission();
    }

    @Override
    public void onDestroy() {
        // Cleared only when finishing, so an instance recreated after a configuration change still
        // finds its options.
        if (isFinishing()) options = null;
        super.onDestroy();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to PermissionUtils, which calls back onPermissionGranted or
        // onPermissionDenied on this activity.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // 区分不同权限的回调
        if (requestCode == 4) {
            if (fragment == null) {
                showFragment();
            }
        } else {
            if (fragment != null) {
                fragment.takePhoto();
            }
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        // 区分不同权限的回调
        if (requestCode == 4) {
            // Removes the picker fragment before explaining the denial. The negative listener
            // opens the app details page and finishes; the positive listener only finishes, so
            // either button closes the picker.
            removeFragment();
            new MsgDialog(this)
                    .setDescription(AppResources.getStringById(R.string.permission_denied_title))
                    .setTitle(AppResources.getStringById(R.string.storage_permission_denied_tip))
                    .setPositiveText("去设置")
                    .setNegativeListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 跳转系统应用设置页
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", getPackageName(), null));
                            // ACTION_APPLICATION_DETAILS_SETTINGS opens this app's details page.
                            startActivity(intent);
                            finish();
                        }
                    })
                    .setPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    })
                    .show();
        } else {
            // The fragment is told about the camera denial first. The same settings-or-finish
            // choice follows, so a camera denial also closes the picker on either button.
            if (fragment != null) {
                fragment.onCameraDenied();
            }
            new MsgDialog(this)
                    .setDescription(AppResources.getStringById(R.string.permission_denied_title))
                    .setTitle(AppResources.getStringById(R.string.camera_permission_denied_tip))
                    .setPositiveText("去设置")
                    .setNegativeListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 跳转系统应用设置页
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent);
                            finish();
                        }
                    })
                    .setPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Sets the inherited appInForeground flag after stopping, the same flag openCamera sets.
        appInForeground = true;
    }


    public void requestPickerPermission() {
        // Android 13+ 需要新的权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (PermissionUtils.hasPermission(this, Manifest.permission.READ_MEDIA_IMAGES)) {
                if (fragment == null) {
                    showFragment();
                }
            } else {
                // The negative listener sends the system request under code 4. The positive
                // listener finishes the picker.
                new MsgDialog(this).setDescription("小隐笔记申请获取存储权限")
                        .setTitle("点击申请，在下方弹窗中选择允许后，您可以在应用内正常使用查看和选择图片的能力，以及保存图片和文件到系统。")
                        .setPositiveText("申请")
                        .setMessage("退出")
                        .setNegativeListener(this::requestMediaPermission)
                        .setPositiveListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        })
                        .show();
            }
            return;
        }

        // Android 12- 使用传统的存储权限
        if (PermissionUtils.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (this.fragment == null) {
                showFragment();
            }
        } else {
            new MsgDialog(this).setDescription("小隐笔记申请获取存储权限")
                    .setTitle("点击申请，在下方弹窗中选择允许后，您可以在应用内正常使用查看和选择图片的能力，以及保存图片和文件到系统。")
                    .setPositiveText("申请")
                    .setMessage("退出")
                    .setNegativeListener(this::requestStoragePermission)
                    .setPositiveListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    })
                    .show();
        }
    }

    // 请求媒体权限（Android 13+）
    private void requestMediaPermission(View view) {
        // 请求 READ_MEDIA_IMAGES（请求码4）
        PermissionUtils.requestPermissions(this, 4, Manifest.permission.READ_MEDIA_IMAGES);
    }

    // 请求传统存储权限（Android 12-）
    private void requestStoragePermission(View view) {
        // 请求传统存储权限
        PermissionUtils.requestPermissions(this, 4,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void requestCameraPermission(View view) {
        // 请求码3（相机权限）
        PermissionUtils.requestPermissions(this, 3, Manifest.permission.CAMERA);
    }

    @Override
    public void openCamera() {
        // The flag is set before either taking a photo or asking for the camera.
        appInForeground = true;
        if (PermissionUtils.hasPermission(this, Manifest.permission.CAMERA)) {
            if (fragment != null) {
                fragment.takePhoto();
            }
        } else {
            // No positive listener is set on this dialog. Its negative listener sends the camera
            // request.
            new MsgDialog(this).setDescription("小隐笔记申请获取相机权限")
                    .setTitle("点击申请，在下方弹窗中选择允许后，您可以在应用内拍摄照片用于修改头像、添加日记图片。")
                    .setPositiveText("申请")
                    .setNegativeListener(this::requestCameraPermission)
                    .show();
        }
    }

    @Override
    public void onFragmentAttached(ImagePickerFragment fragment) {
        this.fragment = fragment;
    }

    public final void removeFragment() {
        // Does nothing when no fragment has attached. commitAllowingStateLoss lets the removal go
        // ahead even after the activity's state has been saved, and any exception is printed
        // rather than thrown.
        if (fragment == null) return;
        try {
            getSupportFragmentManager().beginTransaction()
                    .remove((Fragment) fragment)
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showFragment() {
        // The fragment receives the same static options passed to launch.
        Fragment f = ImagePickerFragment.newInstance(options);
        switchFragment(R.id.frame_picker, f);
    }
}
