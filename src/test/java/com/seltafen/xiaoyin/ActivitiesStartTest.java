/*
 * Asks the package manager for the app's own activities and builds each one through setup and
 * destroy under Robolectric. Before that, it stores a signed-in user and prepares the inputs two
 * screens need. Failures are collected rather than thrown, so one run reports every screen that
 * fails, each named with its root cause.
 */
package com.seltafen.xiaoyin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import app.util.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.seltafen.xiaoyin.model.PDF;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.view.export.PdfPreviewActivity;
import com.seltafen.xiaoyin.widget.media.ImagePreviewActivity;
import com.seltafen.xiaoyin.widget.media.PickerOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every Activity the manifest declares starts, binds its layout and comes to the front, for a signed-in user (most
 * screens are reachable only then).
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesStartTest {

    @Test
    public void everyManifestActivityStarts() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        ActivityInfo[] activities = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // A user saved in SettingsStore is what counts as signed in for every screen built below.
        User user = new User();
        user.setGuid("guid-1");
        user.setNickname("tester");
        SettingsStore.getInstance().saveUser(user);
        // ImagePreviewActivity gets its picker options through a static field. Since the loop
        // builds it with a plain Intent, the one path set here is what it has to show.
        PickerOptions options = new PickerOptions();
        options.setPaths(new ArrayList<>(Collections.singletonList("/sdcard/a.jpg")));
        ImagePreviewActivity.options = options;
        PDF pdf = new PDF();
        pdf.setName("notes.pdf");
        pdf.setPath(new File(context.getFilesDir(), "notes.pdf").getPath());
        // PdfPreviewActivity's own start method builds its Intent with the PDF extras. The shadow
        // application then hands that started Intent back, so the loop can reuse it.
        PdfPreviewActivity.start(context, pdf);
        Intent pdfIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : activities) {
            Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
            try {
                // Every activity except the PDF preview gets a bare Intent that only names its
                // class.
                Intent intent = type == PdfPreviewActivity.class ? pdfIntent : new Intent(context, type);
                Robolectric.buildActivity(type, intent).setup().destroy();
            } catch (Throwable e) {
                // A failure inside setup can arrive wrapped in other exceptions. Walking getCause
                // down to the last one gives the message that actually explains the failure.
                Throwable root = e;
                while (root.getCause() != null) {
                    root = root.getCause();
                }
                failed.add(info.name + ": " + root);
                e.printStackTrace();
            }
        }
        // The assertion message lists each failing activity on its own line, so a single run shows
        // all of them.
        assertEquals(String.join("\n", failed), 0, failed.size());
    }
}
