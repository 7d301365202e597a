/*
 * Handles the share button with the same ad order as connect: an AdMob interstitial first, then a
 * loaded Adivery placement, each given the item and the tag "share". Without an ad, it builds a
 * plain-text message from the use-proxy string, the link, and the more-free string followed by the
 * package name, and opens a chooser titled from share_proxy.
 */
package app.proxy.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.adivery.sdk.Adivery;

import app.proxy.core.AdState;
import me.vira.goldenproxy.R;

public class ShareClickListener implements View.OnClickListener {
    public final int position;
    public final ProxyAdapter adapter;
    public final Activity activity;

    public ShareClickListener(ProxyAdapter adapter, Activity activity, int position) {
        this.adapter = adapter;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (!AdState.adsDisabled && AdState.admobInterstitial != null) {
            adapter.viewModel.showAdmobAd(activity, "share", adapter.items.get(position));
        } else if (!AdState.adsDisabled && Adivery.isLoaded(AdState.adiveryPlacementId)) {
            adapter.viewModel.showInterstitialAd(activity, "share", adapter.items.get(position));
        } else {
            String link = adapter.items.get(position).getLink();
            // Any exception from here on is swallowed, so a failed share shows nothing to the
            // user.
            try {
                // Share the proxy link as plain text
                String appId = adapter.activity.getPackageName();

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);

                String useProxy = adapter.activity.getApplicationContext().getResources().getString(R.string.use_proxy);
                // The package name is appended directly after the more-free text, with no
                // separator added.
                String moreFree = adapter.activity.getApplicationContext().getResources().getString(R.string.more_free) + appId;

                // The message is useProxy + link + moreFree with no spaces inserted, so any
                // spacing must come from the string resources.
                sendIntent.putExtra(Intent.EXTRA_TEXT, useProxy + link + moreFree);
                sendIntent.setType("text/plain");
                adapter.activity.startActivity(Intent.createChooser(sendIntent, adapter.activity.getApplicationContext().getResources().getString(R.string.share_proxy)));
                e.f.b.c.a.D("share_proxy");
            } catch (Exception ignored) {

            }
        }
    }
}
