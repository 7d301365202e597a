package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import e.f.d.z.g0;

/**
 * Stand-in for Firebase's messaging service: a started intent is handed to the app's hooks, a
 * NEW_TOKEN action's "token" extra to i(token), any other intent's extras as a message to g(message).
 */
public abstract class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if ("com.google.firebase.messaging.NEW_TOKEN".equals(intent.getAction())) {
            i(intent.getStringExtra("token"));
        } else {
            Bundle extras = intent.getExtras();
            g(new g0(extras != null ? extras : new Bundle()));
        }
        return START_NOT_STICKY;
    }

    public void g(g0 message) {
    }

    public void i(String token) {
    }

    public void f() {
    }
}
