/*
 * Records an event, with or without a label, in Umeng analytics through MobclickAgent, and mirrors
 * it to DebugLog under one shared tag.
 */
package app.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public final class AnalyticsUtils {

    public static void trackEvent(Context context, String event) {
        MobclickAgent.onEvent(context, event);
        DebugLog.log("UM_MAI", event);
    }

    public static void trackEventWithLabel(Context context, String event, String label) {
        MobclickAgent.onEvent(context, event, label);
        DebugLog.log("UM_MAI", event + "  :  " + label);
    }

}
