/*
 * Answers whether a network is connected and whether a VPN is up, and shows a short toast when a
 * request is dropped because there is no network. The connectivity check returns false on a null
 * context or a missing ConnectivityManager instead of throwing.
 */
package com.bribeza.networklibrary.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * Network state for the older HTTP client: connectivity, VPN, and the notice shown when a request
 * could not start for lack of a network.
 */
public class NetworkUtil {

    public static boolean isConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network the info is null, so the result is false.
        return info != null && info.isConnected();
    }

    public static boolean isVpnUsed() {
        return DeviceIdUtils.isVpnConnected();
    }

    /**
     * Tells the user that there is no network. Runs on the main thread.
     */
    public static void handleNetworkUnavailable(Context context) {
        if (context == null) {
            return;
        }
        // Only the application context is captured, so a passed Activity is not held until the
        // toast runs.
        final Context appContext = context.getApplicationContext();
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, "No network connection, please check your network settings", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
