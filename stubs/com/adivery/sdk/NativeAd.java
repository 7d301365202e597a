package com.adivery.sdk;

/** Stand-in for the Adivery SDK's native ad, of either network. */
public abstract class NativeAd {
}
