package golden.proxy.core.callback;

import app.proxy.core.AdState;
import e.f.b.b.a.c0.c_2;
import me.vira.goldenproxy.Activity.SplashActivity;

/** Adds each loaded AdMob native ad to the ads that the proxy list mixes in. */
public class NativeAdLoadListener implements c_2.OnNativeAdLoadedListener {
    public final SplashActivity activity;

    public NativeAdLoadListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(c_2 ad) {
        AdState.nativeAds.add(ad);
    }
}
