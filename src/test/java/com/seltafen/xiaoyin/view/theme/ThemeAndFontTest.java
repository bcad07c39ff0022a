/*
 * Exercises ThemeActivity1's theme and font tabs and HomeActivity's night-mode switch under
 * Robolectric, checking what each choice writes to SettingsStore and to the static current theme
 * and font. The theme and font tests sign a user in, wait for the lists to load, then click
 * entries first as a non-member, who is sent to VIPActivity, and then in a state where the choice
 * is stored. The font preview test inserts a note and lays out the preview list by hand to read
 * its split lines. The night-mode test flips the mode twice. Because ThemeUtils.currentTheme and
 * FontManager.currentFont are static, the teardown resets them as well as stopping BackendServer.
 */
package com.seltafen.xiaoyin.view.theme;

import static com.seltafen.xiaoyin.view.store.SignedInUser.clickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppSteps.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.AppDatabase;
import app.font.FontManager;
import app.util.SettingsStore;
import backend.BackendServer;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.model.Note;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.view.home.HomeActivity;
import com.seltafen.xiaoyin.view.store.SignedInUser;
import com.seltafen.xiaoyin.view.vip.VIPActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * From the screens Home opens: the theme and font tabs of ThemeActivity1 against the
 * backend stand-in's catalogue (synced by the app), and the night-mode switch of HomeActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeAndFontTest {

    /**
     * The static current theme and font would otherwise carry a choice made in one test into the
     * next test run in the same JVM.
     */
    @After
    public void stopServer() {
        BackendServer.stop();
        ThemeUtils.currentTheme = null;
        FontManager.currentFont = null;
    }

    /** A flagged theme sends a non-member to the VIP screen; a member's choice is stored. */
    @Test
    public void choosingAThemeStoresItForMembersOnly() throws Exception {
        User user = SignedInUser.start("13800000048", false);
        ThemeActivity1 activity = Robolectric.buildActivity(ThemeActivity1.class).setup().get();
        ThemeFragment page = activity.themeFragment;
        // The pager adapter fills asynchronously. With two themes, moving one page on from the
        // current item shows the second theme, whose caption is checked.
        assertTrue(waitFor(() -> page.pageAdapter.items.size() == 2));
        page.binding.viewPager.setCurrentItem(page.binding.viewPager.getCurrentItem() + 1);
        assertEquals("夜间", page.binding.captionText.getText().toString());
        // As a non-member the click starts VIPActivity, so the stored theme is still null.
        page.binding.titleText.performClick();
        assertEquals(VIPActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(SettingsStore.getInstance().getTheme());

        // The user is saved again with the VIP flag set and a fresh activity is built to repeat
        // the same page move. This time the click stores the theme, makes it current and finishes
        // the activity.
        user.setIsVip(1);
        SettingsStore.getInstance().saveUser(user);
        activity = Robolectric.buildActivity(ThemeActivity1.class).setup().get();
        ThemeFragment memberPage = activity.themeFragment;
        assertTrue(waitFor(() -> memberPage.pageAdapter.items.size() == 2));
        memberPage.binding.viewPager.setCurrentItem(memberPage.binding.viewPager.getCurrentItem() + 1);
        memberPage.binding.titleText.performClick();
        assertEquals("夜间", SettingsStore.getInstance().getTheme().getName());
        assertEquals("夜间", ThemeUtils.getCurrentTheme().getName());
        assertTrue(activity.isFinishing());
    }

    /** The font tab lists the selected fonts; a paid one needs VIP, a free one is applied. */
    @Test
    public void choosingTheDisplayFontAppliesIt() throws Exception {
        SignedInUser.start("13800000049", false);
        ThemeActivity1 activity = Robolectric.buildActivity(ThemeActivity1.class).setup().get();
        // The title click switches to the font tab. Its adapter is created later, so the wait
        // checks it for null before counting three fonts.
        activity.binding.titleText.performClick();
        FontFragment fonts = activity.fontFragment;
        assertTrue(waitFor(() -> fonts.adapter != null && fonts.adapter.getDataCount() == 3));

        // Row 2 leads to VIPActivity and stores no font. Row 1 is applied asynchronously, so the
        // wait polls for a stored font before checking its pinyin name, the current font and
        // selected position 1.
        clickRow(fonts.binding.recyclerView, 2, 0);
        assertEquals(VIPActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(SettingsStore.getInstance().getFont());

        clickRow(fonts.binding.recyclerView, 1, 0);
        assertTrue(waitFor(() -> SettingsStore.getInstance().getFont() != null));
        assertEquals("siyuansongti", SettingsStore.getInstance().getFont().getNamePinyin());
        assertEquals("siyuansongti", FontManager.getCurrentFont().getNamePinyin());
        assertEquals(1, fonts.adapter.getSelectedPosition());
    }

    /** The font tab's note preview splits a one-line summary over 12 characters at 12, losing none. */
    @Test
    public void fontPreviewKeepsTheThirteenthCharacterOfALongLine() throws Exception {
        User user = SignedInUser.start("13800000149", false);
        Note note = new Note();
        note.setLocalId("font-preview-note");
        note.setUserGuid(user.getGuid());
        // The summary is fourteen characters on one line. The preview puts the first twelve in
        // tv_title and the other two in tv_describe2, so 12 + 2 = 14 and none are dropped.
        note.setSummary("一二三四五六七八九十甲乙丙丁");
        note.setShowDate(System.currentTimeMillis());
        AppDatabase.getInstance().insert(note);
        ThemeActivity1 activity = Robolectric.buildActivity(ThemeActivity1.class).setup().get();
        activity.binding.titleText.performClick();
        // The font fragment and its binding appear after the tab switch, so both are polled for
        // before the nested recycler view is reached.
        assertTrue(waitFor(() -> activity.fontFragment != null && activity.fontFragment.binding != null));
        RecyclerView notes = activity.fontFragment.binding.fontList.binding.recyclerView;
        // The list is measured and laid out at 1080 by 1920 by hand so that row 0 is bound and
        // findViewHolderForAdapterPosition can return its holder.
        notes.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        notes.layout(0, 0, 1080, 1920);
        View row = notes.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("一二三四五六七八九十甲乙", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("丙丁", ((TextView) row.findViewById(R.id.tv_describe2)).getText().toString());
    }

    /** The drawer's night-mode item flips the stored mode and restarts Home. */
    @Test
    public void nightModeSwitchFlipsTheModeAndRestartsHome() throws Exception {
        // A bare user with only a guid is saved before Home is built. The test reads the current
        // mode rather than assuming one, so it holds whichever mode the store starts in.
        User user = new User();
        user.setGuid("guid-50");
        SettingsStore.getInstance().saveUser(user);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        boolean dark = ThemeUtils.isDarkMode();
        // A plain View carrying the night-mode id is passed straight to onClick. After the click,
        // the mode and the stored isPremiumAvailable flag both equal the flipped value, and Home
        // finishes and starts HomeActivity again.
        View item = new View(home);
        item.setId(R.id.tv_night_mode);
        home.onClick(item);
        assertEquals(!dark, ThemeUtils.isDarkMode());
        assertEquals(!dark, SettingsStore.getInstance().isPremiumAvailable());
        assertTrue(home.isFinishing());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // A second click flips the mode back, so the test leaves the mode as it found it.
        home.onClick(item);
        assertEquals(dark, ThemeUtils.isDarkMode());
    }
}
