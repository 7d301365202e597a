/*
 * Writes each event string to logcat at info level under the tag Event.
 */
package e.f.b.c;

import android.util.Log;

/** Stand-in for the analytics event-log call: writes the event to the Android log. */
public class a {
    public static void D(String event) {
        Log.i("Event", event);
    }
}
