package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** Stand-in for AdMob's native ad view: a FrameLayout that holds the ad and its asset views. */
public class NativeAdView extends FrameLayout {
    public View headlineView, bodyView, callToActionView, iconView, advertiserView, imageView, mediaView;
    public NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    /**
     * Only stores the ad; AdMob's NativeAdView also registers it for impression and click
     * tracking.
     */
    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
    }
}
