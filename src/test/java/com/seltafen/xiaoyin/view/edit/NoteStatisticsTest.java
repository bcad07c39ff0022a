package com.seltafen.xiaoyin.view.edit;

import static com.seltafen.xiaoyin.view.edit.EditorSteps.newNote;
import static com.seltafen.xiaoyin.view.edit.EditorSteps.openHome;
import static com.seltafen.xiaoyin.view.edit.EditorSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppSteps.waitFor;

import android.os.Looper;

import app.util.SettingsStore;

import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.view.home.HomeActivity;
import com.seltafen.xiaoyin.view.home.count.CountFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Writing statistics from notes written in the editor: a VIP writes two notes, taking a while over each, and
 * Home's statistics tab counts their text and editing time.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteStatisticsTest {

    @Test
    public void statisticsTabCountsTheWrittenNotes() {
        User user = new User();
        user.setGuid("guid-1");
        user.setIsVip(1);
        SettingsStore.getInstance().saveUser(user);
        HomeActivity home = openHome("guid-1");
        EditActivity first = newNote(home);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        type(first, "Day one", "<p>Sunny day</p>", "Sunny day");
        EditActivity second = newNote(home);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        type(second, "Day two", "<p>Rain</p>", "Rain");

        home.binding.menuFrameOne.performClick();
        CountFragment count = home.countFragment;
        waitFor(() -> count.datas.size() == 1);
        assertEquals("Sunny day".length() + "Rain".length(), count.datas.get(0).getTextCount());
        // The app counts whole seconds of the shared clock; under load it may move on by a second between the edits.
        int duration = count.datas.get(0).getDuration();
        assertTrue(String.valueOf(duration), duration == 120 || duration == 121);
    }
}
