/*
 * Reports whether the device has an active network connection.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import in.dortavik.timelybills.application.TimelyBillsApplication;

public abstract class NetworkUtils {

    public static boolean isNetworkAvailable() {
        // Starts true, so if reading connectivity throws, the network is reported as available.
        boolean isAvailable = true;
        try {
            Context context = TimelyBillsApplication.getAppContext();
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // Only checks that some active network exists, not that it can reach anything.
            isAvailable = activeNetworkInfo != null;

        } catch (Exception ex) {
        }
        return isAvailable;
    }
}
