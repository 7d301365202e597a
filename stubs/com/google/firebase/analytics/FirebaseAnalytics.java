package com.google.firebase.analytics;

import android.content.Context;

/** Stand-in for Firebase Analytics: there is no analytics server here. */
public class FirebaseAnalytics {
    /**
     * A new object per call, unlike Firebase's single instance.
     */
    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }
}
