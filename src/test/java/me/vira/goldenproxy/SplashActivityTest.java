/*
 * Robolectric tests of how SplashActivity starts: loading the proxy list from the server named by
 * the "prefs" entry serversUrl, falling back to the list RecordsDatabaseHelper saved, offering a
 * reload when neither exists, and showing the update dialog from stored version entries. Each test
 * writes serversUrl before building the activity and waits on the main looper with idleUntil. It
 * then reads the started MainActivity intent through listProxies.
 */
package me.vira.goldenproxy;

import static me.vira.goldenproxy.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileReader;
import java.util.ArrayList;

import ad.model.AdItem;
import ad.model.AdResponse;
import app.remote.ApiClient;
import app.storage.RecordsDatabaseHelper;
import gson.converter.GsonResponseBodyConverter;
import me.vira.goldenproxy.Activity.MainActivity;
import me.vira.goldenproxy.Activity.SplashActivity;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import update.dialog.UpdateDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The ad stubs keep static state that can outlive a test, so each test starts with no ad
     * loaded or handed over.
     */
    @Before
    public void setUp() {
        resetAds();
    }

    /**
     * Fails unless the intent targets MainActivity, then returns its "proxies" extra, or null when
     * it is absent; the cast is unchecked since getSerializableExtra only gives back a
     * Serializable.
     */
    static ArrayList<AdItem> listProxies(Intent started) {
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ArrayList<AdItem> proxies = (ArrayList<AdItem>) started.getSerializableExtra("proxies");
        return proxies;
    }

    @Test
    public void withTheServerDownAndNothingCachedTheReloadButtonFetchesAgain() throws Exception {
        // Nothing is expected to listen on loopback port 1, so the first fetch fails.
        pointAt("http://127.0.0.1:1/");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(() -> splash.reloadContainer.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, splash.loadingContainer.getVisibility());

        // startServer also rewrites serversUrl to the live port, so the retry after the click
        // below reaches this server instead of port 1.
        HttpServer server = startServer();
        try {
            splash.reloadButton.performClick();
            assertEquals(View.VISIBLE, splash.loadingContainer.getVisibility());
            idleUntil(splash::isFinishing);
        } finally {
            server.stop(0);
        }
        // The link and the count of four come from stubs/proxies.json as the server sends it; a
        // fresh helper reads the count, so it checks what the activity wrote to the database.
        assertEquals("tg://proxy?server=127.0.0.1&port=443&secret=dd00000000000000000000000000000001",
                listProxies(nextStarted()).get(0).getLink());
        assertEquals(4, new RecordsDatabaseHelper(app()).loadProxies().size());
    }

    @Test
    public void anErrorStatusOpensTheListFromRecordsDb() throws Exception {
        ArrayList<AdItem> cached = new ArrayList<>();
        cached.add(new AdItem(false, "Local", "tg://proxy?server=127.0.0.9&port=443&secret=dd", "cached", "1-5"));
        new RecordsDatabaseHelper(app()).saveProxies(cached);
        HttpServer server = startServer();
        try {
            // Replaces the root URL that startServer just wrote with a path on the same port that
            // answers with an error status.
            pointAt("http://127.0.0.1:" + server.getAddress().getPort() + "/missing/");
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            idleUntil(splash::isFinishing);
        } finally {
            server.stop(0);
        }
        ArrayList<AdItem> proxies = listProxies(nextStarted());
        assertEquals(1, proxies.size());
        assertEquals(cached.get(0).getLink(), proxies.get(0).getLink());
    }

    @Test
    public void theResponseConverterRejectsTrailingContent() throws Exception {
        Gson gson = new ApiClient().gson;
        GsonResponseBodyConverter<AdResponse> converter = new GsonResponseBodyConverter<>(gson, gson.getAdapter(AdResponse.class));
        // Valid JSON followed by a second object: the converter must read to the end of the body
        // and throw, rather than return the first object.
        ResponseBody body = ResponseBody.create(MediaType.parse("application/json"), "{\"results\": []} {}");
        assertThrows(JsonIOException.class, () -> converter.convert(body));
    }

    @Test
    public void aNewerVersionAndBuildShowTheUpdateDialog() {
        pointAt("http://127.0.0.1:1/");
        // Both entries are stored as strings, and commit() writes them before the activity is
        // built.
        app().getSharedPreferences("prefs", 0).edit().putString("versionName", "2.1.5").putString("versionCode", "22")
                .putString("updateUrl", "market://details?id=me.vira.goldenproxy").commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Read right after setup, with no idleUntil, so the dialog must already be up by the end
        // of setup.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpdateDialog && dialog.isShowing());
        dialog.findViewById(R.id.btnUpdate).performClick();
        Intent started = nextStarted();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=me.vira.goldenproxy", started.getDataString());
    }

    @Test
    public void aNewerVersionNameAloneShowsNoDialog() {
        pointAt("http://127.0.0.1:1/");
        // No versionCode is stored, so a newer name alone must bring no dialog; both entries
        // count.
        app().getSharedPreferences("prefs", 0).edit().putString("versionName", "2.1.5").commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
