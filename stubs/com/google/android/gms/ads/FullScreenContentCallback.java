package com.google.android.gms.ads;

/** Stand-in for AdMob's full-screen content callback: dismissed, failed to show, shown. */
public interface FullScreenContentCallback {
    void onAdDismissedFullScreenContent();

    void onAdFailedToShowFullScreenContent(AdError adError);

    void onAdShowedFullScreenContent();
}
