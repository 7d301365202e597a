package com.google.android.gms.ads.initialization;

/** Stand-in for AdMob's initialization status. */
public interface InitializationStatus {
}
