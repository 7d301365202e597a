/*
 * Reports whether the device has a connected Wi-Fi or mobile network. It scans every NetworkInfo
 * that ConnectivityManager lists and matches each type name case-insensitively against "WIFI" and
 * "MOBILE". A null context, a missing connectivity service or no connected entry of those two
 * types all give false, and other network types are ignored.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {
    public static boolean isNetworkAvailable(Context context) {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;
        ConnectivityManager connectivityManager;
        if (context!=null){
             connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager != null) {
                NetworkInfo[] netInfo = connectivityManager
                        .getAllNetworkInfo();
                for (NetworkInfo ni : netInfo) {
                    if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                        if (ni.isConnected())
                            haveConnectedWifi = true;
                    if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                        if (ni.isConnected())
                            haveConnectedMobile = true;
                }
            }
        }


        return haveConnectedWifi || haveConnectedMobile;
    }
}
