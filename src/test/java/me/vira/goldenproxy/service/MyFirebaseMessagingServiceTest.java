/*
 * Robolectric tests of MyFirebaseMessagingService: push starts it with an intent, which the
 * FirebaseMessagingService under stubs turns into a call to onMessageReceived with the extras as
 * data. They check that a message's data replaces the whole "prefs" store, that an empty message
 * leaves the store alone, and that a new token goes to a separate store.
 */
package me.vira.goldenproxy.service;

import static me.vira.goldenproxy.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    final SharedPreferences prefs = app().getSharedPreferences("prefs", 0);

    static void push(Intent message) {
        // create() then startCommand runs onStartCommand; the action here is never NEW_TOKEN, so
        // the extras arrive as a message.
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
    }

    @Test
    public void aMessagesDataReplacesTheStoredSettings() {
        // An entry the message lacks; it must be gone afterwards, showing that the store is
        // replaced, not merged.
        prefs.edit().putString("title", "older title").commit();
        push(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("versionName", "2.1.5")
                .putExtra("versionCode", "22").putExtra("updateUrl", "market://details?id=me.vira.goldenproxy"));
        assertEquals("2.1.5", prefs.getString("versionName", null));
        assertEquals("22", prefs.getString("versionCode", null));
        assertEquals("market://details?id=me.vira.goldenproxy", prefs.getString("updateUrl", null));
        assertFalse(prefs.contains("title"));
    }

    @Test
    public void aMessageWithoutDataWritesNothing() {
        prefs.edit().putString("versionName", "2.1.4").commit();
        // No extras gives an empty Bundle and so empty data, which must change nothing.
        push(new Intent("com.google.firebase.MESSAGING_EVENT"));
        assertEquals("2.1.4", prefs.getString("versionName", null));
    }

    @Test
    public void aNewTokenIsKeptInItsOwnPrefs() {
        // Calls onNewToken directly; the token lands in the prefs named "_", not in "prefs".
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-1");
        assertEquals("token-1", app().getSharedPreferences("_", 0).getString("firebaseToken", null));
    }
}
