/*
 * Reports whether the active network is connected and whether it is Wi-Fi; with no active network
 * both are false.
 */
package com.qualeto.android.model.helper;

import android.net.*;

import com.google.inject.*;

@Singleton
public class NetworkHelper {
    @Inject
    private ConnectivityManager connectivityManager;

    public boolean isConnected() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isWifi() { return isConnected() && connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI; }
}
