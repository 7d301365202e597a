/*
 * Runs once per process at start-up: initializes Firebase and the mobile ad SDKs, registers test
 * devices for ad requests, and opens the "prefs" preferences file that LanguagesActivity also
 * reads and writes.
 */
package me.vira.goldenproxy;

import android.content.Context;
import android.content.SharedPreferences;

import com.adivery.sdk.Adivery;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.FirebaseApp;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import java.util.Arrays;

public class App extends MultiDexApplication {
    public SharedPreferences preferences;

    private final String TAG = getClass().getSimpleName();


    @Override
    public void onCreate() {
        super.onCreate();

        FirebaseApp.initializeApp(App.this);

        // The completion callback is empty, so nothing here waits for ad initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList("YOUR_TEST_DEVICE_ID")).build());
        Adivery.configure(this, "YOUR_ADIVERY_APP_ID");

        preferences = getSharedPreferences("prefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
    }

    @Override
    public void attachBaseContext(Context base) {
        // The application itself: getApplicationContext is still null while it is attached.
        super.attachBaseContext(base);
        // Installed after super.attachBaseContext so the base context is already set, and before
        // onCreate, so classes from secondary dex files can be loaded during start-up.
        MultiDex.install(this);
    }
}
