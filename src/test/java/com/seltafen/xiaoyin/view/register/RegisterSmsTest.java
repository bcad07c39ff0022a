/*
 * Registers a phone account through RegisterActivity's own views. It first checks that the clear
 * button empties the phone field, then asks for a code and reads it with smsCode. It submits a
 * code that is sure to be wrong and expects the error string as a toast, with no user stored. It
 * then submits the right code and expects a stored user with this phone and HomeActivity started.
 * latestToastText is a private copy of the helper in LoginSessionTest.
 */
package com.seltafen.xiaoyin.view.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppSteps.smsCode;
import static start.AppSteps.waitFor;

import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import app.util.SettingsStore;
import backend.EmailCodeBackend;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.home.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Phone registration from RegisterActivity's own views against the SMS stand-in and the backend
 * stand-in: a wrong code takes the error branch (toast, no user), the right code registers the
 * user, stores it and opens HomeActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterSmsTest {

    private static final String PHONE = "13800138000";

    @Rule
    public final EmailCodeBackend backend = new EmailCodeBackend();

    @Test
    public void phoneRegistrationChecksTheSmsCode() throws Exception {
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class).setup();
        RegisterActivity activity = controller.get();
        activity.binding.frameContainer.performClick();
        activity.binding.textFourth.performClick();
        activity.binding.inputFourth.setText(PHONE);
        // imageSecond clears the phone field; the number is typed in again afterwards.
        activity.binding.imageSecond.performClick();
        assertEquals("clear empties the phone", "", activity.binding.inputFourth.getTextTrim());
        activity.binding.inputFourth.setText(PHONE);
        activity.binding.textThird.performClick();
        assertTrue("code sent", waitFor(() -> smsCode(PHONE) != null));

        // Chooses a code that differs from the real one: if the real code is "0000" it uses
        // "0001", otherwise "0000", e.g. real "4821" gives "0000".
        activity.binding.inputFirst.setText(smsCode(PHONE).equals("0000") ? "0001" : "0000");
        activity.binding.inputFifth.setText("secret123");
        activity.binding.textFifth.performClick();
        // The expected text comes from the string resource, not a literal.
        String error = activity.getString(R.string.register_check_verify_code_failure);
        assertTrue("wrong code shows an error", waitFor(() -> error.equals(latestToastText())));
        assertNull(SettingsStore.getInstance().getUser());

        // The same screen is reused, and the password is still in inputFifth.
        activity.binding.inputFirst.setText(smsCode(PHONE));
        activity.binding.textFifth.performClick();
        assertTrue("registered", waitFor(() -> SettingsStore.getInstance().getUser() != null));
        assertEquals(PHONE, SettingsStore.getInstance().getUser().getPhone());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        controller.destroy();
    }

    /**
     * Returns the text of R.id.toast_text in the latest toast, or null when none has been shown.
     */
    private static String latestToastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
    }

}
