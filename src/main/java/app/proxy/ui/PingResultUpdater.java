/*
 * Runs on the UI thread with one result. A value of zero marks the check as failed and any other
 * value marks it healthy. The value is saved under the link plus "ping" and shown on the row.
 */
package app.proxy.ui;

public class PingResultUpdater implements Runnable {
    public final ProxyAdapter.PingContext state;
    public final e.i.a.d.a result;

    public PingResultUpdater(ProxyAdapter.PingContext state, e.i.a.d.a result) {
        this.state = state;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            // Example: a value of 87 stores "87 ms" under the key and shows "Ping: 87 ms"; a value
            // of 0 stores "0 ms" and clears pingHealthy.
            int timeMs = (int) result.d;
            if (timeMs == 0) {
                state.adapter.pingHealthy = false;
                state.adapter.pingResults.put(state.link + "ping", "0 ms");
            } else {
                state.adapter.pingHealthy = true;
                state.adapter.pingResults.put(state.link + "ping", timeMs + " ms");
            }
            state.holder.pingText.setText("Ping: " + timeMs + " ms");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
