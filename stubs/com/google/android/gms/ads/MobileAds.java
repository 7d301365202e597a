package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Stand-in for AdMob's MobileAds: no ad network is reached here, so initialization and configuration do nothing. */
public class MobileAds {
    /**
     * The listener is never called here, unlike AdMob.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
