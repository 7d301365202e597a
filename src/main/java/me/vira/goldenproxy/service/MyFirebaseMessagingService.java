/*
 * Handles push messages and token refreshes. When a message carries a data payload, twenty fixed
 * keys are copied into the "prefs" preferences, the same file the font views read, in one apply.
 * This replaces earlier values. A key absent from the payload gives null, which putString treats
 * as removing that key. New tokens go to a separate preferences file.
 */
package me.vira.goldenproxy.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Reassigned on every incoming message.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    public MyFirebaseMessagingService() {
        String TAG = getClass().getSimpleName();
    }

    // Stores the message's data payload in the app preferences
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        prefs = getSharedPreferences("prefs", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // A message with no data payload leaves the stored values untouched.
        if (remoteMessage.getData().size() > 0) {
            Map<String, String> params = remoteMessage.getData();
            prefsEditor.putString("versionCode", params.get("versionCode"));
            prefsEditor.putString("versionName", params.get("versionName"));
            prefsEditor.putString("forceStatus", params.get("forceStatus"));
            prefsEditor.putString("updateUrl", params.get("updateUrl"));
            prefsEditor.putString("appId", params.get("appId"));
            prefsEditor.putString("bannerId", params.get("bannerId"));
            prefsEditor.putString("bannerStatus", params.get("bannerStatus"));
            prefsEditor.putString("interstitialId", params.get("interstitialId"));
            prefsEditor.putString("interstitialStatus", params.get("interstitialStatus"));
            prefsEditor.putString("nativeId", params.get("nativeId"));
            prefsEditor.putString("nativeStatus", params.get("nativeStatus"));
            prefsEditor.putString("serversUrl", params.get("serversUrl"));
            prefsEditor.putString("title", params.get("title"));
            prefsEditor.putString("message", params.get("message"));
            prefsEditor.putString("acceptText", params.get("acceptText"));
            prefsEditor.putString("declineText", params.get("declineText"));
            prefsEditor.putString("backendInfo", params.get("backendInfo"));
            prefsEditor.putString("adColonyAppId", params.get("adColonyAppId"));
            prefsEditor.putString("adColonyZoneId", params.get("adColonyZoneId"));
            prefsEditor.putString("adColonyStatus", params.get("adColonyStatus"));
            // apply commits all twenty entries together and writes to disk asynchronously.
            prefsEditor.apply();
        }
        // builds the message's notification part if it carries one
        remoteMessage.getNotification();

    }

    @Override
    public void onNewToken(String token) {
        String myPrefs = "_";
        getSharedPreferences(myPrefs, MODE_PRIVATE)
                .edit()
                .putString("firebaseToken", token)
                .apply();
    }

    @Override
    public void onDeletedMessages() {


    }


}
