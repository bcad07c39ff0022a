/*
 * Saves a note's image through the full-screen gallery into the device's media store and checks
 * the stored bytes and entry values. A red 40 by 30 PNG is written into the editor's image folder,
 * the page's image tap is played through EditorBridge, and the gallery the editor starts must hold
 * exactly that file's path. DevicePictures answers the media store insert, and the content
 * resolver shadow collects whatever the save writes to the returned entry, so those bytes can be
 * compared with the file. The permission explanation and the system request are answered by hand,
 * as Robolectric shows no system prompt.
 */
package com.seltafen.xiaoyin.view.edit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppSteps.start;
import static start.AppSteps.waitFor;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import app.util.FileUtils2;
import app.util.SettingsStore;

import com.seltafen.xiaoyin.base.dialog.MsgDialog;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.widget.media.ImageGalleryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/**
 * An image of a note full screen and saved: the page reports a tap on the note's image, the editor opens
 * the gallery on it, and its save button, once the storage permission is granted, writes the image into the
 * device's pictures (MediaStore, Pictures/xiaoyin/).
 */
@RunWith(RobolectricTestRunner.class)
public class ImageGalleryTest {

    /**
     * Returned by DevicePictures.insert and registered as an output stream, so bytes the save
     * writes to the new entry land in the test's buffer.
     */
    private static final Uri SAVED = Uri.parse("content://media/external/images/media/7");

    @Test
    public void tappedImageOpensFullScreenAndIsSavedToThePictures() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        User user = new User();
        user.setGuid("guid-1");
        SettingsStore.getInstance().saveUser(user);
        EditActivity edit = EditorSteps.newNote(EditorSteps.openHome("guid-1"));
        // The image the note holds, in the image folder as the editor stores it.
        File image = new File(FileUtils2.getImageDir(app), "note_gu0123456789.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        DevicePictures pictures = new DevicePictures();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, pictures);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        shadowOf(app.getContentResolver()).registerOutputStream(SAVED, saved);

        String src = "file://" + image.getPath();
        edit.binding.webView.getInterface().onImageClick(src, 0, src, true, false, false);
        waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        ImageGalleryActivity gallery = (ImageGalleryActivity) start(shadowOf(edit).getNextStartedActivity());
        assertArrayEquals(new String[]{image.getPath()}, gallery.paths);
        // The gallery opened this way keeps titleText hidden.
        assertEquals(View.GONE, gallery.binding.titleText.getVisibility());

        // subtitleText is the save button; its press first shows the app's explanation dialog
        // before any system request.
        gallery.binding.subtitleText.performClick();
        // The app explains the request; its "apply" asks the system, and the user allows.
        ((MsgDialog) ShadowDialog.getLatestDialog()).binding.timeText.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // Robolectric does not call back after a request, so the result is delivered directly with
        // the request's own code and permissions, all granted.
        gallery.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The save copies the file unchanged, so it is complete once the buffer holds as many
        // bytes as the file.
        waitFor(() -> saved.size() == image.length());

        assertArrayEquals(Files.readAllBytes(image.toPath()), saved.toByteArray());
        // Both values are read from what the save passed to insert: the name must start with
        // xiaoyin_ and the entry must go under Pictures/xiaoyin/.
        assertTrue(pictures.values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME).startsWith("xiaoyin_"));
        assertEquals("Pictures/xiaoyin/", pictures.values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
    }

    /** The device's media store as the save writes to it: it keeps the new entry's values. */
    public static class DevicePictures extends ContentProvider {
        /**
         * Values from the latest insert; null until the save inserts.
         */
        ContentValues values;

        /**
         * Returning true tells the framework the provider started.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            this.values = values;
            return SAVED;
        }

        /**
         * query, getType, delete and update do nothing here, as the test checks the save only
         * through insert and the output stream.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
