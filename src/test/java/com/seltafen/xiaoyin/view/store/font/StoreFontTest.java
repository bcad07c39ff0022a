/*
 * Tests StoreFontActivity, opened from PreferenceActivity's centre panel, against the
 * BackendServer that SignedInUser.start launches and stopServer stops. userFonts reads the user's
 * stored UserFont rows in ascending sort order. Each change is awaited with waitFor, because
 * storage and the adapter are updated asynchronously. After sync the user holds one font, and the
 * my-fonts list shows the stored fonts plus one last restore row.
 */
package com.seltafen.xiaoyin.view.store.font;

import static com.seltafen.xiaoyin.view.store.SignedInUser.clickRow;
import static com.seltafen.xiaoyin.view.store.SignedInUser.confirmDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppSteps.waitFor;

import android.content.Intent;

import app.cache.UserFontReader;
import app.data.StoredRows;
import app.font.FontManageFragment;
import app.font.FontStoreFragment;
import backend.BackendServer;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.model.UserFont;
import com.seltafen.xiaoyin.view.preference.PreferenceActivity;
import com.seltafen.xiaoyin.view.store.SignedInUser;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * PreferenceActivity's font panel opens StoreFontActivity; the store tab adds a
 * font to the member's list, the default tab reorders, deletes and restores the user's fonts
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreFontTest {

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    private static StoreFontActivity openFromPreferences() {
        PreferenceActivity preferences = Robolectric.buildActivity(PreferenceActivity.class).setup().get();
        // The centre panel is the font entry; the intent it records is used to build the store.
        preferences.findViewById(R.id.center_panel).performClick();
        Intent intent = shadowOf(preferences).getNextStartedActivity();
        return Robolectric.buildActivity(StoreFontActivity.class, intent).setup().get();
    }

    private static List<UserFont> userFonts(User user) {
        UserFontReader reader = new UserFontReader();
        reader.setOrderColumn("sort").setOrderDirection("ASC");
        return StoredRows.all(reader, "userGuid", user.getGuid());
    }

    /** Adds the free font "楷体" (id 3, catalogue position 2) from the store tab. */
    private static void addKaiti(StoreFontActivity activity, User user) throws Exception {
        // textOne switches to the store tab, whose catalogue lists three fonts.
        activity.binding.textOne.performClick();
        FontStoreFragment store = activity.fontListFragment;
        assertTrue(waitFor(() -> store.adapter.getDataCount() == 3));
        clickRow(store.binding.getRoot(), 2, R.id.content);
        // The synced user starts with one font, so two stored rows means the new font was added.
        assertTrue(waitFor(() -> userFonts(user).size() == 2));
    }

    /** A member adds a free font; a paid font is refused by the server's VIP check. */
    @Test
    public void storeAddsAFontToMyFonts() throws Exception {
        User user = SignedInUser.start("13800000051", true);
        StoreFontActivity activity = openFromPreferences();
        activity.binding.textOne.performClick();
        FontStoreFragment store = activity.fontListFragment;
        assertTrue(waitFor(() -> store.adapter.getDataCount() == 3));
        // The current toast count is kept so that the refusal can be detected as a new toast.
        int toasts = ShadowToast.shownToastCount();
        // The font at row 1 is refused, so the count of stored fonts stays at one.
        clickRow(store.binding.getRoot(), 1, R.id.content);
        assertTrue(waitFor(() -> ShadowToast.shownToastCount() > toasts));
        assertEquals(1, userFonts(user).size());

        addKaiti(activity, user);
        // The added font is stored second, with system id 3.
        assertEquals(3, userFonts(user).get(1).getSysFontId());
        activity.binding.textTwo.performClick();
        FontManageFragment mine = activity.userFontFragment;
        // Two fonts plus the restore row give three entries.
        assertTrue(waitFor(() -> mine.adapter.getDataCount() == 3));
    }

    /** Reorder is pushed as font order, delete removes a font, restore brings defaults back. */
    @Test
    public void myFontsReorderDeleteAndRestore() throws Exception {
        User user = SignedInUser.start("13800000052", true);
        StoreFontActivity activity = openFromPreferences();
        addKaiti(activity, user);
        activity.binding.textTwo.performClick();
        FontManageFragment mine = activity.userFontFragment;
        assertTrue(waitFor(() -> mine.adapter.getDataCount() == 3));

        // Moving, shifting and finishing the drag together mimic dragging the first font to
        // position 1; onDragFinished pushes the order.
        mine.onFontMoved(mine.adapter.getItem(0), 1, mine.adapter.getItems());
        mine.adapter.moveItem(0, 1);
        mine.onDragFinished();
        // The push is complete when font id 3 leads and both rows are stored with status 0.
        assertTrue(waitFor(() -> userFonts(user).get(0).getSysFontId() == 3 && userFonts(user).get(0).getStatus() == 0
                && userFonts(user).get(1).getStatus() == 0));

        // Deletes the font at row 0, which is id 3 after the move, leaving id 1.
        clickRow(mine.binding.getRoot(), 0, R.id.favorites_iv);
        confirmDialog();
        assertTrue(waitFor(() -> userFonts(user).size() == 1 && mine.adapter.getDataCount() == 2));
        assertEquals(1, userFonts(user).get(0).getSysFontId());

        clickRow(mine.binding.getRoot(), 0, R.id.favorites_iv);
        confirmDialog();
        // Deleting the last font leaves none stored, while the list still holds its restore row.
        assertTrue(waitFor(() -> userFonts(user).isEmpty()));
        // The restore row is the adapter's last position; restoring brings back font id 1, shown
        // as 1 + 1 rows.
        clickRow(mine.binding.getRoot(), mine.adapter.getItemCount() - 1, 0);
        confirmDialog();
        assertTrue(waitFor(() -> userFonts(user).size() == 1 && mine.adapter.getDataCount() == 2
                && userFonts(user).get(0).getSysFontId() == 1));
    }
}
