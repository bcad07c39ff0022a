/*
 * Drives About, WebActivity, the personal-data screens and Feedback as a signed-in user, who is
 * saved before each test. A screen is started through its static start helper or by a click. The
 * recorded intent is then built into a live activity, by open() or by Robolectric.buildActivity
 * with that intent. The tests check both the intents sent and what the opened screens show, and
 * that each screen's back icon finishes it.
 */
package com.seltafen.xiaoyin.view.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import app.util.SettingsStore;

import com.seltafen.xiaoyin.base.dialog.WxMsgDialog;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.view.WebActivity;
import com.seltafen.xiaoyin.view.setting.PersonalDetailActivity;
import com.seltafen.xiaoyin.view.setting.PersonalListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * About's rows open customer service, the profile page, the policy and terms pages and the ICP
 * record; WebActivity loads the page it is given under its title and goes back; a personal-data entry shows the
 * user's own value; the feedback screen goes back.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutAndPagesTest {

    /**
     * Screens started through a static start(app) helper are recorded on this application's
     * shadow, not on an activity's, so open() reads them from here.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        User user = new User();
        user.setGuid("guid-1");
        user.setNickname("tester");
        // The phone number feeds the masked value checked on the personal detail screen.
        user.setPhone("13812345678");
        SettingsStore.getInstance().saveUser(user);
    }

    @Test
    public void aboutRowsOpenTheirPages() {
        AboutActivity.start(app);
        AboutActivity about = (AboutActivity) open();
        about.binding.item1.performClick();
        // item1 opens the customer-service dialog, which is then the latest dialog shown.
        WxMsgDialog service = (WxMsgDialog) ShadowDialog.getLatestDialog();
        service.binding.dateText.performClick();
        // Runs the main looper so the toast posted by the click is shown before its text is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("当前版本不支持唤起微信客服", ((android.widget.TextView) ShadowToast.getLatestToast().getView()
                .findViewById(com.seltafen.xiaoyin.R.id.toast_text)).getText().toString());

        about.binding.item2.performClick();
        // item2 and myInfoTv send an intent whose data is the page address, while item4 passes its
        // page as the "url" extra.
        assertTrue(shadowOf(about).getNextStartedActivity().getDataString().startsWith("https://www.xiaohongshu.com/"));
        about.binding.myInfoTv.performClick();
        assertEquals("https://beian.miit.gov.cn", shadowOf(about).getNextStartedActivity().getDataString());
        about.binding.item4.performClick();
        assertEquals("http://www.developer.example/terms_xy.html", shadowOf(about).getNextStartedActivity().getStringExtra("url"));
        about.binding.item3.performClick();
        // item3's intent is built into a live WebActivity, so its title and its WebView's last
        // loaded URL can be checked.
        WebActivity web = (WebActivity) Robolectric.buildActivity(WebActivity.class,
                shadowOf(about).getNextStartedActivity()).setup().get();
        assertEquals("隐私政策", web.binding.titleText.getText().toString());
        assertEquals("http://www.developer.example/policy_xy.html", shadowOf(web.webView).getLastLoadedUrl());
        web.binding.icon.performClick();
        assertTrue(web.isFinishing());
        about.binding.icon.performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void personalEntryShowsOwnDataAndFeedbackGoesBack() {
        PersonalListActivity.start(app);
        PersonalListActivity list = (PersonalListActivity) open();
        list.binding.row3.performClick();
        PersonalDetailActivity detail = (PersonalDetailActivity) Robolectric.buildActivity(PersonalDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("手机号", detail.binding.textFive.getText().toString());
        // The shown value keeps the first three and last four digits and masks the rest:
        // 13812345678 becomes 138****5678.
        assertEquals("138****5678", detail.binding.textTwo.getText().toString());
        detail.binding.badge.performClick();
        assertTrue(detail.isFinishing());

        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        feedback.binding.iconImage.performClick();
        assertTrue(feedback.isFinishing());
    }

    /**
     * Takes the next activity started from the application, loads its class by the component's
     * name and runs it through create, start and resume with that intent. An unknown class fails
     * the test.
     */
    private Activity open() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
