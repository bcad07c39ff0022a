/*
 * Schedules a single wake-up alarm that sends the refresh broadcast after a delay, but only once
 * SettingsStore holds a non-zero sync timestamp. The AlarmManager is looked up once and kept in a
 * static field for later calls. The PendingIntent always uses request code 0 and an action-only
 * intent, so each call cancels and replaces the previous alarm. Any exception is printed and
 * swallowed.
 */
package app.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.util.SettingsStore;

/**
 * 负责在系统闹钟里注册定时刷新广播。
 * 
 * <p>这里集中处理 API 26/31 的差异分支。
 */
public final class AlarmScheduler {
    /**
     * Null until the first call that gets a service; after that it is reused.
     */
    public static AlarmManager alarmManager;

    public static void scheduleRefresh(Context context, long intervalMillis) {
        // With no sync timestamp the method returns at once, and any alarm already set stays in
        // place.
        if (SettingsStore.getInstance().getSyncTimestamp() == 0L) {
            return;
        }
        try {
            if (alarmManager == null) {
                alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            }
            if (alarmManager == null) {
                return;
            }
            // A zero or negative interval falls back to 30 s; for example, 0 fires 30_000 ms from
            // now.
            long delay = intervalMillis <= 0L ? 30_000L : intervalMillis;
            Intent intent = new Intent();
            intent.setAction("MO_JI_AlertReceiver_BROADCAST_REFRESH");
            PendingIntent pendingIntent;
            // From Android 12 a PendingIntent must state whether it is mutable, so FLAG_IMMUTABLE
            // is added only on those versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            } else {
                pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            // Cancelling first means repeated calls push the refresh later rather than stacking
            // alarms.
            alarmManager.cancel(pendingIntent);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, pendingIntent);
            } else {
                alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, pendingIntent);
                AlarmManager.AlarmClockInfo alarmClockInfo = new AlarmManager.AlarmClockInfo(System.currentTimeMillis() + delay, pendingIntent);
                // The same PendingIntent serves as both the alarm-clock show intent and the
                // operation.
                alarmManager.setAlarmClock(alarmClockInfo, pendingIntent);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
