/*
 * Handles the alarm broadcast for one reminder. It reads the "Reminder_ID" string extra, loads
 * that row from ReminderTable and posts a notification that opens SplashActivity when tapped. On
 * Android O and later it first creates the "my_channel_01" channel that the builder names. The
 * reminder id serves as both the notification id and the PendingIntent request code, so each
 * reminder owns one notification slot.
 */
package me.vira.goldenproxy.Reminder;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.legacy.content.WakefulBroadcastReceiver;

import reminder.db.ReminderDbHelper;

import me.vira.goldenproxy.Activity.SplashActivity;
import me.vira.goldenproxy.R;

public class AlarmReceiver extends WakefulBroadcastReceiver {

    /**
     * Set by BootReceiver on the instance it creates while scheduling; onReceive declares its own
     * local pendingIntent instead.
     */
    public AlarmManager alarmManager;
    public PendingIntent pendingIntent;


    /**
     * The extra is a decimal string, written by BootReceiver with Integer.toString, so "7" parses
     * to 7; a missing or non-numeric extra makes parseInt throw before any database work.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        // get reminder id
        int reminderId = Integer.parseInt(intent.getStringExtra("Reminder_ID"));

        // read reminder
        ReminderDbHelper db = new ReminderDbHelper(context);

        SQLiteDatabase databaseReader = db.getReadableDatabase();

        // Selects the row whose id equals the reminder id; the nine columns come back in the
        // listed order, which the getString indexes 0 to 8 below follow.
        Cursor cursor = databaseReader.query(
                "ReminderTable",           // The table to query
                new String[]{"id", "title", "alarm_text", "date", "time", "repeat", "repeat_no", "repeat_type",
                        "active"},     // The array of columns to return
                "id=?",      // The columns for the WHERE clause
                new String[]{String.valueOf(reminderId)}, // The values for the WHERE clause
                null,                       // don't group the rows
                null,                       // don't filter by row groups
                null,                       // The sort order
                null                        // no limit
        );
        if (cursor != null) {
            cursor.moveToFirst();
        }
        int id = Integer.parseInt(cursor.getString(0));
        String alarm_title = cursor.getString(1);
        String alarm_text = cursor.getString(2);
        String date = cursor.getString(3);
        String time = cursor.getString(4);
        String repeat = cursor.getString(5);
        String repeatNo = cursor.getString(6);
        String repeatType = cursor.getString(7);
        String active = cursor.getString(8);
        // Cursor and helper are closed before the notification is built, since nothing after this
        // point reads the database.
        cursor.close();
        db.close();


        Intent homeIntent = new Intent(context, SplashActivity.class);
        // Using the reminder id as the request code gives each reminder its own tap intent;
        // FLAG_UPDATE_CURRENT reuses an existing one with the same code.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, reminderId, homeIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        // The channel id must match CHANNEL_ID below; on versions before O, NotificationCompat
        // ignores it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "my_channel_01");
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.coin_large_notif));
        // small icon
        builder.setSmallIcon(R.drawable.ic_alarm_on_white_24dp);
        builder.setContentTitle(context.getResources().getString(R.string.app_name));
        builder.setTicker(alarm_title);
        // The content title is the app name and the text is fixed; the reminder title appears only
        // as the ticker.
        builder.setContentText("Free point Ready for get.");
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // content intent
        builder.setContentIntent(pendingIntent);
        // Auto-cancel removes the notification on tap; only-alert-once keeps a re-post under the
        // same id from sounding again.
        builder.setAutoCancel(true);
        builder.setOnlyAlertOnce(true);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


        // The id of the channel.
        String CHANNEL_ID = "my_channel_01";
        // Creating the channel on every alarm is allowed: when the id already exists, the system
        // keeps that channel's importance and alert settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            CharSequence name = "my_channel";
            String description = "This is my channel";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.setDescription(description);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            // Values alternate off and on durations in milliseconds, starting with a 100 ms pause,
            // for 2800 ms in total.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mChannel.setShowBadge(false);
            notificationManager.createNotificationChannel(mChannel);
        }

        // A later alarm for the same reminder replaces the shown notification instead of adding a
        // second one.
        notificationManager.notify(reminderId, builder.build());

    }

}
