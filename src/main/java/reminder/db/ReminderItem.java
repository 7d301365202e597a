/*
 * Plain holder with one field per stored column except alarm_text. id is an int here while the
 * table keeps it as text.
 */
package reminder.db;

/** One stored reminder, as BootReceiver reads it from ReminderTable. */
public class ReminderItem {
    public int id;
    public String title;
    public String date;
    public String time;
    public String repeat;
    public String repeatNo;
    public String repeatType;
    public String active;
}
