/*
 * Drives a photo from the device's media listing through the picker, its preview and the crop
 * screen into the editor's page, starting each next activity by hand through Robolectric shadows.
 * The setup runs every step up to the crop screen's intent, which both tests then start: one turns
 * and completes the crop and reads the inserted file back, the other rebuilds the screen for a new
 * configuration. The source image is 64 by 48, wider than tall, so a result taller than wide shows
 * the quarter turn was applied.
 */
package com.seltafen.xiaoyin.view.edit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppSteps.start;
import static start.AppSteps.waitFor;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.SettingsStore;

import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.widget.media.ImageEditActivity;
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
import java.time.Duration;

/**
 * A picked photo cropped before it goes into the note: the picker's preview opens the crop screen on its
 * edit button, the screen shows the photo, the user turns it a quarter to the left and completes the crop, and the
 * cropped picture, upright now, is the one the editor inserts into the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageCropTest {

    /**
     * Kept between setup and tests: the editor receives the final insertImage call, the preview
     * receives the crop screen's result, and the intent starts the crop screen.
     */
    private EditActivity edit;
    private ImagePreviewActivity preview;
    private Intent cropIntent;

    /** The user picks the photo for the note and presses the preview's edit button. */
    @Before
    public void openCropOnAPickedPhoto() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User user = new User();
        user.setGuid("guid-1");
        SettingsStore.getInstance().saveUser(user);
        // The photo's path is what the registered DeviceImages provider is built with, so the
        // picker's media listing can reach this file.
        File photo = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "wide.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new EditImagesTest.DeviceImages(photo.getPath()));
        // Granted before the picker starts, so the permission is already held when it loads its
        // grid.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        edit = EditorSteps.newNote(EditorSteps.openHome("guid-1"));
        edit.binding.moreImage.performClick();
        ((EditMoreInfoDialog) ShadowDialog.getLatestDialog()).binding.statsLayout.performClick();
        ImagePickerActivity picker = (ImagePickerActivity) start(shadowOf(edit).getNextStartedActivity());
        // The grid is the fragment's root view; two items means the listing has loaded, and
        // position 1 is tapped only after a manual layout so its view holder exists.
        waitFor(() -> picker.fragment != null && picker.fragment.getView() != null
                && ((RecyclerView) picker.fragment.getView()).getAdapter().getItemCount() == 2);
        RecyclerView grid = (RecyclerView) picker.fragment.getView();
        EditorSteps.layout(grid);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        preview = (ImagePreviewActivity) start(shadowOf(picker).getNextStartedActivity());

        // The badge is the preview's edit button; the intent it starts is kept, not started, so
        // each test can start the crop screen its own way.
        preview.binding.badge.performClick();
        cropIntent = shadowOf(preview).getNextStartedActivity();
    }

    @Test
    public void rotatedAndCroppedPhotoReachesTheNote() throws Exception {
        ImageEditActivity crop = (ImageEditActivity) start(cropIntent);
        // The photo is the crop view's first child; its drawable appears only once loading has
        // finished, so waitFor's result is asserted.
        assertTrue("the crop screen shows the photo", waitFor(() -> ((ImageView) crop.binding.cropImage.getChildAt(0)).getDrawable() != null));
        // Lets work the crop screen posts to the main looper run before the next tap, so the turn
        // and the completion each act on a settled screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // imageTwo turns the photo a quarter to the left; textTwo then completes the crop and must
        // finish the screen.
        crop.binding.imageTwo.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        crop.binding.textTwo.performClick();
        assertTrue(crop.isFinishing());
        // Robolectric does not route results between activities, so the crop screen's code and
        // intent are delivered to the preview by hand; the preview must then finish, handing the
        // picture on to the editor.
        shadowOf(preview).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertTrue(preview.isFinishing());

        waitFor(() -> String.valueOf(shadowOf(edit.binding.webView).getLastEvaluatedJavascript()).startsWith("javascript:insertImage("));
        String js = shadowOf(edit.binding.webView).getLastEvaluatedJavascript();
        // The script has the form javascript:insertImage("<path>"); so the path is what remains
        // after removing the 24-character prefix and the three closing characters ");.
        Bitmap inserted = BitmapFactory.decodeFile(js.substring("javascript:insertImage(\"".length(), js.length() - 3));
        // A 64 by 48 photo turned a quarter is taller than wide, while an unturned one would not
        // be.
        assertTrue("upright: " + inserted.getWidth() + "x" + inserted.getHeight(), inserted.getHeight() > inserted.getWidth());
    }

    @Test
    public void cropScreenRebuiltForANewConfigurationStillShowsThePhoto() {
        // setup runs create, start and resume; recreate then destroys the screen and builds a new
        // one from the same intent, as a configuration change does, and the new instance must
        // neither finish nor lose the photo.
        ActivityController<ImageEditActivity> crop = Robolectric.buildActivity(ImageEditActivity.class, cropIntent).setup();
        crop.recreate();
        assertFalse(crop.get().isFinishing());
        assertTrue(waitFor(() -> ((ImageView) crop.get().binding.cropImage.getChildAt(0)).getDrawable() != null));
    }
}
