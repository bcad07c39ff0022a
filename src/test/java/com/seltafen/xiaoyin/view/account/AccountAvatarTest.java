package com.seltafen.xiaoyin.view.account;

import static com.seltafen.xiaoyin.view.login.LoginSessionTest.PASSWORD;
import static com.seltafen.xiaoyin.view.login.LoginSessionTest.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppSteps.waitFor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.util.SettingsStore;

import backend.EmailCodeBackend;

import com.seltafen.xiaoyin.R;
import com.seltafen.xiaoyin.view.login.LoginActivity;
import com.seltafen.xiaoyin.widget.media.ImagePickerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Changing the avatar from the album: AccountActivity's avatar, the image dialog's album entry and
 * the picker's (cropped) result go through compression, the upload token and the Qiniu upload to
 * the backend stand-in; the user stored on the device and on the server then points at the
 * uploaded picture. Native graphics, as the start command runs: the picked file is a real JPEG that
 * the platform's BitmapFactory decodes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountAvatarTest {

    @Rule
    public final EmailCodeBackend backend = new EmailCodeBackend();

    @Test
    public void avatarIsChangedFromTheAlbum() throws Exception {
        register("avatar@example.com");
        ActivityController<AccountActivity> screen = Robolectric.buildActivity(AccountActivity.class).setup();
        AccountActivity account = screen.get();
        account.binding.avatar.performClick();
        account.imageDialog.findViewById(R.id.third_text).performClick();
        assertEquals(ImagePickerActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        // The picker screen hands the picked (cropped) image back.
        ImagePickerActivity.options.getCallback().onResult(new String[]{picture()});
        assertTrue("uploaded", waitFor(() -> SettingsStore.getInstance().getUser().getAvatarUrl() != null));

        String url = SettingsStore.getInstance().getUser().getAvatarUrl();
        try (InputStream in = new URL(url).openStream()) {
            byte[] served = in.readAllBytes();
            assertNotNull("the server serves the picture", BitmapFactory.decodeByteArray(served, 0, served.length));
        }
        SettingsStore.getInstance().logout();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        login.get().presenter.loginWithAccount("avatar@example.com", PASSWORD);
        assertTrue("logged in", waitFor(() -> SettingsStore.getInstance().getUser() != null));
        assertEquals(url, SettingsStore.getInstance().getUser().getAvatarUrl());
        login.destroy();
        screen.destroy();
    }

    private static String picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }
}
