/*
 * Holds the six assets as given; recordImpression and recordClick only write a log line tagged
 * Adivery, and report nothing elsewhere.
 */
package com.adivery.sdk.networks.adivery;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.adivery.sdk.NativeAd;

/** Stand-in for the Adivery SDK's own native ad: its assets, and the impression and click it reports. */
public class AdiveryNativeAd extends NativeAd {
    final String headline, description, advertiser, callToAction;
    final Drawable icon, image;

    public AdiveryNativeAd(String headline, String description, String advertiser, String callToAction, Drawable icon, Drawable image) {
        this.headline = headline;
        this.description = description;
        this.advertiser = advertiser;
        this.callToAction = callToAction;
        this.icon = icon;
        this.image = image;
    }

    public String getHeadline() {
        return headline;
    }

    public String getDescription() {
        return description;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public Drawable getIcon() {
        return icon;
    }

    public Drawable getImage() {
        return image;
    }

    public void recordImpression() {
        Log.i("Adivery", "impression: " + headline);
    }

    public void recordClick() {
        Log.i("Adivery", "click: " + headline);
    }
}
