/*
 * After boot, reads every row of ReminderTable into ReminderItem objects. For each active
 * reminder, it rebuilds the stored date and time into a Calendar and registers an alarm that sends
 * AlarmReceiver the reminder id as a string extra. Repeating reminders use setRepeating with an
 * interval derived from repeat_no and repeat_type, and the others use a one-shot set. The working
 * values live in public fields that each loop pass overwrites. After scheduling, it keeps its own
 * component enabled.
 */
package me.vira.goldenproxy.Reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;

import reminder.db.ReminderItem;
import reminder.db.ReminderDbHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class BootReceiver extends BroadcastReceiver {

    /**
     * After onReceive returns, these fields hold only the values of the last reminder processed.
     */
    public AlarmReceiver alarmReceiver;
    public int reminderId;
    public Calendar calendar;
    public SimpleDateFormat dateFormat;
    public String repeat;
    public String repeatNo;
    public String repeatType;
    public String active;
    public String date;
    public String time;
    public String[] dateSplit;
    public String[] timeSplit;
    public long intervalMillis;


    @Override
    public void onReceive(Context context, Intent intent) {
        // Any broadcast whose action is not the boot-completed string is ignored.
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
            ReminderDbHelper db = new ReminderDbHelper(context);
            calendar = Calendar.getInstance();
            alarmReceiver = new AlarmReceiver();

            ArrayList<ReminderItem> bootReminders = new ArrayList<>();
            // SELECT * indexes assume the table's columns follow the same order as AlarmReceiver's
            // projection; index 2, alarm_text, is not copied.
            SQLiteDatabase dbWritable = db.getWritableDatabase();
            // Every stored reminder is read, also several that share a date.
            String query = "SELECT * FROM ReminderTable";

            Cursor cursor = dbWritable.rawQuery(query, null);

            // On an empty table moveToFirst returns false, the list stays empty and nothing is
            // scheduled.
            if (cursor.moveToFirst()) {
                do {
                    ReminderItem reminderItem = new ReminderItem();

                    reminderItem.id = Integer.parseInt(cursor.getString(0));
                    reminderItem.title = cursor.getString(1);
                    reminderItem.date = cursor.getString(3);
                    reminderItem.time = cursor.getString(4);
                    reminderItem.repeat = cursor.getString(5);
                    reminderItem.repeatNo = cursor.getString(6);
                    reminderItem.repeatType = cursor.getString(7);
                    reminderItem.active = cursor.getString(8);

                    // Adding reminder to list
                    bootReminders.add(reminderItem);
                } while (cursor.moveToNext());
            }
            // The database is closed before scheduling; the loop below works only on the copied
            // items.
            cursor.close();
            db.close();

            for (ReminderItem ri : bootReminders) {

                // get data from ri object
                reminderId = ri.id;
                repeat = ri.repeat;
                repeatNo = ri.repeatNo;
                repeatType = ri.repeatType;
                active = ri.active;
                date = ri.date;
                time = ri.time;

                // The date is split on "/" into day, month and year, and the time on ":"; "14:30"
                // gives hour 14 and minute 30. A value with too few parts or a non-number part
                // throws here, which stops scheduling for the remaining reminders.
                dateSplit = date.split("/");
                timeSplit = time.split(":");

                // date and time parts
                int day = Integer.parseInt(dateSplit[0]);
                int month = Integer.parseInt(dateSplit[1]);
                int year = Integer.parseInt(dateSplit[2]);
                int hour = Integer.parseInt(timeSplit[0]);
                int minutes = Integer.parseInt(timeSplit[1]);

                // The pattern uses the device's default locale and time zone, so the stored
                // wall-clock time is read as local time.
                dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                Date date = new Date();

                // The pattern reads hours and minutes; stored seconds are left after it. On
                // ParseException, date keeps the current moment, and the lines below set the hour
                // and minute on today.
                try {
                    date = dateFormat.parse(ri.date + " " + ri.time);

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Hour and minute are set again from the time string and seconds are zeroed, so a
                // stored "14:30:45" becomes 14:30:00.
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(ri.time.split(":")[0]));
                cal.set(Calendar.MINUTE, Integer.parseInt(ri.time.split(":")[1]));
                cal.set(Calendar.SECOND, 0);

                // repeatNo times the unit, computed in long arithmetic: "2" with "Hour" gives
                // 7,200,000 ms; "Week" uses 7 days; "Month" counts 30 days, so "1" gives
                // 2,592,000,000 ms.
                if (repeatType.equals("Minute")) {
                    intervalMillis = Integer.parseInt(repeatNo) * 60000L;
                } else if (repeatType.equals("Hour")) {
                    intervalMillis = Integer.parseInt(repeatNo) * AlarmManager.INTERVAL_HOUR;
                } else if (repeatType.equals("Day")) {
                    intervalMillis = Integer.parseInt(repeatNo) * AlarmManager.INTERVAL_DAY;
                } else if (repeatType.equals("Week")) {
                    intervalMillis = Integer.parseInt(repeatNo) * 604800000L;
                } else if (repeatType.equals("Month")) {
                    intervalMillis = Integer.parseInt(repeatNo) * AlarmManager.INTERVAL_DAY * 30;
                }

                // Only the exact strings "true" and "false" are matched; any other value schedules
                // nothing for that reminder.
                if (active.equals("true")) {
                    if (repeat.equals("true")) {
                        // schedule a repeating alarm relative to the stored calendar
                        alarmReceiver.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
                        alarmIntent.putExtra("Reminder_ID", Integer.toString(reminderId));
                        // FLAG_CANCEL_CURRENT with the reminder id as request code replaces any
                        // pending broadcast already registered for that reminder.
                        alarmReceiver.pendingIntent = PendingIntent.getBroadcast(context, reminderId, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                        long currentTime = Calendar.getInstance().getTimeInMillis();
                        // The wall-clock gap to the stored time is moved onto the elapsed-realtime
                        // clock: a time 90 minutes ahead triggers at elapsedRealtime() plus
                        // 5,400,000. A past time gives a negative gap, and AlarmManager fires such
                        // alarms right away.
                        long diffTime = cal.getTimeInMillis() - currentTime;
                        alarmReceiver.alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + diffTime, intervalMillis, alarmReceiver.pendingIntent);

                        // Enabling this receiver with DONT_KILL_APP keeps it active for the next
                        // boot without stopping the app.
                        ComponentName receiver = new ComponentName(context, BootReceiver.class);
                        PackageManager pm = context.getPackageManager();

                        pm.setComponentEnabledSetting(receiver,
                                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                                PackageManager.DONT_KILL_APP);


                    } else if (repeat.equals("false")) {
                        // schedule a one-time alarm relative to the stored calendar
                        alarmReceiver.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                        Intent alarmIntent = new Intent(context, AlarmReceiver.class);
                        alarmIntent.putExtra("Reminder_ID", Integer.toString(reminderId));
                        alarmReceiver.pendingIntent = PendingIntent.getBroadcast(context, reminderId, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                        long currentTime = Calendar.getInstance().getTimeInMillis();
                        long diffTime = cal.getTimeInMillis() - currentTime;
                        // ELAPSED_REALTIME does not wake the device; if the device is asleep, the
                        // alarm is delivered when it next wakes.
                        alarmReceiver.alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + diffTime, alarmReceiver.pendingIntent);

                        ComponentName receiver = new ComponentName(context, BootReceiver.class);
                        PackageManager pm = context.getPackageManager();

                        pm.setComponentEnabledSetting(receiver,
                                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                                PackageManager.DONT_KILL_APP);
                    }
                }
            }
        }
    }
}
