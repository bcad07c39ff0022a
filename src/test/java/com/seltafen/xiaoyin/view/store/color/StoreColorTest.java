/*
 * Tests StoreColorActivity, opened from PreferenceActivity's right panel, against the
 * BackendServer that SignedInUser.start launches and stopServer stops after each test. The checks
 * read the user's stored UserIxraNex rows through userColors and poll with waitFor, because the
 * screens update storage asynchronously. Rows are clicked with SignedInUser.clickRow, and
 * confirmations go through confirmDialog.
 */
package com.seltafen.xiaoyin.view.store.color;

import static com.seltafen.xiaoyin.view.store.SignedInUser.clickRow;
import static com.seltafen.xiaoyin.view.store.SignedInUser.confirmDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppSteps.waitFor;

import android.content.Intent;

import api.textcolor.TextColorFragment;
import app.cache.UserIxraNexReader;
import app.data.AppDatabase;
import app.data.StoredRows;
import app.util.SettingsStore;
import backend.BackendServer;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.model.UserIxraNex;
import com.seltafen.xiaoyin.view.preference.PreferenceActivity;
import com.seltafen.xiaoyin.view.store.SignedInUser;
import com.seltafen.xiaoyin.view.vip.VIPActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * PreferenceActivity's colour panel opens StoreColorActivity; the mixed and single
 * tabs add or replace the member's text colours, the default tab reorders, deletes and restores
 * them, all against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreColorTest {

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    private static StoreColorActivity openFromPreferences() {
        PreferenceActivity preferences = Robolectric.buildActivity(PreferenceActivity.class).setup().get();
        // The right panel is the colour entry; the intent it records is used to build the store.
        preferences.findViewById(R.id.right_panel).performClick();
        Intent intent = shadowOf(preferences).getNextStartedActivity();
        return Robolectric.buildActivity(StoreColorActivity.class, intent).setup().get();
    }

    /**
     * Returns the user's stored colour hex values in ascending sort order, upper-cased so that
     * lists compare without regard to case.
     */
    private static List<String> userColors(User user) {
        UserIxraNexReader reader = new UserIxraNexReader();
        reader.setOrderColumn("sort").setOrderDirection("ASC");
        List<String> hex = new ArrayList<>();
        for (UserIxraNex color : StoredRows.all(reader, "userGuid", user.getGuid())) {
            hex.add(color.getColorHex().toUpperCase());
        }
        return hex;
    }

    /** Add a mixed palette; a VIP palette is refused by the server; replace swaps all colours. */
    @Test
    public void colourStoreAddsAndReplacesPalettes() throws Exception {
        // The user is a member, so the first mixed palette can be added.
        User user = SignedInUser.start("13800000053", true);
        StoreColorActivity activity = openFromPreferences();
        // priceText switches to the mixed tab.
        activity.binding.priceText.performClick();
        ColorListFragment mixed = activity.mixFragment;
        assertTrue(waitFor(() -> mixed.adapter.getDataCount() == 2));
        // Adding the first palette stores its five colours for the user.
        clickRow(mixed.binding.getRoot(), 0, R.id.llFirst);
        assertTrue(waitFor(() -> userColors(user).size() == 5));

        // The second palette is refused even though the stored user was marked vip locally, and
        // the screen then starts VIPActivity.
        clickRow(mixed.binding.getRoot(), 1, R.id.llFirst);
        // peek leaves the intent in place while waiting, so the next line can still read it.
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals(VIPActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // countText switches to the single tab.
        activity.binding.countText.performClick();
        ColorListFragment single = activity.singleFragment;
        assertTrue(waitFor(() -> single.adapter.getDataCount() == 2));
        clickRow(single.binding.getRoot(), 1, R.id.llSecond);
        ReplaceColorDialog dialog = (ReplaceColorDialog) ShadowDialog.getLatestDialog();
        // labelThree closes the dialog without a change, so five colours remain.
        dialog.binding.labelThree.performClick();
        assertEquals(5, userColors(user).size());
        clickRow(single.binding.getRoot(), 1, R.id.llSecond);
        // labelTwo replaces every stored colour with the palette's five, in the order checked
        // below.
        dialog.binding.labelTwo.performClick();
        assertTrue(waitFor(() -> userColors(user).equals(List.of("E76F51", "EE8959", "F4A261", "F8C291", "FBE3D0"))));
        TextColorFragment mine = activity.manageFragment;
        // The list shows one row more than the stored colours (5 + 1); the extra last row is the
        // restore entry.
        assertTrue(waitFor(() -> mine.adapter.getDataCount() == 6));
    }

    /** My colours: reorder is pushed, delete clears the default colour it held, restore. */
    @Test
    public void myColoursReorderDeleteAndRestore() throws Exception {
        // A non-member after sync has three default colours, shown as 3 + 1 rows.
        User user = SignedInUser.start("13800000054", false);
        StoreColorActivity activity = openFromPreferences();
        TextColorFragment mine = activity.manageFragment;
        assertTrue(waitFor(() -> mine.adapter.getDataCount() == 4));
        assertEquals(List.of("333333", "E84A5F", "2A9D8F"), userColors(user));

        // Swapping, moving and saving together mimic a drag of the first colour to position 1.
        mine.swapColors(mine.adapter.getItem(0), 1, mine.adapter.getItems());
        mine.adapter.moveItem(0, 1);
        mine.saveSortOrderInBackground();
        // The push is complete when the order is swapped and no stored row has a status other than
        // '0'.
        assertTrue(waitFor(() -> userColors(user).equals(List.of("E84A5F", "333333", "2A9D8F"))
                && AppDatabase.getInstance().count(UserIxraNex.class, "userGuid=? and status!='0'", user.getGuid()) == 0));

        // Makes the colour now at row 0 the default, so deleting it has to clear the setting.
        SettingsStore.getInstance().setEditDefaultTextColor("E84A5F");
        clickRow(mine.binding.getRoot(), 0, R.id.ivDelete);
        confirmDialog();
        // One colour is deleted: 2 stored, shown as 2 + 1 rows.
        assertTrue(waitFor(() -> userColors(user).size() == 2 && mine.adapter.getDataCount() == 3));
        assertEquals("", SettingsStore.getInstance().getEditDefaultTextColor());

        // The last row is the restore entry; confirming it brings back the three defaults.
        clickRow(mine.binding.getRoot(), mine.adapter.getItemCount() - 1, 0);
        confirmDialog();
        assertTrue(waitFor(() -> userColors(user).size() == 3 && mine.adapter.getDataCount() == 4));
    }
}
