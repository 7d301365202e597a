package com.google.android.gms.ads;

import android.content.Context;

import e.f.b.b.a.r;
import e.f.b.b.a.y.c_2;

/** Stand-in for AdMob's MobileAds: no ad network is reached here, so initialization and configuration do nothing. */
public class MobileAds {
    public static void initialize(Context context, c_2 listener) {
    }

    public static void setRequestConfiguration(r configuration) {
    }
}
