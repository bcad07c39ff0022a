/*
 * Tests image handling in the editor of user guid-1, who is not a VIP. Before each test, a 400 by
 * 300 blue PNG is written into the app's pictures folder and DeviceImages is registered as the
 * MediaStore provider, so the picker lists that one file; READ_MEDIA_IMAGES is granted and a new
 * note is opened from Home. pickIn plays the user's part in ImagePickerActivity and
 * ImagePreviewActivity. Results are read from LocalMedia rows, from files in FileUtils2's image
 * folder, from the note the presenter holds and from the last JavaScript the editor's WebView
 * evaluated.
 */
package com.seltafen.xiaoyin.view.edit;

import static app.data.StoredRows.storedNote;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppSteps.start;
import static start.AppSteps.waitFor;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.data.AppDatabase;
import app.data.StoredRows;
import app.util.FileUtils2;
import app.util.SettingsStore;

import com.seltafen.xiaoyin.model.LocalMedia;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.view.home.HomeActivity;
import com.seltafen.xiaoyin.widget.media.ImagePickerActivity;
import com.seltafen.xiaoyin.widget.media.ImagePreviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Images in the editor of a non-VIP user: a photo picked from the device's images through the more sheet is
 * compressed into the image folder, recorded for upload and inserted into the page; the header's title image is
 * set the same way through ReplaceTitleImageDialog; with the free allowance used up the VIP screen opens instead.
 */
@RunWith(RobolectricTestRunner.class)
public class EditImagesTest {

    private Application app;
    /**
     * The PNG that every pick selects; DeviceImages reports its path.
     */
    private File photo;
    private EditActivity edit;

    @Before
    public void openEditorWithAPhotoOnTheDevice() throws IOException {
        app = RuntimeEnvironment.getApplication();
        User user = new User();
        user.setGuid("guid-1");
        SettingsStore.getInstance().saveUser(user);
        photo = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "walk.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // For PNG the quality argument has no effect, since the format is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registered under MediaStore.AUTHORITY, DeviceImages answers every MediaStore query with
        // its single row.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new DeviceImages(photo.getPath()));
        // Granted so the picker may read the device's images.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        HomeActivity home = EditorSteps.openHome("guid-1");
        edit = EditorSteps.newNote(home);
    }

    @Test
    public void pickedPhotoIsStoredRecordedAndInserted() {
        // statsLayout in the more sheet is the add-image entry; it starts ImagePickerActivity,
        // which pickThePhoto builds from the started intent.
        edit.binding.moreImage.performClick();
        ((EditMoreInfoDialog) ShadowDialog.getLatestDialog()).binding.statsLayout.performClick();
        pickThePhoto();
        // The insert reaches the page through evaluated JavaScript. The shadow keeps the last
        // script, and String.valueOf turns null into text so startsWith does not throw before any
        // script has run.
        waitFor(() -> String.valueOf(shadowOf(edit.binding.webView).getLastEvaluatedJavascript()).startsWith("javascript:insertImage("));

        // The pick is recorded as a LocalMedia row whose localDiaryId is the note's localId.
        LocalMedia media = StoredRows.find(LocalMedia.class, "localDiaryId", edit.presenter.note.getLocalId());
        assertNotNull(media);
        assertTrue(media.getName().startsWith("note_gu"));
        File stored = new File(FileUtils2.getImageDir(app) + media.getName());
        assertTrue(stored.isFile());
        // The size is kept in whole thousands of bytes, rounded down by integer division: a
        // 23456-byte file gives 23.
        assertEquals((int) stored.length() / 1000, media.getSize());
        // The script passes the full path of the stored copy in the image folder, in double
        // quotes, not the path of the original photo.
        assertEquals("javascript:insertImage(\"" + stored.getPath() + "\");",
                shadowOf(edit.binding.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void albumPhotoBecomesTheTitleImage() {
        edit.binding.coverImage.performClick();
        // labelTwo is the sheet's album entry; labelThree cancels.
        ((ReplaceTitleImageDialog) ShadowDialog.getLatestDialog()).binding.labelTwo.performClick();
        pickThePhoto();
        // A LocalMedia row with fileType 0 holds the title image, so its appearance shows the pick
        // has been handled.
        waitFor(() -> AppDatabase.getInstance().count(LocalMedia.class, "fileType=0") > 0);

        String name = edit.presenter.note.getTitleImageUrl();
        // Title images are named starting with title_gu, where images in the note body start with
        // note_gu.
        assertTrue(name.startsWith("title_gu"));
        assertTrue(new File(FileUtils2.getImageDir(app) + name).isFile());
        assertEquals(1, AppDatabase.getInstance().count(LocalMedia.class, "name=? and fileType=0", name));
        String localId = edit.presenter.note.getLocalId();
        // Saving through the page keeps the title image name on the stored note row.
        EditorSteps.type(edit, "Day one", "<p>Sunny</p>", "Sunny");
        assertEquals(name, storedNote(localId).getTitleImageUrl());
    }

    @Test
    public void usedUpAllowanceOpensTheVipScreen() {
        // The page reports the two images the note already holds, a non-VIP's limit per note.
        edit.binding.webView.getInterface().onImageChange(2, "a.jpg,b.jpg");
        // The image count is updated through that call, so it is waited for before the more sheet
        // checks it.
        waitFor(() -> edit.binding.webView.getImageCount() == 2);
        edit.binding.moreImage.performClick();
        ((EditMoreInfoDialog) ShadowDialog.getLatestDialog()).binding.statsLayout.performClick();

        // With the allowance used, the same entry starts VIPActivity with payFrom 3 instead of the
        // picker.
        android.content.Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals("com.seltafen.xiaoyin.view.vip.VIPActivity", next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("payFrom", 0));
    }

    @Test
    public void photoPickedAfterThePickerIsRebuiltIsInserted() {
        edit.binding.moreImage.performClick();
        ((EditMoreInfoDialog) ShadowDialog.getLatestDialog()).binding.statsLayout.performClick();
        ActivityController<ImagePickerActivity> picker = Robolectric.buildActivity(ImagePickerActivity.class,
                shadowOf(edit).getNextStartedActivity()).setup();
        // recreate() destroys and rebuilds the picker, as on a configuration change; a pick made
        // afterwards must still reach the editor.
        picker.recreate();
        pickIn(picker.get());
        assertTrue(waitFor(() -> String.valueOf(shadowOf(edit.binding.webView).getLastEvaluatedJavascript()).startsWith("javascript:insertImage(")));
    }

    private void pickThePhoto() {
        pickIn((ImagePickerActivity) start(shadowOf(edit).getNextStartedActivity()));
    }

    /** In the picker the user taps the photo in the grid, then the preview's complete button. */
    private void pickIn(ImagePickerActivity picker) {
        // The grid must first hold two items; the photo is the one tapped, at position 1.
        waitFor(() -> picker.fragment != null && picker.fragment.getView() != null
                && ((RecyclerView) picker.fragment.getView()).getAdapter().getItemCount() == 2);
        RecyclerView grid = (RecyclerView) picker.fragment.getView();
        // Laid out at 720 by 1280 so view holders exist for the tap.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 1280);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Tapping a photo starts ImagePreviewActivity, built here from the picker's started
        // intent.
        ImagePreviewActivity preview = (ImagePreviewActivity) start(shadowOf(picker).getNextStartedActivity());
        // labelText is the complete button; the preview finishes once it has handed the pick on.
        preview.binding.labelText.performClick();
        assertTrue(preview.isFinishing());
    }

    /** The device's media store as the picker reads it: one image, at the given path. */
    public static class DeviceImages extends ContentProvider {
        /**
         * Set at construction; every query returns it.
         */
        private final String path;

        DeviceImages(String path) {
            this.path = path;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Projection, selection, arguments and order are all ignored: the cursor always has
            // one row with only the DATA column, holding the file path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is typed image/png, matching the file written before each test.
            return "image/png";
        }

        /**
         * Writes are not supported: insert returns null, and delete and update report 0 rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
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
