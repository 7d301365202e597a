package e.f.d.z;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Firebase's push message, built from the Bundle the push service delivers. */
public class g0 {
    public final Bundle a_4;
    public b c;

    public g0(Bundle bundle) {
        a_4 = bundle;
    }

    /** The data payload: the message's string entries, without the push service's own google. and gcm. keys. */
    public Map<String, String> A() {
        Map<String, String> data = new HashMap<>();
        for (String key : a_4.keySet()) {
            Object value = a_4.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    /** The notification part of a message. */
    public static class b {
        public final f0 params;

        public b(f0 params, String channelId) {
            this.params = params;
        }
    }
}
