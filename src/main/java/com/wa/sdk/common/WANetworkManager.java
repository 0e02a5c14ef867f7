/*
 * Singleton that keeps the application context for network checks. initialized stores the context
 * and logs whether an active network offers internet; isConnected reads mContext, so it relies on
 * initialized having run first.
 */
package com.wa.sdk.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.wa.sdk.common.utils.LogUtil;

/**
 * Keeps the application context for the SDK's network use. WACoreProxy.initialize hands it over.
 */
public final class WANetworkManager {
    private static final WANetworkManager INSTANCE = new WANetworkManager();

    private Context mContext;

    private WANetworkManager() {
    }

    public static WANetworkManager getInstance() {
        return INSTANCE;
    }

    public void initialized(Context context) {
        // The application context is kept rather than the given one, so a passed activity isn't
        // held past its life.
        mContext = context.getApplicationContext();
        LogUtil.d("WA_INTERFACE_4.9.0", "network manager initialized, connected:" + isConnected());
    }

    private boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each step gives null when the service, the active network or its capabilities are
        // absent, and any null makes the result false.
        Network network = manager == null ? null : manager.getActiveNetwork();
        NetworkCapabilities capabilities = network == null ? null : manager.getNetworkCapabilities(network);
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
