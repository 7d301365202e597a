/*
 * A launch screen that picks a random pair of decrypted API keys, builds the shared Retrofit
 * client and starts an asynchronous proxy-list request whose result goes to a callback holding
 * this activity. It also decides whether to show an update dialog by comparing the installed
 * version name and code with values kept in the "prefs" store. Ads are requested only if at least
 * 15 minutes have passed since the stored last-ad time. The loading and reload panels toggle
 * between a request in flight and a retry button, and the reload button repeats loadProxies with a
 * freshly drawn key.
 */
package me.vira.goldenproxy.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.adivery.sdk.Adivery;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import app.proxy.core.AdState;
import golden.proxy.core.callback.ProxyCallback;
import golden.proxy.core.callback.InterstitialLoadCallback;
import golden.proxy.core.callback.NativeAdListener;
import golden.proxy.core.callback.NativeAdLoadListener;
import ad.model.AdItem;
import update.dialog.UpdateDialog;
import app.network.AesDecryptor;
import app.network.HexTable;
import app.storage.RecordsDatabaseHelper;
import app.remote.ApiClient;
import app.remote.ParseHeaderInterceptor;
import app.remote.ProxyApi;
import app.ui.ProxyViewModel;

import okhttp3.OkHttpClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import retrofit2.Retrofit;

import gson.converter.GsonConverterFactory;

import me.vira.goldenproxy.R;

public class SplashActivity extends AppCompatActivity {

    /**
     * Log tag for the Firebase token message; it resolves to the runtime class's simple name.
     */
    public String tag = getClass().getSimpleName();
    /**
     * Bound in onCreate to the private "prefs" file; fetchFromApi reads the app's default
     * preferences instead, which is a separate store.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    /**
     * Overwritten by every loadProxies call with a random slot from 0 to 49.
     */
    public int keyIndex = 1;
    public ArrayList<AdItem> proxyItems = new ArrayList<>();

    public LinearLayout loadingContainer, reloadContainer;
    public ImageView reloadButton;
    public boolean hasNewVersion;
    public boolean interstitialFailed = false;
    public boolean hasNewBuild = false;
    public ProxyViewModel viewModel;
    public RecordsDatabaseHelper recordsDatabase;
    public static final int DEFAULT_PROXY_INDEX = 0;

    /**
     * Swaps the loading panel for the retry panel. If it is called before onCreate has bound the
     * views, the resulting NullPointerException is caught and printed.
     */
    public static void showReloadContainer(SplashActivity activity) {
        try {
            activity.loadingContainer.setVisibility(View.GONE);
            activity.reloadContainer.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The ViewModel is scoped to this activity through ViewModelProvider.
        viewModel = new ViewModelProvider(this).get(ProxyViewModel.class);

        prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        editor = prefs.edit();

        recordsDatabase = new RecordsDatabaseHelper(this);

        ProgressBar progressBar = findViewById(R.id.progressBar_Splash);
        LinearLayout llSplash = findViewById(R.id.llSplash);
        loadingContainer = findViewById(R.id.loadingContainer);
        reloadContainer = findViewById(R.id.reloadContainer);
        reloadButton = findViewById(R.id.btnReload);
        // Starts with the loading panel visible, because the request begins a few lines below.
        loadingContainer.setVisibility(View.VISIBLE);

        // This fallback is used only if the package lookup throws.
        String appVersion = "1.0.0";

        try {
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            appVersion = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // The proxy request starts before analytics, the version check and ads are set up. It is
        // asynchronous, so none of that setup waits for it.
        loadProxies(HexTable.hexKeys);

        e.f.b.c.a.D("Language: " + prefs.getString("lang", "en-US"));
        e.f.b.c.a.D("Run: 2.1.4 (21)");
        e.f.b.c.a.D("Golden Proxy launched");

        FirebaseAnalytics.getInstance(this);

        // Subscribes this install to the "test" topic. The listener checks the result but takes no
        // action either way.
        FirebaseMessaging.getInstance().subscribeToTopic("test")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (!task.isSuccessful()) {
                        }
                    }
                });

        // Logs the messaging token under tag once getToken succeeds.
        OnSuccessListener<String> onSuccessListener = new OnSuccessListener<String>() {
            @Override
            public void onSuccess(String s) {
                Log.d(tag, "onSuccess: " + s);
            }
        };

        // get the firebase messaging token
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(onSuccessListener);

        // Defaults to "1.0.0" when no name was stored.
        String appVersionPre = prefs.getString("versionName", "1.0.0");

        try {
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            appVersion = pinfo.versionName;

            // Compares dotted parts from left to right. The first part that is greater in the
            // stored name sets hasNewVersion, and a part that is smaller or non-numeric clears it.
            // Example: stored "2.1.5" against installed "2.1.4" gives 0, 0, then 1, so
            // hasNewVersion becomes true. With equal three-part names, position 3 returns -1 and
            // the flag stays false.
            if (!TextUtils.isEmpty(appVersionPre) && !TextUtils.isEmpty(appVersion)) {
                String[] stored = appVersionPre.split("\\.");
                String[] installed = appVersion.split("\\.");
                // Names with different part counts never count as newer. For example, "2.1"
                // against "2.1.4" gives false.
                if (stored != null && installed != null && stored.length == installed.length) {
                    int compV1 = compareVersionPart(stored, installed, 0);
                    if (compV1 == 0) {
                        int compV2 = compareVersionPart(stored, installed, 1);
                        if (compV2 == 0) {
                            int compV3 = compareVersionPart(stored, installed, 2);
                            if (compV3 == 0) {
                                int compV4 = compareVersionPart(stored, installed, 3);
                                if (compV4 == 1) {
                                    hasNewVersion = true;
                                } else {
                                    hasNewVersion = false;
                                }
                            } else if (compV3 == 1) {
                                hasNewVersion = true;
                            } else {
                                hasNewVersion = false;
                            }
                        } else if (compV2 == 1) {
                            hasNewVersion = true;
                        } else {
                            hasNewVersion = false;
                        }
                    } else if (compV1 == 1) {
                        hasNewVersion = true;
                    } else {
                        hasNewVersion = false;
                    }
                } else {
                    hasNewVersion = false;
                }
            } else {
                hasNewVersion = false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            hasNewVersion = false;
        }

        // The stored value must be a decimal integer string, otherwise parseInt throws. A missing
        // value counts as 1.
        int storedVersionCode = Integer.parseInt(prefs.getString("versionCode", "1"));

        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String versionName = packageInfo.versionName;
        int versionCode = packageInfo.versionCode;
        // True only when the installed code is below the stored one. For example, installed 21 and
        // stored 22 gives true.
        hasNewBuild = versionCode < storedVersionCode;

        // The update dialog needs both a greater stored name and a greater stored code. Either one
        // alone shows nothing.
        if (hasNewVersion && hasNewBuild) {
            String updateUrl = prefs.getString("updateUrl", "1.0.0");
            UpdateDialog dialog = new UpdateDialog(SplashActivity.this, updateUrl, 1);
            dialog.show();
        }

        Typeface mTypefaceEn = Typeface.createFromAsset(getAssets(), "fonts/ProductSansRegular.ttf");
        Typeface mTypefaceFa = Typeface.createFromAsset(getAssets(), "fonts/IRANSansMobile.ttf");

        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each retry draws a new random key slot and rebuilds the client.
                loadProxies(HexTable.hexKeys);
            }
        });

        // Cleared on every launch before any ad is loaded.
        AdState.adShown = false;

        Date date = new Date(System.currentTimeMillis());
        // Measured in milliseconds. With no stored time the default 0 makes the difference equal
        // the current epoch time, so ads always load on first run.
        long diff = date.getTime() - prefs.getLong("lastAdsTime", 0);

        // only load ads when the last ad is older than 15 minutes
        if (diff > (15 * 60 * 1000)) {

            // load admob interstitial:
            String admobIntersId = getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("admobIntersId", "");
            // Both the interstitial and the native ad request mark this fixed device id as a test
            // device.
            AdRequest request = new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();

            // The ad unit id comes from "admobIntersId" in "prefs"; an empty string is passed when
            // none is stored.
            InterstitialAd.load(this, admobIntersId, request, new InterstitialLoadCallback(this));

            // load admob native ads:
            String admobNatId = getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("admobNatId", "");
            // Uses the application context, while the listeners receive the activity.
            AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), admobNatId);

            builder.forNativeAd(new NativeAdLoadListener(this));

            builder.withAdListener(new NativeAdListener(this));

            NativeAdOptions adOptions = new NativeAdOptions.Builder().build();

            builder.withNativeAdOptions(adOptions);

            AdLoader adLoader = builder.build();
            // Asks the loader for up to three native ads in one request.
            adLoader.loadAds(new AdRequest.Builder()
                    .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build(), 3);
        }

        // Loading an InterstitialAd
        Adivery.prepareInterstitialAd(getApplicationContext(), AdState.adiveryPlacementId);

    }

    /**
     * Builds a ProxyApi from the given client and enqueues fetchProxies(500). Retrofit delivers
     * the outcome asynchronously to a ProxyCallback bound to this activity. The "likes" and
     * "proxy" sets are read from the default preferences here.
     */
    public final void fetchFromApi(Retrofit retrofit) {

        Set<String> likes = PreferenceManager.getDefaultSharedPreferences(this).getStringSet("likes", new HashSet<>());
        Set<String> proxies = PreferenceManager.getDefaultSharedPreferences(this).getStringSet("proxy", new HashSet<>());
        ProxyApi proxyApi = retrofit.create(ProxyApi.class);

        proxyApi.fetchProxies(500).enqueue(new ProxyCallback(SplashActivity.this));
    }

    /**
     * Builds the shared client and starts the fetch. The panel toggle comes first so the retry
     * button disappears while the new request runs.
     */
    public final void loadProxies(String[] hexKeys) {
        reloadContainer.setVisibility(View.GONE);
        loadingContainer.setVisibility(View.VISIBLE);

        // The 50 slots match the range of keyIndex below, so hexKeys must not hold more than 50
        // entries. A slot whose decrypt or split throws stays null.
        String[] appKey = new String[50];
        String[] restKey = new String[50];

        // each entry decrypts to two keys separated by ">>>"
        for (int i = 0; i < hexKeys.length; i++) {
            try {
                // Each entry is decrypted twice, once for each half. An entry without ">>>" throws
                // on index 1, which leaves that restKey slot null.
                appKey[i] = AesDecryptor.decrypt(hexKeys[i]).split(">>>")[0];
                restKey[i] = AesDecryptor.decrypt(hexKeys[i]).split(">>>")[1];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // nextInt(50) yields 0 to 49 inclusive. hexKeys is indexed with the same value below, so
        // hexKeys needs an entry at every index up to 49.
        keyIndex = new Random().nextInt(50);
        ApiClient api = new ApiClient();
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Each request goes through an interceptor built from the chosen key pair. A slot that
        // failed to decrypt passes null keys.
        httpClient.addInterceptor(new ParseHeaderInterceptor(api, appKey[keyIndex], restKey[keyIndex]));
        // The base URL comes from "serversUrl" in "prefs" and falls back to the literal default.
        // The Gson converter uses the ApiClient instance's gson.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(prefs.getString("serversUrl", "https://parseapi.back4app.com/"))
                .addConverterFactory(GsonConverterFactory.create(api.gson))
                .client(httpClient.build())
                .build();
        // A static field, so each call replaces the client stored by the previous one.
        ApiClient.retrofit = retrofit;

        String hexKey = hexKeys[keyIndex];
        try {
            // The decrypted value is discarded, and the fetch runs whether or not decryption
            // throws.
            AesDecryptor.decrypt(hexKey);
            fetchFromApi(retrofit);
        } catch (Exception e) {
            e.printStackTrace();
            fetchFromApi(retrofit);
        }
    }

    // returns 1 if the stored part is greater, 0 if both parts are equal, -1 otherwise
    public final int compareVersionPart(String[] stored, String[] installed, int pos) {
        if (stored.length > pos) {
            if (TextUtils.isDigitsOnly(stored[pos]) && TextUtils.isDigitsOnly(installed[pos])
                    && Integer.parseInt(stored[pos]) > Integer.parseInt(installed[pos])) {
                return 1;
            } else if (TextUtils.isDigitsOnly(stored[pos]) && TextUtils.isDigitsOnly(installed[pos])
                    && Integer.parseInt(stored[pos]) == Integer.parseInt(installed[pos])) {
                return 0;
            }
        }
        return -1;
    }

}
