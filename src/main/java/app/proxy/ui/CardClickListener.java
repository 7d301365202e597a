/*
 * Handles a tap on a proxy row's card. When a network is available, it passes the link of the item
 * at the bound position and that row's holder to startPing. Otherwise it shows a short localized
 * no-internet toast.
 */
package app.proxy.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import me.vira.goldenproxy.R;

public class CardClickListener implements View.OnClickListener {
    public final int position;
    public final ProxyAdapter adapter;
    public final Activity activity;
    public final ProxyAdapter.ProxyViewHolder holder;

    public CardClickListener(ProxyAdapter adapter, int position ,  ProxyAdapter.ProxyViewHolder holder, Activity activity) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (adapter.isNetworkAvailable()){
            // The position was fixed when the row was bound, so it indexes items as they stood
            // then.
            adapter.startPing(adapter.items.get(position).getLink(), holder);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
        e.f.b.c.a.D("card_clicked");
    }
}
