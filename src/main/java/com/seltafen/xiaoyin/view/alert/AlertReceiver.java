/*
 * Decides, on each broadcast, whether to schedule the next sync alert. A single shared receiver
 * instance is registered for BROADCAST_REFRESH_ACTION through the static register and unregister
 * methods, which track registration in a static flag. onReceive reads the stored sync timestamp
 * from SettingsStore and keeps only its hour and minute. If that time today has not yet passed, it
 * hands today's instant to scheduleAlert, which asks AlarmScheduler for a refresh after the
 * remaining delay.
 */
package com.seltafen.xiaoyin.view.alert;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import app.alarm.AlarmScheduler;
import app.util.SettingsStore;

import java.util.Calendar;
import java.util.List;

public class AlertReceiver extends BroadcastReceiver {

    //比较给定时间与当前时间的小时和分钟是否相等
    public static boolean isSameHourAndMinute(long millis1) {
        // Only hour of day and minute are compared, both in the default time zone, so the date and
        // seconds of millis1 play no part.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(millis1);
        int h1 = calendar1.get(Calendar.HOUR_OF_DAY);
        int m1 = calendar1.get(Calendar.MINUTE);

        Calendar calendar2 = Calendar.getInstance();
        int h2 = calendar2.get(Calendar.HOUR_OF_DAY);
        int m2 = calendar2.get(Calendar.MINUTE);

        return h1 == h2 && m2 == m1;
    }

    /**
     * 提醒广播
     */
    public final static String BROADCAST_REFRESH_ACTION = "MO_JI_AlertReceiver_BROADCAST_REFRESH";

    public static AlertReceiver instance;

    /**
     * Set by register and cleared by unregister; it is the only state isRefreshReceiverRegistered
     * reads, and that method ignores its context argument.
     */
    private static boolean refreshReceiverRegistered;

    public static boolean isRefreshReceiverRegistered(Context context) {
        return refreshReceiverRegistered;
    }

    /**
     * 注册广播
     */
    public static void register(Context context) {
        if (instance == null) {
            instance = new AlertReceiver();
        }
        // Unregistering first keeps the shared instance from being registered twice.
        if (isRefreshReceiverRegistered(context)) {
            unregister(context);
        }
        context.registerReceiver(instance, new IntentFilter(BROADCAST_REFRESH_ACTION));
        refreshReceiverRegistered = true;
    }

    /**
     * 注销广播
     */
    public static void unregister(Context context) {
        if (instance == null) {
            return;
        }
        try {
            if (isRefreshReceiverRegistered(context)) {
                // The flag is cleared before the call, so if unregisterReceiver throws, the flag
                // still reads false.
                refreshReceiverRegistered = false;
                context.unregisterReceiver(instance);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public NotificationUtils notificationUtils;

    /**
     * 设定下一个提醒
     *
     * @param context
     * @param alertTime 提醒时间
     */
    public final void scheduleAlert(Context context, long alertTime) {
        // Nothing is scheduled when alertTime falls in the current hour and minute.
        if (!isSameHourAndMinute(alertTime)) {
            long diff = alertTime - System.currentTimeMillis();
            // A non-positive delay is moved one hour ahead: alertTime 10:00:01 with now 10:05:00
            // gives -299000 ms, plus 3600000 gives 3301000 ms.
            if (diff <= 0) {
                diff += 3600000L;
            }
            AlarmScheduler.scheduleRefresh(context, (int) Math.abs(diff));
        }
    }

    //定制的时间是否已过
    public final boolean isPastTime(int h, int m) {
        Calendar calendar = Calendar.getInstance();
        int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
        int nowMinute = calendar.get(Calendar.MINUTE);

        // Compares at minute granularity, and the current minute counts as not past: for h=8, m=30
        // it returns false at 7:59 and 8:30, and true at 8:31.
        if (nowHour < h) {
            return false;
        } else if (nowHour > h) {
            return true;
        } else {
            if (nowMinute > m) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        String action = intent.getAction();
        // Any non-empty action is handled; it is not compared with BROADCAST_REFRESH_ACTION.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (!SettingsStore.getInstance().isAutoSyncEnabled()) {
            return;
        }
        //提醒时间
        long alertTime = SettingsStore.getInstance().getSyncTimestamp();
        // A zero timestamp ends handling without scheduling anything.
        if (alertTime == 0) {
            return;
        }
        //提醒的小时和分
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(alertTime);
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int m = calendar.get(Calendar.MINUTE);
        calendar.set(Calendar.SECOND, 1);

        // Today at the stored hour and minute: the stored date is the day the time was set.
        Calendar calendar1 = Calendar.getInstance();
        // The other fields keep today's date and the current millisecond: with a stored time of
        // 21:30 and now 20:10, md is today at 21:30:01.
        calendar1.set(Calendar.HOUR_OF_DAY, h);
        calendar1.set(Calendar.MINUTE, m);
        calendar1.set(Calendar.SECOND, 1);
        long md = calendar1.getTimeInMillis();

        // Past times are dropped rather than moved to tomorrow; a stored time in the current
        // minute passes this check, but scheduleAlert then skips it.
        if (isPastTime(h, m)) {
            return;
        }
        if (notificationUtils == null) {
            notificationUtils = new NotificationUtils(context);
        }
        //设定下一个提醒
        scheduleAlert(context, md);
    }
}
