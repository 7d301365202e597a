/*
 * AndroidViewModel that keeps the app's language setting and carries out a user's "connect" or
 * "share" tap on a proxy after an interstitial ad from either Adivery or AdMob. applyLocale must
 * run first, because it stores the Activity that share, onResult and the AdMob path use later.
 * Both ad paths show a progress dialog and wait 1500 ms. They then either show the ad and run the
 * tap's action from its callbacks, or show a "no ads" toast without running it. A connect tap
 * saves the chosen link and country to the "prefs" SharedPreferences and opens the link; a share
 * tap sends the link as text.
 */
package app.ui;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.adivery.sdk.Adivery;
import com.adivery.sdk.AdiveryListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.gson.Gson;

import androidx.lifecycle.AndroidViewModel;

import app.proxy.core.AdState;

import ad.model.AdItem;

import app.storage.RecordsDatabaseHelper;

import callback.ResultListener;

import java.util.Date;
import java.util.Locale;

import me.jessyan.autosize.internal.CancelAdapt;
import me.vira.goldenproxy.R;

public class ProxyViewModel  extends AndroidViewModel implements ResultListener , CancelAdapt {
     /**
      * Log tag built from the runtime class, for example "ProxyViewModel_TAG".
      */
     public String tag=getClass().getSimpleName()+"_TAG";


    /**
     * applyLocale and saveConfRange replace these with objects for the same "prefs" file; the ad
     * callbacks write through whichever editor is current.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;


    public final Application application;

    /**
     * Set only by applyLocale and null until then.
     */
    public Activity activity;




    public ProxyViewModel(Application application) {
        super(application);
        prefs = application.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        Typeface.createFromAsset(application.getAssets() ,  "fonts/ProductSansRegular.ttf");
        Typeface.createFromAsset(application.getAssets() ,  "fonts/IRANSansMobile.ttf");
        this.application=application;
        new RecordsDatabaseHelper(application);
    }

     /**
      * Builds a plain-text send intent whose text is use_proxy, the link, more_free and the
      * package name joined without separators, then shows it in a chooser titled share_proxy. Any
      * exception, including one from a null stored Activity, ends it silently.
      */
     public static void share(ProxyViewModel proxyViewModel, String proxyLink){
        try{
            String appPackageName = proxyViewModel.activity.getPackageName();
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            String useProxy = proxyViewModel.activity.getApplicationContext().getResources().getString(R.string.use_proxy);
            String moreFree = proxyViewModel.activity.getApplicationContext().getResources().getString(R.string.more_free);
            sendIntent.putExtra(Intent.EXTRA_TEXT, useProxy + proxyLink + moreFree + appPackageName);
            sendIntent.setType("text/plain");
            String title = proxyViewModel.activity.getApplicationContext().getResources().getString(R.string.share_proxy);
            Intent shareIntent = Intent.createChooser(sendIntent, title);
            proxyViewModel.activity.startActivity(shareIntent);
            e.f.b.c.a.D("share_proxy");
        }catch(Exception e) { }
    }

    /**
     * Reads the "lang" preference (default "en-US") and makes it both the JVM default and the
     * Activity's resource locale. It then writes the same tag back, so the default is stored after
     * the first call, and keeps the Activity for later calls.
     */
    public void applyLocale(Activity activity) {
        this.activity = activity;
        String lang = "en-US";

        prefs = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        lang = prefs.getString("lang", "en-US");

        // The saved value is a language tag: "en-US" gives language "en" and region "US".
        Locale locale = Locale.forLanguageTag(lang);
        Locale.setDefault(locale);
        Resources res = activity.getResources();

        Configuration config = res.getConfiguration();
        DisplayMetrics dm = res.getDisplayMetrics();

        config.setLocale(locale);
        activity.createConfigurationContext(config);
        res.updateConfiguration(config, dm);
        prefs = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        prefsEditor.putString("lang",lang);
        prefsEditor.apply();
    }



     /**
      * Gson-serializes a fresh AdItem (first argument false) built from the item's country, link,
      * label and conf range under "MyObject"; commit writes synchronously, unlike the apply calls
      * elsewhere.
      */
     public void saveSelectedProxy(AdItem item){
        AdItem object = new AdItem(false,item.getCountry(),item.getLink(),item.label,item.getConfRange());
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(object);
        editor.putString("MyObject", json);
        editor.commit();
    }
    /**
     * Reopens "prefs" from the Application, so it works before applyLocale; apply saves in the
     * background.
     */
    public void saveConfRange(String range) {
        prefs=application.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        prefsEditor.putString("conf_range_save",range);
        prefsEditor.apply();
    }
    /**
     * Offers a chooser titled "Set Proxy" to view the proxy URI; exceptions are swallowed, so a
     * failure shows nothing.
     */
    public  void openProxyLink(Activity activity, String proxyLink) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(proxyLink));
            Intent browserIntent = Intent.createChooser(intent, "Set Proxy");
            activity.startActivity(browserIntent);
            e.f.b.c.a.D("connect_proxy");
        } catch (Exception e) { }
    }
    /**
     * Re-applies the saved language to the Activity kept by the last applyLocale call.
     */
    @Override
    public void onResult(String link) {
        applyLocale(activity);
    }
    //show interstitial ads with adivery network
    public void showInterstitialAd(Activity activity, String action, AdItem item){
//action : connect or share
        // This tap's listener is removed once its ad closes or fails to load, so a later ad carries
        // out only its own tap.
        AdiveryListener listener = new AdiveryListener() {
            @Override
            public void onInterstitialAdLoaded(String placementId) {
            }

            // Runs the tap's action only after the ad closes. "connect" saves the link and trimmed
            // country, then opens the link with the Activity passed to showInterstitialAd; "share"
            // uses the stored Activity; any other action does nothing.
            @Override
            public void onInterstitialAdClosed(String placementId) {
                super.onInterstitialAdClosed(placementId);
                Adivery.removeListener(this);
                e.f.b.c.a.D("Interstitial Closed");
                //start connect to proxy or share it
                if (action.equalsIgnoreCase("connect")) {
                    //save selected proxy
                    prefsEditor.putString("proxy_slcted_link", item.getLink());
                    prefsEditor.apply();
                    prefsEditor.putString("proxy_slcted_country", item.getCountry().trim());
                    prefsEditor.apply();
                    //show  link to connect proxy
                    openProxyLink(activity,item.getLink());
                } else if (action.equalsIgnoreCase("share")) {
                    share(ProxyViewModel.this, item.getLink());
                }
            }
            @Override
            public void onInterstitialAdShown(String placementId) {
                super.onInterstitialAdShown(placementId);
                Log.d(tag, "onInterstitialAdShown: ");
                // Sets the shared AdState.adShown flag.
                AdState.adShown=true;
                e.f.b.c.a.D("Interstitial Shown");
            }
            @Override
            public void onInterstitialAdClicked(String placementId) {
                super.onInterstitialAdClicked(placementId);
                e.f.b.c.a.D("Interstitial Clicked");
            }


        };
        // The listener must be registered before showAd runs in the delayed check, so that the
        // closed callback reaches it.
        Adivery.addListener(listener);

       ProgressDialog mProgress= ProgressDialog.show(activity, activity.getResources().getString(R.string.prg_ads_title), activity.getResources().getString(R.string.prg_ads_msg), true);
        mProgress.show();
        // After 1500 ms the dialog closes and the ad is shown only if the AdState placement has
        // loaded; otherwise a toast appears and the tap's action is never carried out.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mProgress.dismiss();
                if (Adivery.isLoaded(AdState.adiveryPlacementId))
                {
                    Adivery.showAd(AdState.adiveryPlacementId);
                }
                else
                {    Adivery.removeListener(listener);
                     Toast.makeText(activity, activity.getResources().getString(R.string.no_ads), Toast.LENGTH_SHORT).show();


                }
            }
        }, 1500);
    }

    //show interstitial ads with Admob network
    public void showAdmobAd(Activity activity, String action, AdItem item) {
//action : connect or share

        AdState.admobInterstitial.setFullScreenContentCallback(new FullScreenContentCallback() {
            // The callback attaches to whatever interstitial AdState holds on entry, so that field
            // must be non-null then. On dismissal the tap's action runs: connect saves the link
            // and trimmed country and opens the link with the stored Activity, while share shares
            // it.
            @Override
            public void onAdDismissedFullScreenContent() {
//Called when fullscreen content is dismissed.
                Log.d(tag, "Admob_onAdDismissedFullScreenContent: ");
                if (action.equalsIgnoreCase("connect")) {
                    //save selected proxy
                    prefsEditor.putString("proxy_slcted_link", item.getLink());
                    prefsEditor.apply();
                    prefsEditor.putString("proxy_slcted_country", item.getCountry().trim());
                    prefsEditor.apply();
                    //show  link to connect proxy
                    openProxyLink(ProxyViewModel.this.activity, item.getLink());

                } else if (action.equalsIgnoreCase("share")) {
                    //start share proxy
                    share(ProxyViewModel.this, item.getLink());
                }
            }

            // A failed show runs the same action as a dismissal, so the tap still goes through
            // when the ad cannot appear.
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
//Called when fullscreen content failed to show.
                Log.e(tag, "Admob_onAdFailedToShowFullScreenContent: "+adError);

                if (action.equalsIgnoreCase("connect")) {
                    //save selected proxy
                    prefsEditor.putString("proxy_slcted_link", item.getLink());
                    prefsEditor.apply();
                    prefsEditor.putString("proxy_slcted_country", item.getCountry().trim());
                    prefsEditor.apply();
                    //show  link to connect proxy
                    openProxyLink(ProxyViewModel.this.activity, item.getLink());

                } else if (action.equalsIgnoreCase("share")) {
                    //start share proxy
                    share(ProxyViewModel.this, item.getLink());
                }
            }

            @Override
            public void onAdShowedFullScreenContent() {
//Called when fullscreen content is shown.
                // Make sure to set your reference to null so you don't
                // show it a second time.
                Log.d(tag, "Admob_onAdShowedFullScreenContent: ");
                AdState.admobInterstitial = null;
                AdState.adShown=true;
                // Records the show time under "lastAdsTime" in epoch milliseconds; wrapping it in
                // a Date gives back the same number.
                prefsEditor.putLong("lastAdsTime",new Date(System.currentTimeMillis()).getTime());
                prefsEditor.apply();

            }
        });
        // The dialog uses the Activity stored by applyLocale, not the parameter.
        ProgressDialog mProgress= ProgressDialog.show(this.activity, this.activity.getResources().getString(R.string.prg_ads_title), this.activity.getResources().getString(R.string.prg_ads_msg), true);
        mProgress.show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mProgress.dismiss();
                // Re-read after the delay. A null here, as when an ad was already shown and
                // cleared, gives the no-ads toast and skips the action; otherwise the ad shows on
                // the passed Activity.
                if (AdState.admobInterstitial != null) {
                    AdState.admobInterstitial.show(activity);
                } else {
                    Toast.makeText(ProxyViewModel.this.activity, ProxyViewModel.this.activity.getResources().getString(R.string.no_ads), Toast.LENGTH_SHORT).show();
                }
            }
        }, 1500);
    }

}
