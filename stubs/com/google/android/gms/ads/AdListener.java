package com.google.android.gms.ads;

/** Stand-in for AdMob's ad listener: hears a failed load. */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
