/*
 * Robolectric tests of the proxy list screen, fed directly from stubs/proxies.json rather than
 * from a fetch. setUp parses the file with Gson into the same ArrayList of AdItem the splash would
 * hand on. openList starts MainActivity with that list as the "proxies" extra and idles the main
 * looper so rows are bound. Only ad tests build the splash, for its ad loading, and they drop its
 * hand-off Intent with nextStarted so later checks see only their own.
 */
package me.vira.goldenproxy;

import static me.vira.goldenproxy.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.adivery.sdk.Adivery;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Set;

import ad.model.AdItem;
import ad.model.AdResponse;
import app.network.NetworkChecker;
import app.proxy.core.AdState;
import app.proxy.ui.ProxyAdapter;
import me.vira.goldenproxy.Activity.MainActivity;
import me.vira.goldenproxy.Activity.SplashActivity;

@RunWith(RobolectricTestRunner.class)
public class ProxyListTest {
    ArrayList<AdItem> proxies;
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        resetAds();
        try (FileReader data = new FileReader("stubs/proxies.json")) {
            proxies = new Gson().fromJson(data, AdResponse.class).results;
        }
        prefs = app().getSharedPreferences("prefs", 0);
    }

    /** The splash with the server down: it loads the ads that the stand-ins hand it. */
    SplashActivity splash() {
        pointAt("http://127.0.0.1:1/");
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    RecyclerView openList() {
        Intent intent = new Intent(app(), MainActivity.class).putExtra("proxies", proxies);
        MainActivity list = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewById(R.id.proxyList);
    }

    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * A hidden icon reads as 0, so a row with no status icon compares cleanly instead of failing
     * on a missing drawable.
     */
    static int iconRes(View row) {
        ImageView icon = row.findViewById(R.id.img_status);
        return icon.getVisibility() == View.VISIBLE ? shadowOf(icon.getDrawable()).getCreatedFromResId() : 0;
    }

    /**
     * Row 0 is the proxy the data marks new, shown with ic_new. Row 1 is not, so its status icon
     * is hidden.
     */
    @Test
    public void rowsShowServerAndPortAndMarkTheNewProxy() {
        RecyclerView list = openList();
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("127.0.0.1:443", text(row(list, 0), R.id.txtListItem));
        assertEquals(R.drawable.ic_new, iconRes(row(list, 0)));
        assertEquals("127.0.0.2:8443", text(row(list, 1), R.id.txtListItem));
        assertEquals(0, iconRes(row(list, 1)));
    }

    @Test
    public void tappingARowPingsItsServer() throws Exception {
        RecyclerView list = openList();
        View loopback = row(list, 0);
        loopback.findViewById(R.id.card).performClick();
        // The pattern accepts any positive whole number of ms, since the loopback reply time
        // varies but must not be 0.
        idleUntil(() -> text(loopback, R.id.pingTime).matches("Ping: [1-9]\\d* ms"));
        idleUntil(() -> iconRes(loopback) == R.drawable.tick);

        // The check on row 2 ends with the cancel icon and a 0 ms ping.
        View unresolvable = row(list, 2);
        unresolvable.findViewById(R.id.btn_check).performClick();
        idleUntil(() -> iconRes(unresolvable) == R.drawable.cancel);
        assertEquals("Ping: 0 ms", text(unresolvable, R.id.pingTime));

        // A rebind of the unavailable row keeps its look, and the results stay under the links.
        ProxyAdapter adapter = (ProxyAdapter) list.getAdapter();
        adapter.notifyItemChanged(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.cancel, iconRes(row(list, 2)));
        // availability holds exactly the two links that were checked, keyed by link rather than by
        // position.
        assertEquals(Set.of(proxies.get(0).getLink(), proxies.get(2).getLink()), adapter.availability.keySet());
    }

    @Test
    public void withoutNetworkATapOnlyTellsSo() {
        RecyclerView list = openList();
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the tap only shows the no_internet toast. pingTime stays empty,
        // which shows no ping started.
        shadowOf(cm).setActiveNetworkInfo(null);
        row(list, 0).findViewById(R.id.card).performClick();
        assertEquals(app().getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(row(list, 0), R.id.pingTime));
    }

    @Test
    public void withNoFillConnectStoresTheProxyAndOpensItsLink() {
        // With nothing handed in, the interstitial load fails, so connect has no ad to show first.
        assertTrue(splash().interstitialFailed);
        nextStarted();
        RecyclerView list = openList();
        row(list, 2).findViewById(R.id.btn_connect).performClick();
        // Connect stores the row's link and country under the proxy_slcted keys before opening the
        // link in a chooser.
        assertEquals(proxies.get(2).getLink(), prefs.getString("proxy_slcted_link", null));
        assertEquals("Nowhere", prefs.getString("proxy_slcted_country", null));
        assertViewChooser(nextStarted(), proxies.get(2).getLink());
    }

    @Test
    public void aHandedInterstitialShowsOnceBeforeTheLinkOpens() {
        // A handed ad makes the splash's interstitial load succeed, so AdState holds an ad before
        // the list opens.
        InterstitialAd.handedAd = new InterstitialAd();
        assertFalse(splash().interstitialFailed);
        assertNotNull(AdState.admobInterstitial);
        nextStarted();
        RecyclerView list = openList();
        View proxy = row(list, 0);

        proxy.findViewById(R.id.btn_connect).performClick();
        // Nothing starts at tap time: the link waits until the ad has been shown.
        assertNull(nextStarted());
        // Idling 1500 ms of looper time lets the delayed ad and the follow-up link opening run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(AdState.adShown);
        assertTrue(prefs.getLong("lastAdsTime", 0) > 0);
        assertEquals("Local", prefs.getString("proxy_slcted_country", null));
        assertViewChooser(nextStarted(), proxies.get(0).getLink());

        // The second tap opens the link straight away, with no idle, because the ad was already
        // shown once.
        proxy.findViewById(R.id.btn_connect).performClick();
        assertViewChooser(nextStarted(), proxies.get(0).getLink());
    }

    @Test
    public void eachAdiveryAdCloseCarriesOutOnlyItsOwnTap() {
        RecyclerView list = openList();
        // Marking the placement loaded makes the next share show an Adivery ad first. The share
        // itself runs only after the idle.
        Adivery.loadedPlacements.add(AdState.adiveryPlacementId);
        row(list, 1).findViewById(R.id.share).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(Intent.ACTION_SEND, nextStarted().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());

        Adivery.loadedPlacements.add(AdState.adiveryPlacementId);
        row(list, 2).findViewById(R.id.btn_connect).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertViewChooser(nextStarted(), proxies.get(2).getLink());
        // Exactly one Intent per tap: closing the second ad must not run the earlier share again.
        assertNull(nextStarted());
    }

    static void assertViewChooser(Intent started, String link) {
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        Intent view = started.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(link, view.getDataString());
    }

    /**
     * The ad handed before the splash loads ends up in row 0. Row 1 still shows the second proxy,
     * so the ad takes the first proxy's row rather than shifting the list down.
     */
    @Test
    public void aHandedNativeAdTakesTheFirstRow() {
        AdLoader.handedAds.add(new NativeAd("Golden headline", null, "Body", "Install"));
        splash();
        RecyclerView list = openList();
        assertEquals("Golden headline", text(row(list, 0), R.id.ad_headline));
        assertEquals("127.0.0.2:8443", text(row(list, 1), R.id.txtListItem));
    }

    @Test
    public void shareSendsTheLinkWithTheAppsAddress() {
        RecyclerView list = openList();
        row(list, 1).findViewById(R.id.share).performClick();
        Intent started = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        Intent send = started.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is use_proxy, the link, more_free and the package name joined with
        // nothing between them.
        assertEquals(app().getString(R.string.use_proxy) + proxies.get(1).getLink()
                + app().getString(R.string.more_free) + app().getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void saveSelectedProxyStoresTheRowAsJson() {
        MainActivity list = Robolectric.buildActivity(MainActivity.class,
                new Intent(app(), MainActivity.class).putExtra("proxies", proxies)).setup().get();
        list.viewModel.saveSelectedProxy(proxies.get(0));
        // saveSelectedProxy writes the row as Gson JSON under MyObject. Reading it back restores
        // link, label and confRange, while objectId stays null.
        AdItem saved = new Gson().fromJson(prefs.getString("MyObject", null), AdItem.class);
        assertEquals(proxies.get(0).getLink(), saved.getLink());
        assertEquals("Loopback 1", saved.label);
        assertEquals("1-5", saved.getConfRange());
        assertNull(saved.getObjectId());
    }

    /**
     * Two disconnected networks count as no network. Connecting wifi alone is enough, and a null
     * context gives false instead of throwing.
     */
    @Test
    public void networkCheckerCountsOnlyAConnectedWifiOrMobileNetwork() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = network(cm, ConnectivityManager.TYPE_WIFI, "WIFI");
        network(cm, ConnectivityManager.TYPE_MOBILE, "MOBILE");
        assertFalse(NetworkChecker.isNetworkAvailable(app()));
        shadowOf(wifi).setConnectionStatus(NetworkInfo.State.CONNECTED);
        assertTrue(NetworkChecker.isNetworkAvailable(app()));
        assertFalse(NetworkChecker.isNetworkAvailable(null));
    }

    static NetworkInfo network(ConnectivityManager cm, int type, String name) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
                NetworkInfo.State.DISCONNECTED);
        // The type name is set by reflection because ShadowNetworkInfo.newInstance takes no name
        // argument.
        ReflectionHelpers.setField(info, "mTypeName", name);
        shadowOf(cm).setNetworkInfo(type, info);
        return info;
    }
}
