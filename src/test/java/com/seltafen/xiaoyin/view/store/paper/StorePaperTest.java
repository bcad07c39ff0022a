/*
 * Drives the paper store end to end under Robolectric. Each test signs a user in through
 * SignedInUser.start, opens the settings screen and taps its paper panel to reach
 * StorePaperActivity, then acts on one of its fragments. The tests learn that an add or delete has
 * finished by polling the count of saved UserPager rows with waitFor. The first test works on the
 * group list: it previews a tile in PagerPreDialog, adds the group, then taps a group that leads
 * to VIPActivity. The second deletes one paper and then its whole group from the user's
 * collection. BackendServer is stopped after every test.
 */
package com.seltafen.xiaoyin.view.store.paper;

import static com.seltafen.xiaoyin.view.store.SignedInUser.clickRow;
import static com.seltafen.xiaoyin.view.store.SignedInUser.confirmDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppSteps.waitFor;

import android.content.Intent;
import android.view.View;

import app.data.AppDatabase;
import app.model.util.UserHolder;
import backend.BackendServer;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.model.UserPager;
import com.seltafen.xiaoyin.view.preference.PreferenceActivity;
import com.seltafen.xiaoyin.view.store.SignedInUser;
import com.seltafen.xiaoyin.view.vip.VIPActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * PreferenceActivity's paper panel opens StorePaperActivity; a paper tab previews
 * and adds a paper group, the default page removes papers from the user's collection, against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StorePaperTest {

    /**
     * Runs after every test, passed or failed, so the server does not stay running into the next
     * test.
     */
    @After
    public void stopServer() {
        BackendServer.stop();
    }

    /**
     * Reaches the store the way a user does. The bottom panel click on a set-up PreferenceActivity
     * records a started intent, and that same intent, with whatever extras the panel put on it,
     * builds and sets up StorePaperActivity.
     */
    private static StorePaperActivity openFromPreferences() {
        PreferenceActivity preferences = Robolectric.buildActivity(PreferenceActivity.class).setup().get();
        preferences.findViewById(R.id.bottom_panel).performClick();
        Intent intent = shadowOf(preferences).getNextStartedActivity();
        return Robolectric.buildActivity(StorePaperActivity.class, intent).setup().get();
    }

    /**
     * Counts the UserPager rows saved for the current user's guid; the tests poll this to see when
     * an add or delete has been written locally.
     */
    private static long userPapers() {
        return AppDatabase.getInstance().count(UserPager.class, "userGuid=?", UserHolder.getCurrentGuid());
    }

    /**
     * Finds a group's adapter position by exact name match over every loaded item, so the tests do
     * not depend on the order the groups arrive in. A missing name fails the test with that name
     * as the message.
     */
    private static int groupNamed(PaperListFragment list, String name) {
        for (int i = 0; i < list.pagerAdapter.getDataCount(); i++) {
            if (name.equals(list.pagerAdapter.getItem(i).getName())) {
                return i;
            }
        }
        throw new AssertionError(name);
    }

    /** Preview a group and add it from the preview; a VIP group is refused by the server. */
    @Test
    public void paperStorePreviewsAndAddsAGroup() throws Exception {
        SignedInUser.start("13800000055", true);
        StorePaperActivity activity = openFromPreferences();
        // The subtitle click brings up the group list held as fragmentOne. Its groups load
        // asynchronously, hence the wait for three rows.
        activity.binding.subtitleText.performClick();
        PaperListFragment list = activity.fragmentOne;
        assertTrue(waitFor(() -> list.pagerAdapter.getDataCount() == 3));
        // The user starts with two saved papers, so the add below shows as the count going from 2
        // to 3.
        assertEquals(2, userPapers());

        int warm = groupNamed(list, "暖色");
        clickRow(list.binding.getRoot(), warm, R.id.paper_list);
        // After clickRow on that row, the row's PagerListView is fetched from the view holder at
        // the same position. Clicking its first tile opens PagerPreDialog, which is read back as
        // the latest dialog.
        PagerListView tiles = list.binding.getRoot().findViewHolderForAdapterPosition(warm).itemView.findViewById(R.id.paper_list);
        tiles.getChildAt(0).performClick();
        PagerPreDialog preview = (PagerPreDialog) ShadowDialog.getLatestDialog();
        // The preview subtitle joins the group name and the tile name with a middle dot.
        assertEquals("暖色·杏黄", preview.binding.subtitleText.getText().toString());
        preview.binding.icon.performClick();
        // The icon click adds the group, and the add counts as done only once the saved count
        // reaches 3.
        assertTrue(waitFor(() -> userPapers() == 3));

        // Tapping the more area of the other named group starts VIPActivity after a wait instead
        // of adding anything. The count staying at 3 confirms nothing was saved.
        clickRow(list.binding.getRoot(), groupNamed(list, "夜色"), R.id.ll_more);
        assertTrue(waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        assertEquals(VIPActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, userPapers());
    }

    /** Remove one paper, then the rest of its group; the empty view shows. */
    @Test
    public void removingPapersFromMyCollection() throws Exception {
        SignedInUser.start("13800000056", false);
        // The store's default fragment is the user's own collection, loaded as one group row that
        // holds two papers.
        PagerManagerActivity mine = openFromPreferences().defaultFragment;
        assertTrue(waitFor(() -> mine.adapter.getDataCount() == 1));
        assertEquals(2, mine.adapter.getItem(0).getPagerList().size());

        // After clickRow on row 0's grid, the first grid child's delete view is clicked and
        // confirmDialog accepts the confirmation. Both the database count and the adapter's paper
        // list then drop from 2 to 1.
        clickRow(mine.binding.listView, 0, R.id.paper_grid_view);
        PagerGridView grid = mine.binding.listView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.paper_grid_view);
        ((PagerItemManagerView) grid.getChildAt(0)).deleteView.performClick();
        confirmDialog();
        assertTrue(waitFor(() -> userPapers() == 1));
        assertEquals(1, mine.adapter.getItem(0).getPagerList().size());

        // Clicking the row's title removes what is left of the group. The wait needs both the
        // saved count and the adapter's row count at zero before the empty view textOne is checked
        // as visible.
        clickRow(mine.binding.listView, 0, R.id.ll_title);
        confirmDialog();
        assertTrue(waitFor(() -> userPapers() == 0 && mine.adapter.getDataCount() == 0));
        assertEquals(View.VISIBLE, mine.binding.textOne.getVisibility());
    }
}
