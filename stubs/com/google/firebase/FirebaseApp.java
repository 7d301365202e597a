package com.google.firebase;

import android.content.Context;

/** Stand-in for Firebase's app initialization: there is no Firebase project here. */
public class FirebaseApp {
    /**
     * A new object per call; Firebase returns its single default app.
     */
    public static FirebaseApp initializeApp(Context context) {
        return new FirebaseApp();
    }
}
