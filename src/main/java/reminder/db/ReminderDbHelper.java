/*
 * Opens ReminderDatabase.db at version 1 and creates ReminderTable the first time the database is
 * used. Every column, id included, is stored as text.
 */
package reminder.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The reminders database. AlarmReceiver and BootReceiver read ReminderTable's columns by position,
 * so their order here must stay fixed.
 */
public class ReminderDbHelper extends SQLiteOpenHelper {

    public ReminderDbHelper(Context context) {
        super(context, "ReminderDatabase.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is a text key, so ReminderTest writes it as String.valueOf of an int.
        db.execSQL("create table ReminderTable(id text primary key,title text,alarm_text text,date text,time text,"
                + "repeat text,repeat_no text,repeat_type text,active text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
