/*
 * Covers the launch path end to end against the server started in setUp: the picker's button, the
 * splash's fetch, and the proxy list built from the Intent the splash started. setUp resets the
 * ads before starting the server so leftover ad state cannot change the path. tearDown stops the
 * server after every test, so each test runs against its own.
 */
package me.vira.goldenproxy;

import static me.vira.goldenproxy.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.vira.goldenproxy.Activity.LanguagesActivity;
import me.vira.goldenproxy.Activity.MainActivity;
import me.vira.goldenproxy.Activity.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {
    HttpServer server;

    @Before
    public void setUp() throws Exception {
        resetAds();
        server = startServer();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void startLeadsFromThePickerThroughTheSplashToTheServedProxies() throws Exception {
        LanguagesActivity picker = Robolectric.buildActivity(LanguagesActivity.class).setup().get();
        picker.findViewById(R.id.btnLetsGo).performClick();
        Intent toSplash = nextStarted();
        assertEquals(SplashActivity.class.getName(), toSplash.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, toSplash).setup().get();
        idleUntil(splash::isFinishing);
        Intent toList = nextStarted();
        assertEquals(MainActivity.class.getName(), toList.getComponent().getClassName());

        MainActivity list = Robolectric.buildActivity(MainActivity.class, toList).setup().get();
        RecyclerView rows = list.findViewById(R.id.proxyList);
        // Idling the main looper lets RecyclerView lay out its rows, so
        // findViewHolderForAdapterPosition returns a holder instead of null.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(4, rows.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = rows.findViewHolderForAdapterPosition(0);
        assertNotNull(first);
        assertEquals("127.0.0.1:443", ((TextView) first.itemView.findViewById(R.id.txtListItem)).getText().toString());
    }

    @Test
    public void choosingPersianActivatesItsRowAndStoresIt() {
        LanguagesActivity picker = Robolectric.buildActivity(LanguagesActivity.class).setup().get();
        // English is already active before any tap, so a fresh picker starts on it.
        assertTrue(picker.englishLayout.isActivated());
        picker.persianLayout.performClick();
        assertTrue(picker.persianLayout.isActivated());
        assertFalse(picker.englishLayout.isActivated());
        assertEquals("fa", app().getSharedPreferences("prefs", 0).getString("lang", null));
        // The start button is relabeled at once, without the picker being recreated.
        assertEquals("\u0648\u0631\u0648\u062f", picker.startButton.getText().toString());
    }
}
