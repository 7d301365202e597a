/*
 * All callbacks here do nothing by default.
 */
package com.adivery.sdk;

/** Stand-in for the Adivery SDK's interstitial listener. */
public abstract class AdiveryListener {
    public void onInterstitialAdLoaded(String placementId) {
    }

    public void onInterstitialAdClosed(String placementId) {
    }

    public void onInterstitialAdShown(String placementId) {
    }

    public void onInterstitialAdClicked(String placementId) {
    }
}
