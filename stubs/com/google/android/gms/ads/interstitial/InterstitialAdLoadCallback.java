package com.google.android.gms.ads.interstitial;

import e.f.b.b.a.a;

/** Stand-in for AdMob's interstitial load callback. */
public abstract class InterstitialAdLoadCallback {
    public abstract void onAdLoaded(InterstitialAd ad);

    public abstract void onAdFailedToLoad(a error);
}
