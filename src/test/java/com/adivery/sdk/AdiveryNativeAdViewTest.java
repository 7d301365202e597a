/*
 * Robolectric tests of AdiveryNativeAdView driven by the static Adivery.handedNativeAd hook. Each
 * test sets what the next loadAd receives, then checks the rendered text views and the listener's
 * calls. setUp clears the hook and records every listener call in heard, so each assertion sees
 * only one test's calls. The cases are a direct Adivery ad, no fill, and an AdMob ad passed
 * through mediation.
 */
package com.adivery.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.adivery.sdk.networks.adivery.AdiveryNativeAd;
import com.adivery.sdk.networks.admob.AdMobNativeAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdiveryNativeAdViewTest {
    final List<String> heard = new ArrayList<>();
    AdiveryNativeAdView view;

    @Before
    public void setUp() {
        // The hook is static, so without this reset an ad handed in one test would fill the next.
        Adivery.handedNativeAd = null;
        view = new AdiveryNativeAdView(RuntimeEnvironment.getApplication());
        view.setNativeAdLayout(R.layout.adivery_native_ad);
        view.setListener(new AdiveryAdListener() {
            @Override
            public void onAdLoaded() {
                heard.add("loaded");
            }

            @Override
            public void onError(String reason) {
                heard.add("error: " + reason);
            }
        });
    }

    @Test
    public void aLoadedAdShowsItsTextAndHidesAnEmptyDescription() {
        // The empty description string is the input that must leave the description view GONE.
        Adivery.handedNativeAd = new AdiveryNativeAd("Fast proxies", "", null, "Install", null, null);
        view.loadAd("placement");
        assertEquals("Fast proxies", view.getHeadlineView().getText().toString());
        assertEquals("Install", view.getCallToActionView().getText().toString());
        assertEquals(View.GONE, view.getDescriptionView().getVisibility());
        assertEquals(List.of("loaded"), heard);
    }

    /**
     * With the hook left null, loadAd reports "No fill" through onError and never calls
     * onAdLoaded.
     */
    @Test
    public void withNoAdTheListenerHearsTheError() {
        view.loadAd("placement");
        assertEquals(List.of("error: No fill"), heard);
    }

    @Test
    public void detachAndReattachKeepTheViewAndItsMediatedAd() {
        // A bare view is attached and detached before any ad loads, so a detach with nothing
        // loaded must not throw.
        FrameLayout screen = new FrameLayout(Robolectric.buildActivity(Activity.class).setup().get());
        ((Activity) screen.getContext()).setContentView(screen);
        AdiveryNativeAdView bare = new AdiveryNativeAdView(screen.getContext());
        screen.addView(bare);
        screen.removeView(bare);

        NativeAd admob = new NativeAd("Mediated", null, "Body", "Open");
        Adivery.handedNativeAd = new AdMobNativeAd(admob);
        view.loadAd("placement");
        // Detach and reattach after the load. The AdMob ad must stay undestroyed and remain inside
        // exactly one NativeAdView wrapper, not a second wrapper added on reattach.
        screen.addView(view);
        screen.removeView(view);
        screen.addView(view);
        assertFalse(admob.destroyed);
        List<NativeAdView> wrappers = new ArrayList<>();
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof NativeAdView) wrappers.add((NativeAdView) view.getChildAt(i));
        }
        assertEquals(1, wrappers.size());
        assertSame(admob, wrappers.get(0).nativeAd);
    }
}
