package com.adivery.sdk;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/** Stand-in for the Adivery SDK's impression tracker: an impression is recorded when a tracked view is still shown after the delay. */
public class AdTracker {
    public interface TrackingCallback {
        void recordImpression();

        void refreshAdView();
    }

    static final Map<View, Runnable> tracked = new WeakHashMap<>();

    public static void startTracking(View view, long delayMillis, float visibleFraction, TrackingCallback callback) {
        stopTracking(view);
        Runnable check = () -> {
            if (tracked.remove(view) != null && view.isShown()) {
                callback.recordImpression();
            }
        };
        tracked.put(view, check);
        view.postDelayed(check, delayMillis);
    }

    public static void stopTracking(View view) {
        Runnable check = tracked.remove(view);
        if (check != null) {
            view.removeCallbacks(check);
        }
    }
}
