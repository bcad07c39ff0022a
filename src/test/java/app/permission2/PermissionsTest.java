/*
 * Each test runs a real screen's permission request under Robolectric. apply() taps through the
 * app's explanation dialog, and answer() plays the system's reply by calling
 * onRequestPermissionsResult with every permission granted or every one denied. A denial is
 * checked by the app-details settings intent the app starts next. A grant is checked by the camera
 * intent or by the picker fragment. The overlay test instead feeds a cancelled result to
 * BridgeActivity. Each test starts with a user saved in SettingsStore.
 */
package app.permission2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;

import app.util.SettingsStore;

import com.seltafen.xiaoyin.base.dialog.BaseDialog;
import com.seltafen.xiaoyin.base.dialog.MsgDialog;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.view.account.AccountActivity;
import com.seltafen.xiaoyin.widget.media.ImagePickerActivity;
import com.yanzhenjie.permission.bridge.BridgeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import developer.DeveloperOverlay;
import floatwindow.FloatWindow;

/**
 * The camera, media and overlay requests, answered by the system both ways, reach the app's granted and
 * denied branches.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {

    /**
     * Activities started from the application context, such as the picker and the overlay bridge,
     * are queued on this object's shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        User user = new User();
        user.setGuid("guid-1");
        SettingsStore.getInstance().saveUser(user);
    }

    @Test
    public void cameraDeniedOffersSettingsThenGrantedOpensTheCamera() {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();

        // First round: denied; the confirm button of the dialog that follows must open the app's
        // details settings.
        account.openCamera();
        apply();
        answer(account, false);
        ((BaseDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(account).getNextStartedActivity().getAction());

        // The settings intent was already taken off the queue, so the next started activity is the
        // camera capture.
        account.openCamera();
        apply();
        answer(account, true);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(account).getNextStartedActivity().getAction());
    }

    @Test
    public void mediaDeniedOffersSettingsAndGrantedShowsThePicker() {
        // startPicker only queues an intent on the application; the test builds the activity from
        // that intent.
        ImagePickerActivity.startPicker(app, uris -> { }, 1, false, false);
        Intent start = shadowOf(app).getNextStartedActivity();
        ImagePickerActivity denied = Robolectric.buildActivity(ImagePickerActivity.class, start).setup().get();
        apply();
        answer(denied, false);
        // The denial brings up a second explanation dialog, and the same button on it leads to the
        // settings page.
        apply();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(denied).getNextStartedActivity().getAction());

        ImagePickerActivity.startPicker(app, uris -> { }, 1, false, false);
        ImagePickerActivity granted = Robolectric.buildActivity(ImagePickerActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        apply();
        answer(granted, true);
        // The main looper is drained so the posted fragment transaction runs before frame_picker
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(granted.getSupportFragmentManager().findFragmentById(com.seltafen.xiaoyin.R.id.frame_picker));
    }

    @Test
    public void overlayDeniedInSystemSettingsLeavesTheOverlayOff() throws Exception {
        // The developer switch is turned on before init, and the test then waits for init to start
        // a BridgeActivity for the overlay request.
        SettingsStore.getInstance().saveBoolean("developer_enable", true);
        DeveloperOverlay.getInstance().init(app);

        Intent bridge = null;
        // The bridge intent is polled for up to 5 seconds (50 tries of 100 ms), as it is not on
        // the queue as soon as init returns.
        for (int i = 0; i < 50 && bridge == null; i++) {
            Thread.sleep(100);
            bridge = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the overlay request did not reach BridgeActivity", bridge);
        BridgeActivity activity = Robolectric.buildActivity(BridgeActivity.class, bridge).setup().get();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no overlay settings page was opened", settings);
        // RESULT_CANCELED with no data plays the user leaving the overlay settings page without
        // granting.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        // After the denial the bridge finishes and no window named "logo" exists.
        assertNull(FloatWindow.getWindow("logo"));
    }

    /** Taps the app's "apply" on its explanation dialog (the view that runs the dialog's negative listener). */
    private static void apply() {
        ((MsgDialog) ShadowDialog.getLatestDialog()).binding.timeText.performClick();
    }

    /** The system's answer to the request the activity just made. */
    private void answer(Activity activity, boolean grant) {
        // The answer uses the request code of the last request the activity made, so apply() must
        // already have let that request through.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // One result per requested permission; a request for two permissions gets two GRANTED or
        // two DENIED entries.
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (grant) {
            // On a grant the shadow application also holds the permissions, so later permission
            // checks agree with the results passed in.
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }
}
