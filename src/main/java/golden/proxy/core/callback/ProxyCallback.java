/*
 * Retrofit callback for the proxy fetch that decides where the splash goes next. A non-empty reply
 * becomes the splash's proxyItems. It is written to Records.db only while the database is empty,
 * so the first successful fetch seeds the cache and later fetches leave it unchanged. An empty or
 * null reply and a network failure both fall back to openCachedOrReload. Every path that opens the
 * list also finishes the splash.
 */
package golden.proxy.core.callback;

import android.content.Intent;

import java.util.ArrayList;

import ad.model.AdItem;
import ad.model.AdResponse;
import me.vira.goldenproxy.Activity.MainActivity;
import me.vira.goldenproxy.Activity.SplashActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the fetched proxies to the list and caches them in Records.db when it holds none yet. With
 * no rows, the cached proxies open the list instead, or the splash shows its reload view.
 */
public class ProxyCallback implements Callback<AdResponse> {
    public final SplashActivity activity;

    public ProxyCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<AdResponse> call, Response<AdResponse> response) {
        AdResponse body = response.body();
        // Retrofit gives a null body for a non-success status, so an error reply, a missing
        // results array and an empty one are all handled the same way.
        if (body == null || body.results == null || body.results.isEmpty()) {
            openCachedOrReload();
            return;
        }
        activity.proxyItems = body.results;
        if (!activity.recordsDatabase.hasProxies()) {
            activity.recordsDatabase.saveProxies(activity.proxyItems);
        }
        openList(activity.proxyItems);
    }

    @Override
    public void onFailure(Call<AdResponse> call, Throwable t) {
        t.printStackTrace();
        openCachedOrReload();
    }

    public final void openCachedOrReload() {
        if (activity.recordsDatabase.hasProxies()) {
            // The cached rows are copied into an ArrayList, the type openList puts into the
            // Serializable extra.
            openList(new ArrayList<>(activity.recordsDatabase.loadProxies()));
        } else {
            SplashActivity.showReloadContainer(activity);
        }
    }

    public final void openList(ArrayList<AdItem> proxies) {
        activity.startActivity(new Intent(activity, MainActivity.class).putExtra("proxies", proxies));
        activity.finish();
    }
}
