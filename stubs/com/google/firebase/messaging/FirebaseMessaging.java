package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

/** Stand-in for Firebase Messaging: there is no push server here, so its tasks complete unsuccessfully. */
public class FirebaseMessaging {
    /**
     * A new object per call, unlike Firebase's single instance.
     */
    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging();
    }

    public Task<Void> subscribeToTopic(String topic) {
        return new Task<>(false, null);
    }

    public Task<String> getToken() {
        return new Task<>(false, null);
    }
}
