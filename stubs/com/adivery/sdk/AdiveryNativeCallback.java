package com.adivery.sdk;

/** Stand-in for the Adivery SDK's native ad callback. */
public interface AdiveryNativeCallback {
    void onAdLoaded(NativeAd ad);

    void onAdLoadFailed(String reason);

    void onAdShown();

    void onAdShowFailed(String reason);

    void onAdClicked();
}
