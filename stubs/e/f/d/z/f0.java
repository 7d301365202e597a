package e.f.d.z;

import android.os.Bundle;

/** Stand-in for Firebase's notification parameters: the gcm.n. entries of a push message's Bundle. */
public class f0 {
    public final Bundle bundle;

    public f0(Bundle bundle) {
        this.bundle = bundle;
    }

    /** Whether the Bundle carries a notification part. */
    public static boolean l(Bundle bundle) {
        for (String key : bundle.keySet()) {
            if (key.startsWith("gcm.n.")) {
                return true;
            }
        }
        return false;
    }
}
