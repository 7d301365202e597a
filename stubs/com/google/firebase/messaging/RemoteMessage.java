package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Firebase's push message, built from the Bundle the push service delivers. */
public class RemoteMessage {
    public final Bundle bundle;
    public Notification notification;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    /** The data payload: the message's string entries, without the push service's own google. and gcm. keys. */
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Firebase also leaves out from, message_type and collapse_key; this stub keeps them
            // as data.
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    /** The notification part, built on first call when the message carries one; else null. */
    public Notification getNotification() {
        if (notification == null && NotificationParams.isNotification(bundle)) {
            notification = new Notification(new NotificationParams(bundle));
        }
        return notification;
    }

    /** The notification part of a message. */
    public static class Notification {
        public final NotificationParams params;

        public Notification(NotificationParams params) {
            this.params = params;
        }
    }
}
