/*
 * Records the outcome of an AdMob interstitial load in shared state. Success stores the ad in
 * AdState; failure both clears it and flags the splash that started the load.
 */
package golden.proxy.core.callback;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.proxy.core.AdState;
import me.vira.goldenproxy.Activity.SplashActivity;

/** Keeps a loaded AdMob interstitial for connect and share; a failed load leaves none. */
public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final SplashActivity activity;

    public InterstitialLoadCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        AdState.admobInterstitial = ad;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // This flag lets the splash see the failed load. ProxyListTest expects it to be true when
        // no ad is handed over.
        activity.interstitialFailed = true;
        AdState.admobInterstitial = null;
    }
}
