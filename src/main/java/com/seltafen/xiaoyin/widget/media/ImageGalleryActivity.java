/*
 * Shows a full-screen, swipeable gallery of image paths and can save the image on screen to device
 * storage. start puts the PickerOptions in a static field and the start index in the intent.
 * initViews copies the paths out, initData clamps the index and installs PhotoPagerAdapter, and
 * onDestroy clears the static field. The save button goes through requestStoragePermission, then
 * runSaveInBackground, which runs downloadAndSave off the main thread. On Android 10 and later it
 * saves through FileUtils.saveImage; earlier versions copy into the options' save directory, and
 * both report back on the main thread with a toast.
 */
package com.seltafen.xiaoyin.widget.media;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.binding.PhotoPagerBinding;
import app.util.DeviceUtils;
import app.util.FileUtils;
import app.util.ToastUtils;

import cache.ImageCacheKey;

import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;
import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.app.XYApplication;
import com.seltafen.xiaoyin.base.activity.BaseActivity;
import com.seltafen.xiaoyin.base.dialog.BaseDialog;
import com.seltafen.xiaoyin.base.dialog.MsgDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.permission2.PermissionCallback;
import app.permission2.PermissionUtils;

import java.io.File;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class ImageGalleryActivity extends BaseActivity implements ViewPager.OnPageChangeListener, PermissionCallback {

    /**
     * Shared by the static start methods, the lifecycle methods, the save methods and the adapter.
     * It is set by start and set to null in onDestroy, so any code reading it later must expect
     * null.
     */
    public static PickerOptions options;

    /**
     * Filled from options in initViews. It stays null when the options carry no paths, and
     * initData then finishes the activity.
     */
    public String[] paths;
    /**
     * Index of the page on screen. onPageSelected keeps it in step, and the save methods read it
     * to pick paths[position].
     */
    public int position;

    public PhotoPagerBinding binding;

    /**
     * Does nothing when the options or their path list is null or empty, so no activity starts.
     * The options do not travel in the intent but through the static field, so a second call made
     * before this activity reads them replaces them.
     */
    public static void start(Context context, PickerOptions options, int position) {
        if (options == null || (options.getPaths() == null || options.getPaths().size() == 0)) {
            return;
        }
        ImageGalleryActivity.options = options;
        Intent intent = new Intent(context, ImageGalleryActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    public static void startWithPaths(Context context, String[] paths, int position) {
        // Builds options of type 1 with cropping off, the given paths, and a save directory under
        // external storage that the legacy save reads. If these options end up with no paths,
        // start returns without launching.
        start(
                context,
                new PickerOptions.Builder()
                        .setType(1)
                        .setCrop(false)
                        .setSaveDir(Environment.getExternalStorageDirectory() + "/com.seltafen.xiaoyin/save/")
                        .setPaths(paths)
                        .build(),
                position
        );
    }

    @Override
    public void onDestroy() {
        // Cleared on every destroy, not only when finishing, so a recreated instance finds no
        // options and initData finishes it.
        options = null;
        super.onDestroy();
    }

    @Override
    public ViewBinding getViewBinding() {
        // Keeps the inflated binding in the field as well as returning it, so initViews and
        // initData can reach the views.
        return binding = PhotoPagerBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initViews() {
        // Same guard as start. When it fails, paths stays null and position keeps its default.
        if (options != null && options.getPaths() != null && options.getPaths().size() != 0) {
            paths = options.getPaths().toArray(new String[0]);
            position = getIntent().getIntExtra("position", 0);
        }
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setTitle("");
        binding.icon.setOnClickListener(this::onCloseClicked);
        // The subtitle text acts as the save button and starts the permission check.
        binding.subtitleText.setOnClickListener(this::onSaveClicked);
        binding.viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void initData() {
        setStatusBarDark(false);
        setNavigationBarColor(Color.BLACK);
        if (options != null &&
                options.getPaths() != null &&
                options.getPaths().size() != 0) {
            // paths.length relies on initViews having filled paths under this same condition. An
            // out-of-range index is reset; for example, 7 or -1 with 5 paths both become 0.
            int size = paths.length;
            if (position < 0 || position >= size) {
                position = 0;
            }
            // With a single image, the page counter is hidden.
            if (size == 1) {
                binding.titleText.setVisibility(View.GONE);
            }

            binding.viewPager.setAdapter(new PhotoPagerAdapter());
            binding.viewPager.setCurrentItem(position);
            // Called directly because setCurrentItem reports no page change when the target is
            // already the current page, as with index 0 on a fresh adapter, so the counter would
            // otherwise stay unset.
            onPageSelected(position);
            return;
        }
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        position = i;
        // The counter is one-based: index 2 of 5 paths shows "3/5".
        binding.titleText.setText(String.format("%s/%s", i + 1, paths.length));
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }


    // 辅助方法：带缓存key的处理
    public final ImageCacheKey buildCacheKey(String path) {
        // Returns a key that combines the path with the options' signature when one is set, and
        // otherwise a key for the path alone. saveImageLegacy loads through this key.
        if (options != null && options.getSignature() != null) {
            return new ImageCacheKey(path, options.getSignature());
        }
        return new ImageCacheKey(path);
    }

    /*---------------------- save ----------------------*/
    @Override
    public void onPermissionGranted(int requestCode) {
        // Starts the save for any granted request code. Both permission requests in this class use
        // code 1.
        runSaveInBackground();
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        // The dialog's cancel button, labelled with the settings string, opens this app's settings
        // page. The confirm button, labelled cancel, has no listener set here.
        BaseDialog.Builder builder = new BaseDialog.Builder(this)
                .setTitleText(R.string.permission_storage_title)
                .setMessageTextRes(R.string.permission_storage_message)
                .setCancelListener(this::onOpenSettingsClicked)
                .setCancelText(R.string.setting)
                .setConfirmText(R.string.cancel);

        builder.create().show();
    }

    @SuppressLint("ObsoleteSdkInt")
    public void openAppSettings() {
        // Opens the system details page for this package through the settings action string,
        // started as a new task.
        Intent mIntent = new Intent();
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        mIntent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(mIntent);
    }

    // 请求存储权限
    public void requestStoragePermission() {
        // On Android 13 and later the check is for READ_MEDIA_IMAGES, and below that for
        // WRITE_EXTERNAL_STORAGE. If the permission is held, the save starts at once. Otherwise a
        // dialog's negative listener sends the system request, and the answer comes back through
        // onRequestPermissionsResult to onPermissionGranted or onPermissionDenied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+ 需要 READ_MEDIA_IMAGES 权限
            if (PermissionUtils.hasPermission(this, Manifest.permission.READ_MEDIA_IMAGES)) {
                runSaveInBackground();
            } else {
                new MsgDialog(this)
                        .setDescription("小隐笔记申请获取存储权限")
                        .setTitle("点击申请，在下方弹窗中选择允许后，您可以在应用内正常使用查看和选择图片的能力，以及保存图片和文件到系统。")
                        .setPositiveText("申请")
                        .setNegativeListener(this::requestReadMediaImages)
                        .show();
            }
        } else {
            // Android 12及以下需要传统存储权限
            if (PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                runSaveInBackground();
            } else {
                new MsgDialog(this)
                        .setDescription("小隐笔记申请获取存储权限")
                        .setTitle("点击申请，在下方弹窗中选择允许后，您可以在应用内正常使用查看和选择图片的能力，以及保存图片和文件到系统。")
                        .setPositiveText("申请")
                        .setNegativeListener(this::requestWriteStorage)
                        .show();
            }
        }
    }

    private void requestReadMediaImages(View view) {
        // 请求 READ_MEDIA_IMAGES
        PermissionUtils.requestPermissions(this, 1, Manifest.permission.READ_MEDIA_IMAGES);
    }

    private void requestWriteStorage(View view) {
        // 请求传统存储权限
        PermissionUtils.requestPermissions(this, 1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public final void runSaveInBackground() {
        // The save blocks on a Glide future, so it runs inside an Observable off the main thread.
        // Results are shown by the save methods' own toasts; a thrown error is shown by this observer.
        Observable.<String>create(this::saveCurrentImage)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // saveCurrentImage never signals its emitter, so onNext and onComplete
                        // never fire. Only an exception thrown out of downloadAndSave reaches this
                        // observer, and it is shown as a failed save.
                        e.printStackTrace();
                        showSaveResult(false);
                    }
                });
    }

    /** 保存到 xiaoyin/ 目录 */
    public final void saveImageToGallery(Future<File> future) throws InterruptedException, ExecutionException {
        // Blocks the background thread until Glide has the original file. A null or missing file
        // ends the save with no toast.
        File srcFile = future.get();
        if (srcFile == null || !srcFile.exists()) return;

        String ext = FileUtils.getExtension(srcFile.getAbsolutePath());
        // Produces a name such as xiaoyin_<current millis>.<ext>, where the extension comes from
        // the downloaded file's path.
        String exportName = String.format("xiaoyin_%s.%s", System.currentTimeMillis(), ext);
        // 文件名带时间戳，避免重复
        boolean ok = FileUtils.saveImage(this, srcFile, exportName, "xiaoyin/");
        // The save result goes through DeviceUtils.post to showSaveResult, which shows the toast.
        DeviceUtils.post(() -> showSaveResult(ok));
    }

    private void showSaveResult(boolean success) {
        // The background save can finish after the activity is destroyed, and no toast is shown in
        // that case.
        if (isDestroyed()) return;
        if (success) {
            ToastUtils.showTextToastLong(this, "保存成功");
        } else {
            ToastUtils.showTextToastLong(this, "保存失败");
        }
    }


    /** Android 10 以下的兜底：拿到下载的源文件后写到保存目录 */
    public final void saveImageLegacy() {
        // Runs on the background thread, where onDestroy may already have cleared the options.
        if (options == null) return;

        // If external storage is not mounted, a notice is posted and nothing is downloaded.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            DeviceUtils.post(this::showNoExternalStorage);
            return;
        }

        String targetDir = options.getSaveDir();
        File dir = new File(targetDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        String currentPath = paths[position];
        // With a signature, the request goes through buildCacheKey; otherwise it uses the plain
        // path string.
        Object key = options.getSignature() != null ? buildCacheKey(currentPath) : currentPath;

        // SIZE_ORIGINAL for both width and height asks Glide for the source file at full size
        // rather than a resized copy.
        Future<File> future = XYApplication.glideManager.load(key)
                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

        try {
            File srcFile = future.get();
            if (srcFile == null || !srcFile.exists()) return;

            // 使用统一的扩展名识别方法
            String ext = FileUtils.getExtension(srcFile.getAbsolutePath());

            // Checks the directory again. If it is still missing and mkdirs fails, a failure is
            // reported without copying.
            File targetRoot = new File(targetDir);
            if (!targetRoot.exists()) {
                boolean create = targetRoot.mkdirs();
                if (create == false) {
                    postSaveResult(false, null);
                    return;
                }
            }

            // Produces a name such as IMG_<current millis>.<ext>, placed inside the save
            // directory.
            String exportName = String.format("IMG_%s.%s", System.currentTimeMillis(), ext);
            File dstFile = new File(targetRoot, exportName);

            boolean ok = FileUtils.copyFile(srcFile.getPath(), dstFile.getPath());
            postSaveResult(ok, dstFile);
        } catch (Exception e) {
            // Exceptions from the download or the copy are reported here as a failed save, so they
            // never reach the observer's onError.
            e.printStackTrace();
            postSaveResult(false, null);
        }
    }

    // 下载+保存
    public final void downloadAndSave() throws InterruptedException, ExecutionException {
        // Uses the page index at the moment this runs on the background thread.
        String currentPath = paths[position];
        FutureTarget<File> future = XYApplication.glideManager.load(currentPath)
                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);

        // Android 10+ saves through FileUtils.saveImage into "xiaoyin/". Earlier versions copy
        // into the options' save directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The future is read inside saveImageToGallery, whose get call blocks until the
            // download completes.
            saveImageToGallery(future); // Android10+
        } else {
            // saveImageLegacy makes its own Glide request, keyed through buildCacheKey when a
            // signature is set.
            saveImageLegacy(); // 兜底
        }
    }

    // 实际保存逻辑
    private void saveCurrentImage(ObservableEmitter emitter) throws InterruptedException, ExecutionException {
        // The emitter is ignored. Any exception thrown here propagates to the Observable and then
        // to the observer's onError.
        downloadAndSave();
    }

    // 回主线程回调 onImageSaved
    public final void postSaveResult(boolean success, File file) {
        // onImageSaved shows toasts and sends a broadcast, so it is moved onto the UI thread.
        runOnUiThread(() -> onImageSaved(success, file));
    }

    private void showNoExternalStorage() {
        ToastUtils.showTextToastLong(this, "没有外部存储");
    }

    private void onImageSaved(boolean success, File file) {
        // file is non-null whenever success is true, since the only call passing true also passes
        // the copied file.
        if (success) {
            // 告知系统媒体库刷新
            Uri uri = Uri.fromFile(file);
            // The media scan broadcast lets the system media store pick up the new file.
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            sendBroadcast(mediaScanIntent);
            ToastUtils.showTextToastLong(this, "保存成功");
        } else {
            ToastUtils.showTextToastLong(this, "保存失败");
        }
    }

    private void onCloseClicked(View view) {
        finish();
    }

    private void onSaveClicked(View view) {
        requestStoragePermission();
    }

    private void onOpenSettingsClicked(View view) {
        openAppSettings();
    }


    /**
     * Provides one page per path. Each page inflates widget_image_loading, loads the bitmap into
     * its PhotoView, and closes the gallery when tapped.
     */
    public class PhotoPagerAdapter extends PagerAdapter {

        public PhotoPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view is inflated without being attached. It is added to the container only while
            // the activity is alive and paths and options are set, but it is returned either way.
            View loading = LayoutInflater.from(container.getContext()).inflate(R.layout.widget_image_loading, container, false);
            PhotoView photo = loading.findViewById(R.id.photo_pager_item);
            ImageView gif = loading.findViewById(R.id.photo_pager_item_gif);
            if (!isDestroyed() && paths != null && options != null) {
                // dontTransform stops Glide from applying any transformation, so the PhotoView
                // shows the bitmap as decoded.
                XYApplication.glideManager.asBitmap()
                        .load(paths[position])
                        .apply(new RequestOptions().dontTransform())
                        .into(photo);
                photo.setOnClickListener(getClickListener());
                container.addView(loading);
            }

            return loading;
        }

        public View.OnClickListener clickListener;

        public final View.OnClickListener getClickListener() {
            // Created once per adapter and shared by every page.
            if (clickListener == null) {
                clickListener = this::onPhotoClicked;
            }
            return clickListener;
        }

        private void onPhotoClicked(View v) {
            ImageGalleryActivity.this.finish();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // The adapter is only installed when paths is non-empty, so the count is at least 1.
            return paths.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are matched by the root view that instantiateItem returns.
            return view == object;
        }
    }
}
