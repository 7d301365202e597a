package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import e.f.b.b.a.a;
import e.f.b.b.a.m;

/**
 * Stand-in for AdMob's interstitial ad. No ad network answers here: a load reports no fill, unless
 * a test's own call has set handedAd, which the next load then delivers. Showing calls the
 * full-screen callback's c() (shown), then a() (dismissed).
 */
public class InterstitialAd {
    public static InterstitialAd handedAd;

    public m callback;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        InterstitialAd ad = handedAd;
        handedAd = null;
        if (ad != null) {
            loadCallback.onAdLoaded(ad);
        } else {
            loadCallback.onAdFailedToLoad(new a(3, "No fill"));
        }
    }

    public void a(m callback) {
        this.callback = callback;
    }

    public void b(Activity activity) {
        callback.c();
        callback.a();
    }
}
