/*
 * destroy() only sets the public destroyed flag, unlike AdMob, which releases the ad's resources;
 * getMediaContent always returns null here.
 */
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

/** Stand-in for AdMob's native ad: its headline, icon, body and call to action; destroy() ends it. */
public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    /** An image asset of the ad. */
    public static class Image {
        public final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    public final String headline, body, callToAction;
    public final Image icon;
    public boolean destroyed;

    public NativeAd(String headline, Image icon, String body, String callToAction) {
        this.headline = headline;
        this.icon = icon;
        this.body = body;
        this.callToAction = callToAction;
    }

    public String getHeadline() {
        return headline;
    }

    public Image getIcon() {
        return icon;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public Object getMediaContent() {
        return null;
    }

    public void destroy() {
        destroyed = true;
    }
}
