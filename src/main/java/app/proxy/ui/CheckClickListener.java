/*
 * Handles a tap on a proxy row's check button the same way as the card. With a network present, it
 * hands the item's link and the row holder to startPing; without one, it shows a short no-internet
 * toast.
 */
package app.proxy.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import me.vira.goldenproxy.R;

public class CheckClickListener implements View.OnClickListener {
    public final int position;
    public final ProxyAdapter adapter;
    public final Activity activity;
    public final ProxyAdapter.ProxyViewHolder holder;

    public CheckClickListener(ProxyAdapter adapter, int position,  ProxyAdapter.ProxyViewHolder holder, Activity activity) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (adapter.isNetworkAvailable()){
            // The link is read from items at tap time, using the position captured when the row
            // was bound.
            adapter.startPing(adapter.items.get(position).getLink(), holder);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
        e.f.b.c.a.D("check_clicked");
    }
}
