package com.adivery.sdk;

import android.view.View;

import com.adivery.sdk.networks.admob.AdMobNativeAd;

/** Stand-in for the Adivery SDK's tracking of an AdMob native ad, whose impressions AdMob records itself. */
public class AdMobTrackingCallback implements AdTracker.TrackingCallback {
    public final AdMobNativeAd ad;
    public final View view;

    public AdMobTrackingCallback(AdMobNativeAd ad, View view) {
        this.ad = ad;
        this.view = view;
    }

    @Override
    public void recordImpression() {
    }

    @Override
    public void refreshAdView() {
        AdTracker.stopTracking(view);
    }
}
