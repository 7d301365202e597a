package e.f.d;

import android.content.Context;

/** Stand-in for Firebase's app initialization: there is no Firebase project here. */
public class h_2 {
    public static h_2 g(Context context) {
        return new h_2();
    }
}
