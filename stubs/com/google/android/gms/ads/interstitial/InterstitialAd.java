package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * Stand-in for AdMob's interstitial ad. No ad network answers here: a load reports no fill, unless
 * a test's own call has set handedAd, which the next load then delivers. Showing tells the
 * full-screen callback that the ad was shown, then dismissed.
 */
public class InterstitialAd {
    public static InterstitialAd handedAd;

    public FullScreenContentCallback callback;

    /**
     * Calls back before returning; AdMob's load answers later, once its network request ends.
     */
    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        InterstitialAd ad = handedAd;
        handedAd = null;
        if (ad != null) {
            loadCallback.onAdLoaded(ad);
        } else {
            loadCallback.onAdFailedToLoad(new LoadAdError(3, "No fill"));
        }
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        callback.onAdShowedFullScreenContent();
        callback.onAdDismissedFullScreenContent();
    }
}
