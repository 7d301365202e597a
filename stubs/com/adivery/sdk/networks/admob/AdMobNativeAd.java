/*
 * Reads assets from the wrapped AdMob ad; getAdvertiser and getImage always return null here.
 */
package com.adivery.sdk.networks.admob;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.nativead.NativeAd;

/** Stand-in for the Adivery SDK's wrapper of an AdMob native ad, whose assets it reads. */
public class AdMobNativeAd extends com.adivery.sdk.NativeAd {
    final NativeAd nativeAd;

    public AdMobNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }

    public String getHeadline() {
        return nativeAd.getHeadline();
    }

    public String getDescription() {
        return nativeAd.getBody();
    }

    public String getAdvertiser() {
        return null;
    }

    public String getCallToAction() {
        return nativeAd.getCallToAction();
    }

    public Drawable getIcon() {
        return nativeAd.getIcon() == null ? null : nativeAd.getIcon().getDrawable();
    }

    public Drawable getImage() {
        return null;
    }
}
