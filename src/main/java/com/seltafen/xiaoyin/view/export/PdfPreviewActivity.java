/*
 * Shows one exported PDF, passed by start as a serializable "pdf" extra, in a paged viewer with a
 * "page/count" indicator, and lets the user save or open it in another app. The save button takes
 * one path by Android version: on Q and above openPdfInBackground copies the file into the app
 * cache on an IO thread; below Q, write-storage permission is needed and exportAndOpen copies it
 * into a folder on shared storage. Both paths end in openFile, which sends an ACTION_VIEW intent
 * for a PDF. Page views are reported to analytics between onResume and onPause.
 */
package com.seltafen.xiaoyin.view.export;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.viewbinding.ViewBinding;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.app.XYApplication;
import com.seltafen.xiaoyin.base.activity.BaseActivity;
import com.seltafen.xiaoyin.base.dialog.MsgDialog;
import com.seltafen.xiaoyin.model.Order;
import com.seltafen.xiaoyin.model.PDF;
import com.umeng.analytics.MobclickAgent;

import app.binding.PdfPageBinding;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.permission2.PermissionCallback;
import app.permission2.PermissionUtils;

import app.util.AppResources;
import app.util.FileUtils;
import app.util.ToastUtils;

public class PdfPreviewActivity extends BaseActivity implements View.OnClickListener, PermissionCallback {
    public PdfPageBinding binding;
    public PDF pdf;

    public static void createPdfCopy(PDF pdf, ObservableEmitter<String> emitter) {
        // Emits the string returned by copyToCache; on Q and above openFile parses that string as
        // a URI.
        emitter.onNext(FileUtils.copyToCache(XYApplication.getInstance(), pdf.getPath(), pdf.getName(), "xy_pdf"));
    }

    public static void start(Context context, PDF pdf) {
        Intent starter = new Intent(context, PdfPreviewActivity.class);
        starter.putExtra("pdf", pdf);
        context.startActivity(starter);
    }

    public final void openPdfInBackground(PDF pdf) {
        Observable.<String>create(e -> createPdfCopy(pdf, e))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String path) {
                        openFile(path);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only failures of the copy land here; openFile catches its own errors and
                        // shows a different toast.
                        ToastUtils.showTextToastLong(PdfPreviewActivity.this, AppResources.getStringById(R.string.export_open_file_fail));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same steps as ExportActivity.openFile: a URI string on Q and above, a FileProvider URI for a
     * file path below Q, and a toast when no app can take the intent.
     */
    public void openFile(String path) {
        if (isDestroyed()) return;

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                uri = Uri.parse(path);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = FileProvider.getUriForFile(this, "com.seltafen.xiaoyin.provider", new File(path));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            intent.setDataAndType(uri, "application/pdf");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showTextToastLong(this, "没有可选择操作");
        }
    }

    public final void exportAndOpen(PDF pdf) {
        // Directory in shared storage, used below Q. For example:
        // "/storage/emulated/0/com.seltafen.xiaoyin/pdf/".
        String downloadDir = String.format("%s/%s/pdf/", Environment.getExternalStorageDirectory().getPath(), "com.seltafen.xiaoyin");

        try {
            File dir = new File(downloadDir);
            // The folder is created on the first save and reused afterwards.
            if (!dir.exists()) {
                dir.mkdirs();
            }

            String fileName = pdf.getName();
            // Spaces are removed and colons replaced, so "My Notes 10:30.pdf" is saved as
            // "MyNotes10-30.pdf".
            fileName = fileName.replaceAll(" ", "");
            fileName = fileName.replaceAll(":", "-");
            String filePath = downloadDir + fileName;
            FileUtils.copyFile(pdf.getPath(), filePath);
            openFile(filePath);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showTextToastLong(this, AppResources.getStringById(R.string.export_open_file_fail));
        }
    }

    private void updatePageIndicator(int page, int pageCount) {
        // The viewer's page is zero-based, so the first of 5 pages shows "1/5".
        binding.pageLabel.setText(String.format("%s/%s", page + 1, pageCount));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.leftImage) {
            finish();
        } else if (view.getId() == R.id.tv_save) {
            // On Q and above the permission check is skipped because the copy goes to the app's
            // own cache.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                openPdfInBackground(pdf);
                return;
            }

            if (PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                exportAndOpen(pdf);
            } else {
                new MsgDialog(this)
                        .setDescription("小隐笔记申请获取存储权限")
                        .setTitle("点击申请，在下方弹窗中选择允许后，您可以在应用内正常使用查看和选择图片的能力，以及保存图片和文件到系统。")
                        .setPositiveText("申请")
                        .setNegativeListener(view1 -> requestStoragePermission(view1))
                        .show();
            }
        }
    }

    private void requestStoragePermission(View view) {
        // Request code 1 asks for write and read storage together.
        PermissionUtils.requestPermissions(this, 1,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionUtils reports the outcome back through this activity's onPermissionGranted or
        // onPermissionDenied.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * After a grant nothing runs automatically; the next tap on save finds the permission and
     * calls exportAndOpen.
     */
    @Override
    public void onPermissionGranted(int requestCode) {

    }

    @Override
    public void onPermissionDenied(int requestCode) {
        // openAppSettings is attached as the negative listener; the positive button is given the
        // no-op ignoreClick.
        new MsgDialog(this)
                .setDescription(AppResources.getStringById(R.string.storage_permission_used))
                .setTitle(AppResources.getStringById(R.string.jump_auth_setting))
                .setPositiveText("去设置")
                .setNegativeListener(view -> openAppSettings(view))
                .setPositiveListener(view -> ignoreClick(view))
                .show();
    }

    private void openAppSettings(View v) {
        // Opens this app's own page in the system settings.
        startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", getPackageName(), null)));
    }

    /**
     * No-op used as a dialog listener; only whatever MsgDialog does itself follows the tap.
     */
    public static void ignoreClick(View view) {

    }

    @Override
    public ViewBinding getViewBinding() {
        binding = PdfPageBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        setStatusBarDark(false);
        EventBus.getDefault().register(this);
        // An activity started without this extra has pdf null and fails on the next line, so it
        // must be launched through start.
        pdf = (PDF) getIntent().getSerializableExtra("pdf");

        // Opens on the first page with 12 units of spacing between pages; each page change updates
        // the indicator.
        binding.pdfView.fromFile(new File(pdf.getPath()))
                .defaultPage(0)
                .spacing(12)
                .onPageChange((page, pageCount) -> updatePageIndicator(page, pageCount))
                .load();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(Order order) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // onPageEnd must use the same name as onPageStart in onResume so the analytics library can
        // pair them into one page visit.
        MobclickAgent.onPageEnd("预览PDF页");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("预览PDF页");
    }

    @Override
    public void applyStatusBarTheme() {
        // Lets the user close this screen with a swipe.
        setSwipeBackEnabled(true);
    }

    @Override
    public void applyTheme() {
        setTheme(R.style.PdfPreviewTheme);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }
}
