/*
 * Checks the refresh alarm cycle. start stores a reminder time and turns on auto sync in
 * SettingsStore, then calls the application's initSdks, which schedules a first alarm. fire
 * delivers an alarm through ShadowAlarmManager and idles the main looper, so AlertReceiver runs
 * and schedules the next one. Before each test, the default time zone is shifted so local time is
 * 10 o'clock, and AlarmScheduler's static alarmManager is cleared so the alarms land on the shadow
 * fetched here.
 */
package com.seltafen.xiaoyin.view.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.os.Looper;

import app.alarm.AlarmScheduler;
import app.util.SettingsStore;

import com.seltafen.xiaoyin.app.XYApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * With a reminder time stored, the app's start schedules the refresh alarm; fired through the
 * AlarmManager it reaches AlertReceiver (registered by XYApplication), which reschedules toward the reminder.
 */
@RunWith(RobolectricTestRunner.class)
public class RefreshAlarmTest {

    private final XYApplication app = (XYApplication) RuntimeEnvironment.getApplication();
    private TimeZone zone;
    private ShadowAlarmManager alarms;

    /** Runs at 10 o'clock local time, so "two hours from now" and "two hours ago" stay on today's date. */
    @Before
    public void tenOClock() {
        zone = TimeZone.getDefault();
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset is 10 minus the current UTC hour. At 14 UTC that gives GMT-04:00, making
        // local time 10. %+03d keeps a sign and two digits, as in +05 or -04.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 10 - utcHour)));
        // Nulling the static field means no AlarmManager instance is carried over from another
        // test.
        AlarmScheduler.alarmManager = null;
        alarms = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void alarmFiresAndReschedulesToTodaysReminder() {
        Calendar reminder = Calendar.getInstance();
        reminder.add(Calendar.HOUR_OF_DAY, 2);
        reminder.set(Calendar.SECOND, 1);
        long today = reminder.getTimeInMillis();
        // The stored reminder is yesterday, two hours after now. Only its time of day shows in the
        // result: the rescheduled alarm is expected at today's value, kept in today.
        reminder.add(Calendar.DAY_OF_MONTH, -1);
        start(reminder.getTimeInMillis());

        ScheduledAlarm first = alarms.peekNextScheduledAlarm();
        // The first alarm comes about 15 seconds after start; the 2 second delta allows for time
        // spent running initSdks.
        assertEquals(System.currentTimeMillis() + 15_000L, first.triggerAtTime, 2_000L);
        assertEquals(AlertReceiver.BROADCAST_REFRESH_ACTION, shadowOf(first.operation).getSavedIntent().getAction());
        fire(first);

        assertEquals(today, alarms.peekNextScheduledAlarm().triggerAtTime, 2_000L);
        assertNotNull(AlertReceiver.instance.notificationUtils);
    }

    @Test
    public void reminderAlreadyPastTodaySchedulesNothingMore() {
        // Two hours before now is still today at 8 o'clock local, already past, so after the fire
        // no alarm is left.
        start(System.currentTimeMillis() - 2 * 3_600_000L);
        fire(alarms.peekNextScheduledAlarm());

        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    /** The reminder as the app keeps it, then the app's start routine. */
    private void start(long reminderTime) {
        // The reminder is stored as the sync timestamp; with auto sync on, initSdks schedules the
        // alarm from it.
        SettingsStore.getInstance().setSyncTimestamp(reminderTime);
        SettingsStore.getInstance().setAutoSyncEnabled(true);
        app.initSdks();
    }

    private void fire(ScheduledAlarm alarm) {
        // fireAlarm sends the alarm's broadcast; idling the main looper lets the receiver's work
        // run before the assertions look at the schedule.
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
