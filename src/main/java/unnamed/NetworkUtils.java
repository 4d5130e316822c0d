/*
 * Reports whether any network of type WIFI or MOBILE is connected, by scanning every network the
 * ConnectivityManager lists.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public abstract class NetworkUtils {

    public static boolean isWifiOrMobileConnected (Context context) {

        ConnectivityManager cm =
                (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // An empty array leaves both flags false, so the method returns false.
        NetworkInfo[] infoAvailableNetworks = cm.getAllNetworkInfo();

        boolean wifiConnected = false;
        boolean mobileConnected = false;

        for (NetworkInfo network : infoAvailableNetworks) {
            // Type names are compared ignoring case. Other network types are skipped, so a
            // connection that uses only them gives false.
            if (network.getTypeName().equalsIgnoreCase("WIFI")) {
                if (network.isConnected()) {
                    wifiConnected = true;
                }
            }
            if (network.getTypeName().equalsIgnoreCase("MOBILE")) {
                if (network.isConnected()) {
                    mobileConnected = true;
                }
            }
        }

        // Only return true if there is a connection, whether it's through WiFi or mobile data
        return wifiConnected || mobileConnected;
    }
}
