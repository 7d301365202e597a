/*
 * Handles the connect button. Unless ads are disabled, a ready AdMob interstitial is preferred,
 * then a loaded Adivery placement, and either path hands the item to the view model with the tag
 * "connect". With neither, the selection is saved to prefs and the link is opened directly.
 */
package app.proxy.ui;

import android.app.Activity;
import android.view.View;

import com.adivery.sdk.Adivery;

import app.proxy.core.AdState;

public class ConnectClickListener implements View.OnClickListener {
    public final int position;
    public final ProxyAdapter adapter;
    public final Activity activity;

    public ConnectClickListener(ProxyAdapter adapter, Activity activity, int position) {
        this.adapter = adapter;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String proxyLink;
        if (!AdState.adsDisabled && AdState.admobInterstitial != null) {
            adapter.viewModel.showAdmobAd(activity, "connect", adapter.items.get(position));
        } else if (!AdState.adsDisabled && Adivery.isLoaded(AdState.adiveryPlacementId)) {
            adapter.viewModel.showInterstitialAd(activity, "connect", adapter.items.get(position));
        } else {
            // Stores the link and the trimmed country under two keys. adapter.editor is created
            // during binding, so any row that has been bound has one.
            adapter.editor.putString("proxy_slcted_link", adapter.items.get(position).getLink());
            adapter.editor.apply();
            adapter.editor.putString("proxy_slcted_country", adapter.items.get(position).getCountry().trim());
            adapter.editor.apply();
            proxyLink = adapter.items.get(position).getLink();
            adapter.viewModel.openProxyLink(activity, proxyLink);
        }
    }
}
