package com.google.android.gms.ads;

/** Stand-in for AdMob's ad request: no ad network is asked here, so it carries nothing. */
public class AdRequest {
    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
