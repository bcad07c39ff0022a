/*
 * Checks navigation from SettingActivity, PersonalListActivity and PreferenceActivity under
 * Robolectric. Each screen is started through its own start method on the application, then built
 * from the intent that call recorded. Every row click is checked by reading the next intent the
 * screen started. getNextStartedActivity removes the intent it returns, so each check sees only
 * the intent from its own click.
 */
package com.seltafen.xiaoyin.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import app.util.SettingsStore;

import com.seltafen.xiaoyin.base.dialog.WxMsgDialog;
import com.seltafen.xiaoyin.model.User;
import com.seltafen.xiaoyin.view.WebActivity;
import com.seltafen.xiaoyin.view.account.AccountActivity;
import com.seltafen.xiaoyin.view.feedback.AboutActivity;
import com.seltafen.xiaoyin.view.preference.DefaultEditActivity;
import com.seltafen.xiaoyin.view.preference.PreferenceActivity;
import com.seltafen.xiaoyin.view.store.color.StoreColorActivity;
import com.seltafen.xiaoyin.view.store.font.StoreFontActivity;
import com.seltafen.xiaoyin.view.store.paper.StorePaperActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings and preferences hubs, opened as the home drawer opens them, reach every row's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingHubsTest {

    /**
     * Its shadow holds the intents the static start methods record, which open reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Stores a signed-in user with a phone number before each test.
     */
    @Before
    public void signIn() {
        User user = new User();
        user.setGuid("guid-1");
        user.setNickname("tester");
        user.setPhone("13812345678");
        SettingsStore.getInstance().saveUser(user);
    }

    @Test
    public void settingRowsOpenTheirScreens() {
        // Records the start intent, which open then builds the activity from.
        SettingActivity.start(app);
        SettingActivity setting = open(SettingActivity.class);

        assertOpens(setting, setting.binding.drawableLinear1, AccountActivity.class.getName());
        assertOpens(setting, setting.binding.drawableLinear3, AboutActivity.class.getName());
        assertOpens(setting, setting.binding.drawableLinear4, WebActivity.class.getName());
        assertOpens(setting, setting.binding.drawableLinear5, PersonalListActivity.class.getName());
        setting.binding.drawableLinear6.performClick();
        // Instead of opening an app screen, this row starts a market link whose id is the app's
        // package name.
        assertEquals("market://details?id=com.seltafen.xiaoyin",
                shadowOf(setting).getNextStartedActivity().getDataString());
        // This row shows a dialog rather than starting an activity.
        setting.binding.drawableLinear2.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof WxMsgDialog);
        // imageView acts as the back button and finishes the screen.
        setting.binding.imageView.performClick();
        assertTrue(setting.isFinishing());
    }

    @Test
    public void personalListRowsOpenTheirDetails() {
        PersonalListActivity.start(app);
        PersonalListActivity list = open(PersonalListActivity.class);
        // rows and names are paired by index, so row i has to open the detail whose PersonalInfo
        // name is names[i]; reordering either array breaks the pairing.
        View[] rows = {list.binding.row1, list.binding.row2, list.binding.row3, list.binding.row4,
                list.binding.row5, list.binding.row6, list.binding.row7, list.binding.row8};
        String[] names = {"头像", "昵称", "手机号", "邮箱号", "微信", "QQ", "操作系统和应用程序版本", "设备参数及系统信息"};
        for (int i = 0; i < rows.length; i++) {
            rows[i].performClick();
            Intent detail = shadowOf(list).getNextStartedActivity();
            // Each detail intent carries its row's PersonalInfo as the serializable "info" extra.
            assertEquals(names[i], ((PersonalInfo) detail.getSerializableExtra("info")).getName());
        }
        list.binding.image.performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void preferenceRowsOpenTheirScreens() {
        PreferenceActivity.start(app);
        PreferenceActivity preference = open(PreferenceActivity.class);
        // The panels are looked up by id under the content root, not through a binding.
        View root = preference.findViewById(android.R.id.content);

        // The four panels open the default-edit, font, colour and paper screens in turn.
        assertOpens(preference, root.findViewById(com.seltafen.xiaoyin.R.id.left_panel), DefaultEditActivity.class.getName());
        assertOpens(preference, root.findViewById(com.seltafen.xiaoyin.R.id.center_panel), StoreFontActivity.class.getName());
        assertOpens(preference, root.findViewById(com.seltafen.xiaoyin.R.id.right_panel), StoreColorActivity.class.getName());
        assertOpens(preference, root.findViewById(com.seltafen.xiaoyin.R.id.bottom_panel), StorePaperActivity.class.getName());
        root.findViewById(com.seltafen.xiaoyin.R.id.icon).performClick();
        assertTrue(preference.isFinishing());
    }

    /**
     * Reads and removes the application's next started intent, so each start call can be opened
     * only once.
     */
    private <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static void assertOpens(Activity from, View row, String screen) {
        row.performClick();
        // Compares only the target class name of the started intent.
        assertEquals(screen, shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }
}
