package com.google.firebase.messaging;

import android.os.Bundle;

/** Stand-in for Firebase's notification parameters: the gcm.n. entries of a push message's Bundle. */
public class NotificationParams {
    public final Bundle bundle;

    public NotificationParams(Bundle bundle) {
        this.bundle = bundle;
    }

    /** Whether the Bundle carries a notification part. */
    public static boolean isNotification(Bundle bundle) {
        for (String key : bundle.keySet()) {
            if (key.startsWith("gcm.n.")) {
                return true;
            }
        }
        return false;
    }
}
