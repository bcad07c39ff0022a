package start;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Steps the job tests share: start the activity an intent the app sent names, as the system would, let the main
 * looper run (the app's callbacks come back to it) until a condition holds, and read the SMS code a phone was sent.
 */
public final class AppSteps {

    private AppSteps() {
    }

    /** Creates, starts and resumes the activity the intent names, with that intent. */
    public static Activity start(Intent intent) {
        assertNotNull(intent);
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until done holds, for up to about five seconds; says whether it came to hold. */
    public static boolean waitFor(BooleanSupplier done) {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return false;
    }

    /** The last code the SMS stand-in logged for the phone, as the user reads the message; null if none. */
    public static String smsCode(String phone) {
        String code = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SMSSDK")) {
            Matcher m = Pattern.compile(phone + ": (\\d+)").matcher(item.msg);
            if (item.type == Log.INFO && m.find()) {
                code = m.group(1);
            }
        }
        return code;
    }
}
