/*
 * Appends each native ad to AdState.nativeAds as it arrives. A load of several ads calls back once
 * per ad, so the list fills one entry at a time and only grows here.
 */
package golden.proxy.core.callback;

import com.google.android.gms.ads.nativead.NativeAd;

import app.proxy.core.AdState;
import me.vira.goldenproxy.Activity.SplashActivity;

/** Adds each loaded AdMob native ad to the ads that the proxy list mixes in. */
public class NativeAdLoadListener implements NativeAd.OnNativeAdLoadedListener {
    public final SplashActivity activity;

    public NativeAdLoadListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        AdState.nativeAds.add(ad);
    }
}
