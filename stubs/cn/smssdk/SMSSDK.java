package cn.smssdk;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Mob's {@code cn.smssdk.SMSSDK} (the SMS SDK is not available here).
 * {@link #getVerificationCode} issues a random code for the phone and writes it to the log
 * (tag {@code SMSSDK}) instead of sending a text message; {@link #submitVerificationCode} checks
 * the code given against the one issued. Each outcome reaches every registered
 * {@link EventHandler} through {@code afterEvent}, posted on the main looper: success as
 * {@link #RESULT_COMPLETE} with no throwable, failure with a {@link Throwable} as data.
 */
public final class SMSSDK {

    /** Event code of a code request. */
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    /** Event code of a code check. */
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    /** Result code of a request that succeeded. */
    public static final int RESULT_COMPLETE = -1;

    private static final int RESULT_ERROR = 0;
    private static final String TAG = "SMSSDK";

    private static final List<EventHandler> handlers = new ArrayList<>();
    private static final Map<String, String> issuedCodes = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();

    private SMSSDK() {
    }

    public static void registerEventHandler(EventHandler handler) {
        synchronized (handlers) {
            if (handler != null && !handlers.contains(handler)) {
                handlers.add(handler);
            }
        }
    }

    public static void unregisterEventHandler(EventHandler handler) {
        synchronized (handlers) {
            handlers.remove(handler);
        }
    }

    /** Issues a new 4-digit code for the phone and logs it; answers with a success event. */
    public static void getVerificationCode(String country, String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        synchronized (issuedCodes) {
            issuedCodes.put(key(country, phone), code);
        }
        Log.i(TAG, "verification code for " + phone + ": " + code);
        deliver(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, Boolean.TRUE);
    }

    /** Checks the code against the one issued for the phone; a matching code is used up. */
    public static void submitVerificationCode(String country, String phone, String code) {
        boolean matches;
        synchronized (issuedCodes) {
            String k = key(country, phone);
            matches = code != null && code.equals(issuedCodes.get(k));
            if (matches) {
                issuedCodes.remove(k);
            }
        }
        if (matches) {
            Map<String, Object> data = new HashMap<>();
            data.put("country", country);
            data.put("phone", phone);
            deliver(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, data);
        } else {
            deliver(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR,
                    new Throwable("verification code incorrect"));
        }
    }

    private static String key(String country, String phone) {
        String c = country == null ? "" : country;
        if (c.startsWith("+")) {
            c = c.substring(1);
        }
        return c + ":" + phone;
    }

    private static void deliver(int event, int result, Object data) {
        List<EventHandler> targets;
        synchronized (handlers) {
            targets = new ArrayList<>(handlers);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            for (EventHandler handler : targets) {
                handler.afterEvent(event, result, data);
            }
        });
    }
}
