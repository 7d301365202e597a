/*
 * Helpers the Robolectric tests share: pointAt and startServer write the serversUrl entry of
 * "prefs", and resetAds clears the static fields of the ad stubs. idleUntil runs the main looper
 * until a condition holds, after which a test reads the activities started so far with
 * nextStarted. The server or URL must be set before the activity that uses it is built.
 */
package me.vira.goldenproxy;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.adivery.sdk.Adivery;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import app.proxy.core.AdState;
import parse.ParseServer;

/** Shared steps of the app's tests: the Parse stand-in, the "prefs" store and the main looper. */
public final class TestSupport {
    private TestSupport() {
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the Parse stand-in on a free loopback port and points the app's serversUrl at it. */
    public static HttpServer startServer() throws IOException {
        // Port 0 lets the system choose a free port, which is read back from getAddress(); the
        // JSON path is relative to the working directory.
        HttpServer server = ParseServer.start(0, new File("stubs/proxies.json"));
        pointAt("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }

    public static void pointAt(String serversUrl) {
        // commit() writes synchronously, so the value is already stored when the caller builds an
        // activity next.
        app().getSharedPreferences("prefs", 0).edit().putString("serversUrl", serversUrl).commit();
    }

    /** No ad loaded and none handed to the stand-ins. */
    public static void resetAds() {
        AdState.admobInterstitial = null;
        AdState.adShown = false;
        AdState.nativeAds.clear();
        InterstitialAd.handedAd = null;
        AdLoader.handedAds.clear();
        Adivery.loadedPlacements.clear();
        Adivery.handedNativeAd = null;
    }

    /** Runs the main looper until the condition holds, as Retrofit and the ping hand their results to it. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 20 seconds; each pass idles the looper, then sleeps 20 ms so background
        // threads can progress, which makes at most about 1000 passes.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checked once more after the loop, so a timeout fails here with a message instead of
        // letting the test go on.
        assertTrue("condition not reached in time", condition.getAsBoolean());
    }

    public static Intent nextStarted() {
        // Robolectric hands out started intents in order, one per call, and null once none remain.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
