/*
 * Robolectric tests of the reminder receivers, reading rows that store writes straight into
 * ReminderTable through ReminderDbHelper. store formats the date as dd/MM/yyyy and the time with a
 * pattern the caller picks, so a test can write times with or without seconds. daysAhead returns
 * 10:15:00.000 a given number of days from now, which keeps every alarm in the future. assertAt
 * converts a stored wall-clock time into the elapsed-realtime trigger a receiver should set,
 * allowing 5 seconds of slack.
 */
package me.vira.goldenproxy.Reminder;

import static me.vira.goldenproxy.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import reminder.db.ReminderDbHelper;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    static void store(int id, String title, Calendar at, String timePattern, String repeat, String repeatNo, String repeatType, String active) {
        ContentValues row = new ContentValues();
        row.put("id", String.valueOf(id));
        row.put("title", title);
        row.put("alarm_text", "text");
        row.put("date", new SimpleDateFormat("dd/MM/yyyy").format(at.getTime()));
        row.put("time", new SimpleDateFormat(timePattern).format(at.getTime()));
        row.put("repeat", repeat);
        row.put("repeat_no", repeatNo);
        row.put("repeat_type", repeatType);
        row.put("active", active);
        new ReminderDbHelper(app()).getWritableDatabase().insert("ReminderTable", null, row);
    }

    static Calendar daysAhead(int days) {
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_MONTH, days);
        at.set(Calendar.HOUR_OF_DAY, 10);
        at.set(Calendar.MINUTE, 15);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        return at;
    }

    @Test
    public void anAlarmPostsTheRemindersNotification() {
        store(7, "Collect your points", daysAhead(1), "HH:mm:ss", "false", "1", "Day", "true");
        // The receiver finds the row by the Reminder_ID extra, a string. The notification is
        // posted under the same id, 7.
        new AlarmReceiver().onReceive(app(), new Intent().putExtra("Reminder_ID", "7"));
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(7);
        assertEquals("my_channel_01", notification.getChannelId());
        assertEquals("Collect your points", notification.tickerText.toString());
    }

    @Test
    public void bootSchedulesEachActiveReminderAtItsStoredTime() {
        // Two reminders on one date, one of them stored without seconds.
        Calendar repeating = daysAhead(1), once = daysAhead(1);
        // One hour later keeps the two same-date reminders apart, so each alarm's trigger can be
        // matched to its row.
        once.add(Calendar.HOUR_OF_DAY, 1);
        store(1, "repeating", repeating, "HH:mm:ss", "true", "2", "Hour", "true");
        // The HH:mm pattern drops the seconds, but daysAhead zeroes them anyway, so this alarm
        // must still land exactly on the stored time.
        store(2, "once", once, "HH:mm", "false", "1", "Day", "true");
        // This row is inactive, so boot must skip it and only two alarms are expected.
        store(3, "inactive", daysAhead(3), "HH:mm:ss", "true", "1", "Day", "false");
        new BootReceiver().onReceive(app(), new Intent(Intent.ACTION_BOOT_COMPLETED));

        List<ScheduledAlarm> alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        assertEquals(2, alarms.size());
        // The test does not rely on scheduling order. The repeating alarm is picked out by its
        // wakeup type.
        ScheduledAlarm first = alarms.get(0).type == AlarmManager.ELAPSED_REALTIME_WAKEUP ? alarms.get(0) : alarms.get(1);
        ScheduledAlarm second = first == alarms.get(0) ? alarms.get(1) : alarms.get(0);
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, first.type);
        // A repeat number of 2 with type Hour gives 2 × 3,600,000 ms = 7,200,000 ms.
        assertEquals(7_200_000L, first.interval);
        assertAt(repeating, first.triggerAtTime);
        assertEquals(AlarmManager.ELAPSED_REALTIME, second.type);
        assertAt(once, second.triggerAtTime);
    }

    static void assertAt(Calendar stored, long elapsedTrigger) {
        // Example: with elapsedRealtime at 10,000 ms and a reminder due 86,400,000 ms from now,
        // the expected trigger is 86,410,000 ms.
        long expected = SystemClock.elapsedRealtime() + stored.getTimeInMillis() - System.currentTimeMillis();
        assertTrue("alarm off by " + (elapsedTrigger - expected) + " ms", Math.abs(elapsedTrigger - expected) < 5000);
    }
}
