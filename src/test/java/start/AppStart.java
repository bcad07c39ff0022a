package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;

import app.util.SettingsStore;
import backend.BackendServer;

/**
 * The start command (README): the host's part only. Robolectric creates XYApplication from the manifest; this starts
 * the backend stand-in on 127.0.0.1, points the app's base URL setting at it, launches the manifest's launcher
 * activity with the launcher intent, and then follows each activity the app starts on its own, saving a screenshot
 * of each screen (and of a dialog shown over it) to target/screens/ and printing a line per screen reached.
 * Run: mvn test -Dtest=AppStart (not part of the normal test run; its name doesn't end in Test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStart {

    private static final int MAX_SCREENS = 10;

    @Test
    public void start() throws Exception {
        BackendServer.start(Integer.getInteger("backend.port", 0));
        SettingsStore.getInstance().setBaseUrl("http://127.0.0.1:" + BackendServer.port() + "/");
        File screens = new File(System.getProperty("build.dir", "target"), "screens");
        screens.mkdirs();
        try {
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Set<Dialog> captured = new HashSet<>();
            for (int n = 1; intent != null && n <= MAX_SCREENS; n++) {
                Activity activity = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                        .setup().get();
                for (int i = 0; i < 20; i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                String name = String.format("%02d-%s", n, activity.getClass().getSimpleName());
                save(activity.getWindow().getDecorView(), new File(screens, name + ".png"));
                String shown = "";
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog.isShowing() && captured.add(dialog)) {
                        save(dialog.getWindow().getDecorView(), new File(screens, name + "-dialog.png"));
                        shown = " (with " + dialog.getClass().getSimpleName() + ")";
                    }
                }
                System.out.println("screen " + n + ": " + activity.getClass().getName() + shown
                        + " -> target/screens/" + name + ".png");
                intent = shadowOf(activity).getNextStartedActivity();
            }
        } finally {
            BackendServer.stop();
        }
    }

    private static void save(View view, File file) throws Exception {
        int width = view.getWidth() > 0 ? view.getWidth() : 720;
        int height = view.getHeight() > 0 ? view.getHeight() : 1440;
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, width, view.getMeasuredHeight());
            height = Math.max(1, view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
