package com.seltafen.xiaoyin.view.store;

import static org.robolectric.Shadows.shadowOf;
import static start.AppSteps.waitFor;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.login.LoginPresenter;
import app.login.LoginView;
import app.setup.ModelConfigurator;
import app.sync.SyncManager;
import app.util.SettingsStore;
import backend.BackendServer;

import com.seltafen.xiaoyin.base.dialog.MsgDialog;
import com.seltafen.xiaoyin.model.User;

import io.reactivex.Observable;

import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.robolectric.shadows.ShadowDialog;

/**
 * Test support for the store, theme and preference tests: starts the backend stand-in, registers a
 * phone user through the app's LoginPresenter, stores it as the app does and runs the app's full
 * sync (SyncManager.syncAllData), which fills the local catalogues and the user's fonts, colours
 * and papers.
 */
public final class SignedInUser {

    private SignedInUser() {
    }

    /** Starts the backend and signs in a new user; vip marks the stored user as a member. */
    public static User start(String phone, boolean vip) throws Exception {
        // The tables the launcher (SplashActivity) creates at start.
        ModelConfigurator.init();
        ModelConfigurator.configure();
        BackendServer.start(0);
        SettingsStore.getInstance().setBaseUrl("http://127.0.0.1:" + BackendServer.port() + "/");
        User user = register(presenter -> presenter.registerWithPhone(phone, "secret123", ""));
        if (vip) {
            user.setIsVip(1);
            SettingsStore.getInstance().saveUser(user);
        }
        Observable.<String>create(emitter -> SyncManager.syncAllData(user, emitter)).blockingSubscribe();
        return user;
    }

    /** Registers a new user through the app's LoginPresenter as the registration asks, and stores it as the app does. */
    public static User register(Consumer<LoginPresenter> registration) {
        AtomicReference<User> loaded = new AtomicReference<>();
        LoginView view = (LoginView) Proxy.newProxyInstance(LoginView.class.getClassLoader(),
                new Class<?>[]{LoginView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onUserLoaded")) {
                        loaded.set((User) args[1]);
                    }
                    return null;
                });
        registration.accept(new LoginPresenter(view));
        if (!waitFor(() -> loaded.get() != null)) {
            throw new AssertionError("registration failed");
        }
        SettingsStore.getInstance().saveUser(loaded.get());
        return loaded.get();
    }

    /** Lays the list out and clicks row pos, or the view viewId inside it (0: the row itself). */
    public static void clickRow(RecyclerView list, int pos, int viewId) {
        list.scrollToPosition(pos);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(pos).itemView;
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the confirming button ("删除", "还原", "移除") of the MsgDialog on screen. */
    public static void confirmDialog() {
        ((MsgDialog) ShadowDialog.getLatestDialog()).binding.timeText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
