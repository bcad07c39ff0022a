package app.note.edit;

import android.os.Build;
import android.text.TextUtils;

import app.util.FileUtils2;
import app.util.FileUtils;
import app.util.Md5Utils;

import com.seltafen.xiaoyin.app.XYApplication;
import com.seltafen.xiaoyin.model.User;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import top.zibin.luban.Luban;

/**
 * Image compression helpers built on {@link top.zibin.luban.Luban}.
 * Compressed copies are written to a destination directory under generated names.
 */
public final class ImageCompressUtils {

    /**
     * Compresses the given images and copies them into the destination directory.
     * On API 29+ a single "crop.jpg" is copied first and compressed in place;
     * other images on API 29+ go through a temporary copy in the app's files directory.
     *
     * @param user          current user, whose guid prefixes the generated names
     * @param destDir       destination directory
     * @param sourceImages  paths of the images to compress
     * @param prefix        prefix of the generated file names
     * @return paths of the compressed copies, or {@code null}
     */
    public static String[] compressImages(User user, String destDir,
                                          String[] sourceImages, String prefix) {

        // Null and empty input both give null, as toArray does for an empty result, so callers
        // test for null rather than length.
        if (sourceImages == null || sourceImages.length == 0) {
            return null;
        }

        // From API 29 on, Luban is only ever given a copy (destPath or a file under tempDir),
        // never the input path itself.
        if (Build.VERSION.SDK_INT >= 29) {
            if (sourceImages.length == 1
                    && !TextUtils.isEmpty(FileUtils2.getFileName(sourceImages[0]))
                    && FileUtils2.getFileName(sourceImages[0]).equalsIgnoreCase("crop.jpg")) {
                // The user's guid must have at least two characters, or substring throws.
                String guidPrefix = user.getGuid().substring(0, 2);
                String source = sourceImages[0];
                // When the character is absent, lastIndexOf gives -1, so the whole path is hashed;
                // the timestamp varies the name between calls.
                String hash = Md5Utils.md5(source.substring(source.lastIndexOf("\uff0f") + 1)
                        + System.currentTimeMillis());
                // Example: prefix "img_", guid "ab…", source ".../crop.jpg" gives "img_ab" + hash
                // + ".jpg". A path without "." throws here, outside the try.
                String fileName = prefix + guidPrefix + hash + source.substring(source.lastIndexOf("."));
                // destDir is joined without a separator, so it must end with one.
                String destPath = destDir + fileName;
                // The copy is compressed rather than the original, and the result then replaces
                // the copy at the same path.
                FileUtils.copyFile(sourceImages[0], destPath);
                try {
                    List<File> compressed = Luban
                            .with(XYApplication.getInstance())
                            .ignoreBy(0)
                            .load(destPath)
                            .putGear(1)
                            .get();
                    // replace the uncompressed copy with the compressed file
                    FileUtils.deleteDirectory(destPath);
                    FileUtils.copyFile(compressed.get(0).getPath(), destPath);
                    return new String[]{destPath};
                } catch (Exception e) {
                    e.printStackTrace();
                    // destPath is returned even when compression fails.
                    return new String[]{destPath};
                }
            }
            return compressImagesToCache(user, destDir, sourceImages, prefix);
        }

        List<String> compressedPaths = new ArrayList<>();
        // One try around the whole loop: the first failure stops the remaining images and only
        // earlier results are returned.
        try {
            for (String source : sourceImages) {
                String fileName = prefix
                        + user.getGuid().substring(0, 2)
                        + Md5Utils.md5(source.substring(source.lastIndexOf("\uff0f") + 1)
                                + System.currentTimeMillis())
                        + source.substring(source.lastIndexOf("."));
                String destPath = destDir + fileName;

                List<File> compressed = Luban
                        .with(XYApplication.getInstance())
                        .ignoreBy(0)
                        .load(source)
                        .putGear(1)
                        .get();

                FileUtils.copyFile(compressed.get(0).getPath(), destPath);
                compressedPaths.add(destPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Gives null when no image succeeded.
        return toArray(compressedPaths);
    }

    /**
     * Copies the images into a temporary directory in the app's files directory,
     * compresses them into the destination directory and deletes the temporary directory.
     * An image that fails to compress is copied uncompressed into the destination directory.
     */
    public static String[] compressImagesToCache(User user, String destDir,
                                                 String[] sourceImages, String prefix) {
        if (sourceImages == null || sourceImages.length == 0) {
            return null;
        }

        // The trailing slash matters because generated names are appended directly.
        String tempDir = String.format("%s%s", XYApplication.getInstance().getFilesDir(),
                "/xy_image_compress/");
        File tempDirFile = new File(tempDir);
        if (!tempDirFile.exists()) {
            tempDirFile.mkdirs();
        }

        List<String> intermediatePaths = new ArrayList<>();
        for (String source : sourceImages) {
            // Two random names per image: one for the pre-compressed file, one for the copy
            // carrying the extension read back from it.
            String baseName = tempDir + UUID.randomUUID().toString() + ".jpg";
            FileUtils.compressImage(XYApplication.getInstance(), source, baseName);

            String ext = FileUtils.getExtension(baseName);
            String normalizedName = tempDir + UUID.randomUUID().toString() + "." + ext;
            FileUtils.copyFile(baseName, normalizedName);
            intermediatePaths.add(tempDir + FileUtils2.getFileName(normalizedName));
        }

        List<String> finalPaths = new ArrayList<>();
        for (String tempFile : intermediatePaths) {
            // A try per image: a failure records an uncompressed copy in destDir and the loop goes on,
            // so the result keeps input order and length.
            try {
                String fileName = prefix
                        + user.getGuid().substring(0, 2)
                        + Md5Utils.md5(tempFile.substring(tempFile.lastIndexOf("\uff0f") + 1)
                                + System.currentTimeMillis())
                        + tempFile.substring(tempFile.lastIndexOf("."));
                String destPath = destDir + fileName;

                List<File> compressed = Luban
                        .with(XYApplication.getInstance())
                        .ignoreBy(0)
                        .load(tempFile)
                        .putGear(1)
                        .get();
                FileUtils.copyFile(compressed.get(0).getPath(), destPath);
                finalPaths.add(destPath);
            } catch (Exception e) {
                e.printStackTrace();
                String fallbackPath = destDir + FileUtils2.getFileName(tempFile);
                FileUtils.copyFile(tempFile, fallbackPath);
                finalPaths.add(fallbackPath);
            }
        }

        // Must follow the loop, which reads every intermediate file; everything under tempDir is
        // removed here.
        FileUtils.deleteDirectory(tempDir);
        return toArray(finalPaths);
    }

    /**
     * Returns null for a null or empty list, never an empty array.
     */
    public static String[] toArray(List<String> list) {
        if (list == null) return null;
        int size = list.size();
        if (size == 0) return null;

        String[] arr = new String[size];
        int i = 0;
        for (String item : list) {
            arr[i++] = item;
        }
        return arr;
    }
}
