package com.adivery.sdk;

/** Stand-in for the Adivery SDK's ad view listener. */
public abstract class AdiveryAdListener {
    public void onAdLoaded() {
    }

    public void onAdShown() {
    }

    public void onAdClicked() {
    }

    public void onError(String reason) {
    }
}
