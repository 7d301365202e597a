/*
 * Static fields that outlive any one screen. The splash's load callbacks write them and the list
 * reads them later, so values from one launch stay until something clears them. nativeAds grows
 * only by add.
 */
package app.proxy.core;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;

/**
 * Ad state shared by the splash, the list and the view model: the loaded AdMob interstitial and
 * native ads, the Adivery placement, and whether an ad was shown.
 */
public class AdState {
    public static InterstitialAd admobInterstitial;
    public static String adiveryPlacementId = "YOUR_ADIVERY_PLACEMENT_ID";
    public static boolean adShown;
    public static boolean adsDisabled;
    public static ArrayList<NativeAd> nativeAds = new ArrayList<>();
}
