package e.f.b.b.a.c0;

import android.graphics.drawable.Drawable;

/** Stand-in for AdMob's native ad: e() headline, f() icon, c() body, d() call to action; destroy() ends it. */
public class c_2 {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(c_2 ad);
    }

    /** An image asset of the ad: a() is its Drawable. */
    public static class b {
        public final Drawable drawable;

        public b(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable a() {
            return drawable;
        }
    }

    public final String headline, body, callToAction;
    public final b icon;
    public boolean destroyed;

    public c_2(String headline, b icon, String body, String callToAction) {
        this.headline = headline;
        this.icon = icon;
        this.body = body;
        this.callToAction = callToAction;
    }

    public String e() {
        return headline;
    }

    public b f() {
        return icon;
    }

    public String c() {
        return body;
    }

    public String d() {
        return callToAction;
    }

    public Object getMediaContent() {
        return null;
    }

    public void destroy() {
        destroyed = true;
    }
}
