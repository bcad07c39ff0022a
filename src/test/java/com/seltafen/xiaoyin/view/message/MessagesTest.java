/*
 * Seeds two notices through MessagesHook before the test, then registers a phone account through
 * the presenter. It launches the app as the launcher would, follows splash to Home and waits for
 * Home's unread badge. It then opens the message entry, reads the list from MessageActivity's
 * first fragment, clicks a link row and an event row, and deletes a notice by long press. Finally
 * it tears the message screen down and waits for the badge to clear. position() maps a notice id
 * to its adapter row, since the row order is the app's own, and notice() builds the JSON the hook
 * serves.
 */
package com.seltafen.xiaoyin.view.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppSteps.start;
import static start.AppSteps.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.notification.NotificationFragment;
import backend.EmailCodeBackend;
import backend.MessagesHook;

import com.google.gson.JsonObject;
import com.seltafen.xiaoyin.base.dialog.MsgDialog;
import com.seltafen.xiaoyin.view.WebActivity;
import com.seltafen.xiaoyin.view.home.HomeActivity;
import com.seltafen.xiaoyin.view.register.RegisterActivity;
import com.seltafen.xiaoyin.view.store.SignedInUser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * A new user's notices (the welcome notice, a notice to everyone, a link notice and an event notice) are
 * listed from Home's message entry; listing marks them read, which clears Home's unread badge; a link notice opens
 * WebActivity with its url, an event notice opens MessageEventActivity whose button opens the event's page; a long
 * press deletes a notice on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Rule
    public final EmailCodeBackend backend = new EmailCodeBackend();

    @Before
    public void addNotices() throws Exception {
        // Id 7 is type 2, with a url and an empty activityJson; id 8 is type 3, and its
        // activityJson carries button text, buttonType 2 and a runValue url different from the
        // notice's own url.
        MessagesHook.add("notifications", notice(7, 2, "活动", "https://example.com/a.html", ""));
        MessagesHook.add("notifications", notice(8, 3, "事件", "https://example.com/e.html",
                "{\"buttonText\":\"去看看\",\"buttonType\":2,\"runValue\":\"https://example.com/run.html\"}"));
    }

    @Test
    public void noticesAreReadOpenedAndDeleted() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Registers through the presenter directly, skipping the form; the register screen
        // finishing marks success.
        register.presenter.registerWithPhone("13800138001", "secret123", "");
        assertTrue("registered", waitFor(register::isFinishing));
        // Starts the app's launch intent, so the app goes through splash, which hands on to Home.
        Activity splash = start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        HomeActivity home = (HomeActivity) start(shadowOf(splash).getNextStartedActivity());
        // "4" covers the two notices seeded here plus the two the list shows below.
        assertTrue("badge", waitFor(() -> "4".equals(home.binding.textThree.getText().toString())));

        // btn_message is found by resource name through getIdentifier.
        home.findViewById(home.getResources().getIdentifier("btn_message", "id", home.getPackageName())).performClick();
        // MessageActivity is built from the intent Home recorded, so it gets Home's extras.
        ActivityController<MessageActivity> messages = Robolectric.buildActivity(MessageActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        NotificationFragment list = (NotificationFragment) messages.get().getSupportFragmentManager()
                .getFragments().get(0);
        assertTrue("listed", waitFor(() -> list.adapter.getItems().size() == 4));

        // Rows are located by notice id, because the list's order is the app's own.
        SignedInUser.clickRow(list.recyclerView, position(list, 7), 0);
        Intent web = shadowOf(messages.get()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The link row starts WebActivity and passes its url as the "url" extra.
        assertEquals("https://example.com/a.html", web.getStringExtra("url"));

        SignedInUser.clickRow(list.recyclerView, position(list, 8), 0);
        MessageEventActivity event = (MessageEventActivity) start(shadowOf(messages.get()).getNextStartedActivity());
        // titleText is the event screen's button, shown because activityJson carries a button.
        assertEquals(View.VISIBLE, event.binding.titleText.getVisibility());
        event.binding.titleText.performClick();
        // The button opens runValue, not the notice's own url (e.html).
        assertEquals("https://example.com/run.html", shadowOf(event).getNextStartedActivity().getStringExtra("url"));

        // Id 1 is one of the two notices not seeded here.
        int pos = position(list, 1);
        list.recyclerView.findViewHolderForAdapterPosition(pos).itemView.performLongClick();
        ((MsgDialog) ShadowDialog.getLatestDialog()).binding.timeText.performClick();
        // The count drops from 4 to 3 once the server delete has been applied to the list.
        assertTrue("deleted", waitFor(() -> list.adapter.getItems().size() == 3));

        // Pausing, stopping and destroying MessageActivity hands control back to Home, and only
        // then is the badge expected to go.
        messages.pause().stop().destroy();
        assertTrue("badge cleared", waitFor(() -> home.binding.textThree.getVisibility() == View.GONE));
    }

    /**
     * A linear search over the adapter's items; the AssertionError names the missing id, where
     * returning -1 would fail later and less clearly.
     */
    private static int position(NotificationFragment list, int id) {
        for (int i = 0; i < list.adapter.getItems().size(); i++) {
            if (list.adapter.getItems().get(i).getId() == id) {
                return i;
            }
        }
        throw new AssertionError("no notice " + id);
    }

    private static JsonObject notice(int id, int type, String title, String url, String activityJson) {
        JsonObject n = new JsonObject();
        n.addProperty("id", id);
        n.addProperty("type", type);
        n.addProperty("title", title);
        n.addProperty("content", title + "内容");
        // A fixed millisecond base plus the id gives each notice its own date, e.g. id 8 gives
        // 1700000000008.
        n.addProperty("createDate", 1700000000000L + id);
        n.addProperty("url", url);
        n.addProperty("activityJson", activityJson);
        return n;
    }
}
