package com.adivery.sdk.networks.admob;

import android.graphics.drawable.Drawable;

import com.adivery.sdk.NativeAd;

import e.f.b.b.a.c0.c_2;

/** Stand-in for the Adivery SDK's wrapper of an AdMob native ad, whose assets it reads. */
public class AdMobNativeAd extends NativeAd {
    final c_2 nativeAd;

    public AdMobNativeAd(c_2 nativeAd) {
        this.nativeAd = nativeAd;
    }

    public c_2 getNativeAd() {
        return nativeAd;
    }

    public String getHeadline() {
        return nativeAd.e();
    }

    public String getDescription() {
        return nativeAd.c();
    }

    public String getAdvertiser() {
        return null;
    }

    public String getCallToAction() {
        return nativeAd.d();
    }

    public Drawable getIcon() {
        return nativeAd.f() == null ? null : nativeAd.f().a();
    }

    public Drawable getImage() {
        return null;
    }
}
