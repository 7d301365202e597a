package me.vira.goldenproxy;

import android.content.Context;
import android.content.SharedPreferences;

import com.adivery.sdk.Adivery;
import com.google.android.gms.ads.MobileAds;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import e.f.b.b.a.r;
import e.f.b.b.a.y.b;
import e.f.b.b.a.y.c_2;
import e.f.d.h_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class App extends MultiDexApplication {
    public SharedPreferences preferences;

    private final String TAG = getClass().getSimpleName();


    @Override
    public void onCreate() {
        super.onCreate();

        h_2.g(App.this);

        // Initialization completion is ignored; the callback does nothing.
        MobileAds.initialize(this, new c_2() {
            @Override
            public void a(b initializationStatus) {
            }
        });
        // Test device ids are copied into a fresh list for the request configuration.
        List<String> testDeviceIds = Arrays.asList("YOUR_TEST_DEVICE_ID");
        ArrayList<String> deviceIds = new ArrayList<>();
        deviceIds.clear();
        if (testDeviceIds != null) {
            deviceIds.addAll(testDeviceIds);
        }
        MobileAds.setRequestConfiguration(new r(-1, -1, null, deviceIds, null));
        Adivery.configure(this, "YOUR_ADIVERY_APP_ID");

        // Same "prefs" file LanguagesActivity reads and writes; the names must match.
        preferences = getSharedPreferences("prefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
    }

    @Override
    public void attachBaseContext(Context base) {
        // The application itself: getApplicationContext is still null while it is attached.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
