/*
 * Passes the text native_ad_failed: followed by the error to e.f.b.c.a.D when a native ad load
 * fails. Every other ad event keeps AdListener's own behavior.
 */
package golden.proxy.core.callback;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import me.vira.goldenproxy.Activity.SplashActivity;

/** Logs a failed AdMob native ad load. */
public class NativeAdListener extends AdListener {
    public final SplashActivity activity;

    public NativeAdListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        e.f.b.c.a.D("native_ad_failed: " + error);
    }
}
