package com.google.android.gms.ads;

import e.f.b.b.a.a;

/** Stand-in for AdMob's ad listener: hears a failed load. */
public abstract class AdListener {
    public void onAdFailedToLoad(a error) {
    }
}
