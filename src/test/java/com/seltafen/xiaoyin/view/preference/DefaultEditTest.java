/*
 * Signs a user in with SignedInUser.start and opens PreferenceActivity. Its left panel leads to
 * DefaultEditActivity, where the test taps the style controls and a colour row. It then reads the
 * stored defaults back from SettingsStore and checks the spans on the preview TextView. A reset
 * control is expected to put every default back. BackendServer is stopped after the test.
 */
package com.seltafen.xiaoyin.view.preference;

import static com.seltafen.xiaoyin.view.store.SignedInUser.clickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.SettingsStore;
import backend.BackendServer;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.store.SignedInUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * PreferenceActivity's left panel opens DefaultEditActivity; its style buttons and the
 * user's colour list set the stored defaults and the preview shows them; reset clears them.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultEditTest {

    @After
    public void stopServer() {
        // Stops the server after each test, so the next test can start its own.
        BackendServer.stop();
    }

    @Test
    public void defaultEditingPreferencesAreStoredAndPreviewed() throws Exception {
        SignedInUser.start("13800000057", false);
        PreferenceActivity preferences = Robolectric.buildActivity(PreferenceActivity.class).setup().get();
        preferences.findViewById(R.id.left_panel).performClick();
        Intent intent = shadowOf(preferences).getNextStartedActivity();
        // DefaultEditActivity is built from the intent the left panel started, so it gets that
        // intent's extras.
        DefaultEditActivity activity = Robolectric.buildActivity(DefaultEditActivity.class, intent).setup().get();
        SettingsStore settings = SettingsStore.getInstance();

        // Taps title_frame, three image buttons and the colour row at position 2; the assertions
        // below check the combined result, not which tap set which value.
        activity.findViewById(R.id.title_frame).performClick();
        activity.findViewById(R.id.image12).performClick();
        activity.findViewById(R.id.image8).performClick();
        activity.findViewById(R.id.image6).performClick();
        clickRow(activity.findViewById(R.id.list_view), 2, 0);
        assertTrue(settings.isEditDefaultBold());
        assertEquals(1, settings.getEditDefaultAlign());
        assertFalse("lists exclude each other", settings.isEditDefaultTodo());
        assertTrue(settings.isEditDefaultOrder());
        // The colour is stored as hex without a leading '#'; it is upper-cased before comparing,
        // so letter case does not matter.
        assertEquals("E84A5F", settings.getEditDefaultTextColor().toUpperCase());
        Spanned preview = (Spanned) ((TextView) activity.findViewById(R.id.text32)).getText();
        assertEquals(Typeface.BOLD, preview.getSpans(0, preview.length(), StyleSpan.class)[0].getStyle());
        // ForegroundColorSpan holds ARGB, so stored E84A5F appears with full alpha as 0xFFE84A5F.
        assertEquals(0xFFE84A5F, preview.getSpans(0, preview.length(), ForegroundColorSpan.class)[0].getForegroundColor());

        // icon22 resets the defaults: flags off, align 0, colour empty.
        activity.findViewById(R.id.icon22).performClick();
        assertFalse(settings.isEditDefaultBold());
        assertFalse(settings.isEditDefaultOrder());
        assertEquals(0, settings.getEditDefaultAlign());
        assertEquals("", settings.getEditDefaultTextColor());
    }
}
