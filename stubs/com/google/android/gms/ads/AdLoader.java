package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAdOptions;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for AdMob's native ad loader. No ad network answers here: a load reports no fill to its
 * ad listener, unless a test's own call has put ads into handedAds, which are then delivered.
 */
public class AdLoader {
    public static final List<NativeAd> handedAds = new ArrayList<>();

    final NativeAd.OnNativeAdLoadedListener loadedListener;
    final AdListener adListener;

    AdLoader(NativeAd.OnNativeAdLoadedListener loadedListener, AdListener adListener) {
        this.loadedListener = loadedListener;
        this.adListener = adListener;
    }

    /**
     * Answers before returning, unlike AdMob, which loads over the network and calls its listeners
     * later.
     */
    public void loadAds(AdRequest request, int maxNumberOfAds) {
        if (handedAds.isEmpty()) {
            adListener.onAdFailedToLoad(new LoadAdError(3, "No fill"));
        }
        for (int i = 0; i < maxNumberOfAds && !handedAds.isEmpty(); i++) {
            loadedListener.onNativeAdLoaded(handedAds.remove(0));
        }
    }

    public static class Builder {
        NativeAd.OnNativeAdLoadedListener loadedListener;
        AdListener adListener;

        /**
         * The context and ad unit id are ignored here, unlike AdMob.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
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
