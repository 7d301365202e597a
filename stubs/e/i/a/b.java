/*
 * Times each isReachable probe with nanoTime, averages only the answered probes, and calls the
 * listener exactly once, on whichever thread runs it.
 */
package e.i.a;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Stand-in for the ping library's runner: pings the host d times, each within the timeout, then
 * hands the listener one result, the mean round trip of the answered pings (0 when none answered
 * or the host could not be resolved).
 */
public class b implements Runnable {
    public final c_2 config;
    public final c_2.a listener;

    public b(c_2 config, c_2.a listener) {
        this.config = config;
        this.listener = listener;
    }

    @Override
    public void run() {
        e.i.a.d.a result = new e.i.a.d.a();
        try {
            InetAddress address = InetAddress.getByName(config.a);
            long totalNanos = 0;
            int answered = 0;
            for (int i = 0; i < config.d; i++) {
                long start = System.nanoTime();
                if (address.isReachable(config.c)) {
                    totalNanos += System.nanoTime() - start;
                    answered++;
                }
            }
            if (answered > 0) {
                result.d = (totalNanos / answered + 999_999) / 1_000_000;
            }
        } catch (IOException unreachable) {
            result.d = 0;
        }
        listener.a(result);
    }
}
