/*
 * Copies the editor's HTML, CSS, SVG, image and font assets into the app's font and image
 * directories on internal storage. startInstall runs installAssets on a new thread, guarded by the
 * installing flag. installAssets writes text files through writeFile, copies binary assets through
 * copyAsset, builds xy_font.css from buildFontCss and passes the editor script through AesCipher
 * before writing it. The emitter is signalled only after every step has run; an exception thrown
 * along the way, such as a failed copyAsset, reaches the observer as an error instead, and each of
 * the observer's callbacks clears the flag.
 */
package app.setup;

import android.content.Context;
import android.text.TextUtils;

import app.font.FontManager;
import app.cache.FontQuery;
import app.data.AppDatabase;
import app.util.AesCipher;
import app.util.FileUtils2;
import app.util.FileUtils;
import app.util.Streams;

import com.seltafen.xiaoyin.app.XYApplication;
import com.seltafen.xiaoyin.model.Font;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

/**
 * 文件编辑器资源安装工具类
 * 处理HTML编辑器、字体、图片等资源的安装和配置
 */
public final class EditorAssetInstaller {

    /**
     * Set by startInstall and cleared by any of its callbacks. While it is true, further
     * startInstall calls return at once without installing.
     */
    public static boolean installing = false;

    /**
     * 复制assets资源文件到指定路径
     * 
     * @param context    上下文
     * @param assetName  assets中的文件名
     * @param targetPath 目标路径
     */
    public static void copyAsset(Context context, String assetName, String targetPath) {
        // Both streams start as null so the catch and finally blocks can close whichever of them
        // was opened before a failure.
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        FileUtils.prepareFile(targetPath);
        try {
            inputStream = context.getAssets().open(assetName);
            fileOutputStream = new FileOutputStream(targetPath);
            // Copies in chunks of up to 1444 bytes; read returns -1 at the end of the asset, and
            // only the count actually read is written, so a short final chunk adds no stale bytes
            // from the buffer.
            byte[] b = new byte[1444];
            while (true) {
                int len = inputStream.read(b);
                if (len == -1) {
                    break;
                }
                fileOutputStream.write(b, 0, len);
            }
        } catch (Exception e) {
            // Failures are printed, any partly written target is removed, and the failure is
            // rethrown so the caller is told.
            e.printStackTrace();
            // The streams are closed before the delete so the file is no longer held open; the
            // finally block then calls close again on the way out.
            Streams.close(fileOutputStream, inputStream);
            new File(targetPath).delete();
            throw new RuntimeException(e);
        } finally {
            Streams.close(fileOutputStream, inputStream);
        }
    }


    /**
     * 生成字体CSS文件内容
     * 根据数据库中的字体信息生成对应的CSS样式
     * 
     * @return CSS格式的字体定义
     */
    public static String buildFontCss() {
        // Any exception while querying or formatting yields "", which installAssets handles the
        // same way as having no fonts.
        try {
            String str = "";
            FontQuery query = new FontQuery();
            List<Font> fonts = AppDatabase.getInstance().queryList(query);
            // A null or empty list returns "" early, so the default font is added only when at
            // least one stored font exists.
            if (fonts == null || fonts.size() == 0) {
                return str;
            }

            // 添加默认字体
            fonts.add(0, FontManager.createDefaultFont());
            StringBuilder sb = new StringBuilder();

            // 为每个启用的字体生成CSS规则
            for (Font font : fonts) {
                // Only fonts whose enable flag is exactly 1 get a rule; any other value skips the
                // font, including the default one.
                if (font.getIsEnable() != 1) {
                    continue;
                }
                // Example: an enabled font with pinyin name kaiti, no WebView file name and
                // regular file kaiti.ttf produces "@font-face {\n\tfont-family:kaiti;\nsrc:
                // url('kaiti.ttf');\n}\n".
                sb.append("@font-face {\n");
                sb.append("\tfont-family:").append(font.getNamePinyin()).append(";\n");
                if (TextUtils.isEmpty(font.getWebviewFontName())) {
                    // 如果没有WebView专用字体，使用常规字体
                    sb.append(String.format("src: url('%s');\n}", font.getRegularFontName()));
                } else {
                    // 使用WebView专用字体
                    sb.append(String.format("src: url('%s');\n}", font.getWebviewFontName()));
                }
                sb.append("\n");
            }

            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 安装编辑器所有资源
     * 包括HTML、CSS、JavaScript文件和字体文件
     * 
     * @param e RxJava发射器
     */
    public static void installAssets(ObservableEmitter e) {
        // 创建字体存储目录
        String folderPath = XYApplication.getInstance().getFilesDir()
                + "/font/";

        // mkdirs also creates any missing parent directories, so later writes into folderPath have
        // a directory to go to.
        File folder = new File(folderPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        // 复制编辑器资源文件到内部存储
        writeFile(folderPath + "xy_edit_light.html", FileUtils.readAsset(XYApplication.getInstance(), "xy_edit_light.html"));
        writeFile(folderPath + "xy_edit_night.html", FileUtils.readAsset(XYApplication.getInstance(), "xy_edit_night.html"));
        writeFile(folderPath + "xy_edit.css", FileUtils.readAsset(XYApplication.getInstance(), "xy_edit.css"));
        writeFile(folderPath + "xy_detail.html", FileUtils.readAsset(XYApplication.getInstance(), "xy_detail.html"));
        writeFile(folderPath + "xy_detail.css", FileUtils.readAsset(XYApplication.getInstance(), "xy_detail.css"));
        writeFile(folderPath + "xy_detail.js", FileUtils.readAsset(XYApplication.getInstance(), "xy_detail.js"));


        // The SVG icons are copied byte for byte through copyAsset, while the HTML, CSS and JS
        // above are read with readAsset and written as UTF-8 text by writeFile.
        copyAsset(XYApplication.getInstance(), "ic_checkbox_check.svg",
                folderPath + "ic_checkbox_check.svg");

        copyAsset(XYApplication.getInstance(), "line_oblique.svg",
                folderPath + "line_oblique.svg");

        copyAsset(XYApplication.getInstance(), "ic_img_error.svg",
                folderPath + "ic_img_error.svg");


        // 字体CSS文件，无字体数据时使用assets中的默认样式
        String fontCss = buildFontCss();
        // The generated CSS is used when at least one font is stored and the query succeeded;
        // otherwise the bundled xy_font.css is written, so xy_font.css is written in both cases.
        if (!TextUtils.isEmpty(fontCss)) {
            writeFile(folderPath + "xy_font.css", fontCss);
        } else {
            writeFile(folderPath + "xy_font.css", FileUtils.readAsset(XYApplication.getInstance(), "xy_font.css"));
        }


        // 处理编辑器JavaScript后写入xy_edit.js
        String editJsContent = FileUtils.readAsset(XYApplication.getInstance(), "xy_editor.js");
        // The asset content is passed through AesCipher.decryptString, and that result, not the
        // raw asset, is what gets written as xy_edit.js.
        String encryptEditAes = AesCipher.decryptString(editJsContent);
        writeFile(folderPath + "xy_edit.js", encryptEditAes);

        // 复制默认图片资源到图片目录
        String pathImg = FileUtils2.getImageDir(XYApplication.getInstance());
        // The title image is copied on every install and overwrites any existing copy.
        copyAsset(XYApplication.getInstance(), "title_6990eebba8b7edd937290f70c7ee0bf480.png",
                pathImg + "title_6990eebba8b7edd937290f70c7ee0bf480.png");
        // One check on the first note image decides for the whole group, so when that file is
        // found none of the default images inside the block are copied.
        if (!FileUtils2.isFileExists("note_69a4756d7680a8fe9a0dc8a2158fb887d5.png")) {
            copyAsset(XYApplication.getInstance(), "note_69a4756d7680a8fe9a0dc8a2158fb887d5.png",
                    pathImg + "note_69a4756d7680a8fe9a0dc8a2158fb887d5.png");
            copyAsset(XYApplication.getInstance(), "note_69fb6d6d769d500559f851daa89a50b375.png",
                    pathImg + "note_69fb6d6d769d500559f851daa89a50b375.png");
            copyAsset(XYApplication.getInstance(), "note_69e9037c156ebf6bee5a0d8d6c7156f665.png",
                    pathImg + "note_69e9037c156ebf6bee5a0d8d6c7156f665.png");
            copyAsset(XYApplication.getInstance(), "note_695b5496e0e6d009b05fbe726f20c28b70.png",
                    pathImg + "note_695b5496e0e6d009b05fbe726f20c28b70.png");
            copyAsset(XYApplication.getInstance(), "note_699811ebdab26f666cfca717a9d2a5aaa4.png",
                    pathImg + "note_699811ebdab26f666cfca717a9d2a5aaa4.png");
            copyAsset(XYApplication.getInstance(), "note_694f7662390663fa39fa99e15866cb0726.png",
                    pathImg + "note_694f7662390663fa39fa99e15866cb0726.png");
            copyAsset(XYApplication.getInstance(), "note_690b8fe730fb4fc6978cd7d00bdd6f9e41.png",
                    pathImg + "note_690b8fe730fb4fc6978cd7d00bdd6f9e41.png");
            copyAsset(XYApplication.getInstance(), "note_697e8ed8fdd7c33c6a9b44f0ed9fa442fa.png",
                    pathImg + "note_697e8ed8fdd7c33c6a9b44f0ed9fa442fa.png");
            copyAsset(XYApplication.getInstance(), "note_69f93db2dcce192676bc63d73ebb8fc691.png",
                    pathImg + "note_69f93db2dcce192676bc63d73ebb8fc691.png");
            copyAsset(XYApplication.getInstance(), "title_6990eebba8b7edd937290f70c7ee0bf480.png",
                    pathImg + "title_6990eebba8b7edd937290f70c7ee0bf480.png");
        }

        //复制默认字体图片到项目图片目录
        copyAsset(XYApplication.getInstance(), FontManager.createDefaultFont().getPreviewImage(),
                pathImg + FontManager.createDefaultFont().getPreviewImage());

        // 复制默认字体文件
        if (!FontManager.fileExists("SourceHanSerifCN-Regular.otf")) {
            // The default font file is copied into the font directory only when FontManager
            // reports it missing, so an existing copy is kept.
            String fontDir = FileUtils2.getFontDir(XYApplication.getInstance());
            copyAsset(XYApplication.getInstance(), "SourceHanSerifCN-Regular.otf", fontDir + "SourceHanSerifCN-Regular.otf");

        }

        // 通知安装完成
        e.onNext("");
        // onNext already clears the installing flag in startInstall's observer before onComplete
        // arrives; if any step above throws, neither is reached and onError runs instead.
        e.onComplete();
    }

    /**
     * 写入文本文件内容
     * 
     * @param path    文件路径
     * @param content 文件内容
     */
    public static void writeFile(String path, String content) {
        File targetFile = null;
        FileOutputStream fos = null;
        FileUtils.prepareFile(path);
        try {
            targetFile = new File(path);
            if (!targetFile.exists()) {
                targetFile.createNewFile();
            }
            // Opening the stream truncates an existing file, so the new content replaces the old
            // content completely.
            fos = new FileOutputStream(targetFile);
            // A null content throws NullPointerException here, which is not an IOException and so
            // passes up to the caller after the finally block runs.
            fos.write(content.getBytes(StandardCharsets.UTF_8));

        } catch (IOException ex) {
            // An IOException is printed and not rethrown, so installAssets goes on with the
            // remaining files.
            ex.printStackTrace();
        } finally {
            Streams.close(fos);
        }
    }


    /**
     * 异步安装编辑器所有资源
     * 在后台线程执行资源安装，避免阻塞UI
     */
    public static void startInstall() {
        // While an install is running, a second call returns at once without starting another one.
        if (installing) {
            return;
        }
        installing = true;

        // Each call that gets past the guard starts a new thread for installAssets and subscribes
        // at once.
        Observable.<String>create(e -> installAssets(e))
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        // The flag is cleared on the first event, so it is already false once
                        // installAssets has emitted, before onComplete.
                        setInstalling(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clearing the flag on error lets a later startInstall try again after a
                        // failed copy.
                        setInstalling(false);
                    }

                    @Override
                    public void onComplete() {
                        setInstalling(false);
                    }
                });
    }

    public static boolean setInstalling(boolean b) {
        installing = b;
        return b;
    }
}
