package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAdOptions;

import e.f.b.b.a.a;
import e.f.b.b.a.c0.c_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AdMob's native ad loader. No ad network answers here: a load reports no fill to its
 * ad listener, unless a test's own call has put ads into handedAds, which are then delivered.
 */
public class AdLoader {
    public static final List<c_2> handedAds = new ArrayList<>();

    final c_2.OnNativeAdLoadedListener loadedListener;
    final AdListener adListener;

    AdLoader(c_2.OnNativeAdLoadedListener loadedListener, AdListener adListener) {
        this.loadedListener = loadedListener;
        this.adListener = adListener;
    }

    public void loadAds(AdRequest request, int maxNumberOfAds) {
        if (handedAds.isEmpty()) {
            adListener.onAdFailedToLoad(new a(3, "No fill"));
        }
        for (int i = 0; i < maxNumberOfAds && !handedAds.isEmpty(); i++) {
            loadedListener.onNativeAdLoaded(handedAds.remove(0));
        }
    }

    public static class Builder {
        c_2.OnNativeAdLoadedListener loadedListener;
        AdListener adListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(c_2.OnNativeAdLoadedListener listener) {
            loadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(loadedListener, adListener);
        }
    }
}
