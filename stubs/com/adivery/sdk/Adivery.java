package com.adivery.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the Adivery ad SDK. No ad network answers here: nothing is loaded unless a test's
 * own call puts a placement into loadedPlacements (an interstitial) or sets handedNativeAd (the
 * native ad the next request delivers). Showing a loaded interstitial tells each listener it was
 * shown, then closed.
 */
public class Adivery {
    public static final Set<String> loadedPlacements = new HashSet<>();
    public static NativeAd handedNativeAd;

    static final List<AdiveryListener> listeners = new ArrayList<>();

    public static void configure(Context context, String appId) {
    }

    public static void prepareInterstitialAd(Context context, String placementId) {
    }

    public static boolean isLoaded(String placementId) {
        return loadedPlacements.contains(placementId);
    }

    public static void showAd(String placementId) {
        if (loadedPlacements.remove(placementId)) {
            for (AdiveryListener listener : new ArrayList<>(listeners)) {
                listener.onInterstitialAdShown(placementId);
                listener.onInterstitialAdClosed(placementId);
            }
        }
    }

    public static void addListener(AdiveryListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(AdiveryListener listener) {
        listeners.remove(listener);
    }

    public static void requestNativeAd(Context context, String placementId, AdiveryNativeCallback callback) {
        NativeAd ad = handedNativeAd;
        handedNativeAd = null;
        if (ad != null) {
            callback.onAdLoaded(ad);
        } else {
            callback.onAdLoadFailed("No fill");
        }
    }
}
