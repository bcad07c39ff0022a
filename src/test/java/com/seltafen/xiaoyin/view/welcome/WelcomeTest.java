package com.seltafen.xiaoyin.view.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppSteps.start;
import static start.AppSteps.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import app.util.SettingsStore;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.login.LoginActivity;
import com.seltafen.xiaoyin.view.register.RegisterActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the first start: Splash opens Welcome with the agreement dialog; refusing goes through the
 * introduce dialog back to the agreement, accepting clears the first-use flag; then Welcome's entries open login
 * and register. While the flag is set, an entry asks for the agreement first and goes on once it is accepted.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

    /** The view the dialogs' listeners take as "disagree" (it is the one that proceeds). */
    private static final int PROCEED = R.id.theme;
    private static final int REFUSE = R.id.first_text;

    @Test
    public void agreementIsRefusedThenAcceptedAndEntriesOpen() throws Exception {
        WelcomeActivity welcome = firstStart();
        assertTrue(ShadowDialog.getLatestDialog() instanceof WelcomeProtocolDialog);
        click(REFUSE);
        assertTrue(ShadowDialog.getLatestDialog() instanceof IntroduceCancelProtocolDialog);
        click(PROCEED);
        assertTrue(ShadowDialog.getLatestDialog() instanceof WelcomeProtocolDialog);
        assertTrue(SettingsStore.getInstance().isOscFirstUsingV2());
        click(PROCEED);
        assertFalse(SettingsStore.getInstance().isOscFirstUsingV2());

        welcome.binding.labelTwo.performClick();
        assertEquals(LoginActivity.class.getName(), next(welcome));
        // A second entry within the fast-click guard's interval is dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        welcome.binding.labelThree.performClick();
        assertEquals(RegisterActivity.class.getName(), next(welcome));
    }

    @Test
    public void entryDuringFirstUseAsksForTheAgreementFirst() throws Exception {
        WelcomeActivity welcome = firstStart();
        ShadowDialog.getLatestDialog().dismiss();
        welcome.binding.labelThree.performClick();
        assertEquals(null, shadowOf(welcome).getNextStartedActivity());
        click(PROCEED);
        assertEquals(RegisterActivity.class.getName(), next(welcome));
        assertFalse(SettingsStore.getInstance().isOscFirstUsingV2());
    }

    private static WelcomeActivity firstStart() throws InterruptedException {
        Activity splash = start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        Intent[] welcome = new Intent[1];
        assertTrue(waitFor(() -> (welcome[0] = shadowOf(splash).getNextStartedActivity()) != null));
        return (WelcomeActivity) start(welcome[0]);
    }

    private static void click(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
    }

    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
