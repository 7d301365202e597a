package com.adivery.sdk;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.adivery.sdk.networks.adivery.AdiveryNativeAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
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
        Adivery.handedNativeAd = new AdiveryNativeAd("Fast proxies", "", null, "Install", null, null);
        view.loadAd("placement");
        assertEquals("Fast proxies", view.getHeadlineView().getText().toString());
        assertEquals("Install", view.getCallToActionView().getText().toString());
        assertEquals(View.GONE, view.getDescriptionView().getVisibility());
        assertEquals(List.of("loaded"), heard);
    }

    @Test
    public void withNoAdTheListenerHearsTheError() {
        view.loadAd("placement");
        assertEquals(List.of("error: No fill"), heard);
    }
}
