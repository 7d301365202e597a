/*
 * Finishes a check on the UI thread by reading the adapter-wide pingHealthy flag, which
 * PingResultUpdater set just before, and drawing the row as passed (tick, green) or failed (cross,
 * red). It stops the loading animation and records the outcome in availability under the full
 * link, so later binds redraw the same state.
 */
package app.proxy.ui;

import android.graphics.Color;
import android.view.View;

import me.vira.goldenproxy.R;

public class ProxyStatusUpdater implements Runnable {
    public final ProxyAdapter.PingContext state;

    public ProxyStatusUpdater(ProxyAdapter.PingContext state) {
        this.state = state;
    }

    @Override
    public void run() {
        try {
            if (state.adapter.pingHealthy) {
                state.holder.loadingView.setVisibility(View.GONE);
                state.holder.loadingView.cancelAnimation();
                // Drawables come from the adapter's locale-configured context, which is set by the
                // first bind; any exception leaves the row as it was.
                state.holder.statusIcon.setImageDrawable(state.adapter.context.getResources().getDrawable(R.drawable.tick));
                state.holder.statusIcon.setVisibility(View.VISIBLE);
                state.holder.title.setTextColor(Color.parseColor("#00e676"));
                state.adapter.availability.put(state.link, true);
            } else {
                state.holder.loadingView.setVisibility(View.GONE);
                state.holder.loadingView.cancelAnimation();
                state.holder.statusIcon.setImageDrawable(state.adapter.context.getResources().getDrawable(R.drawable.cancel));
                state.holder.statusIcon.setVisibility(View.VISIBLE);
                state.holder.title.setTextColor(Color.parseColor("#912f3c"));
                state.adapter.availability.put(state.link, false);
            }
        } catch (Exception ignored) {

        }
    }
}
