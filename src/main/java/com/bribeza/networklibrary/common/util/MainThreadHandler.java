/*
 * Holds one Handler bound to the main Looper, created at class load, so any Runnable posted to it
 * runs on the main thread.
 */
package com.bribeza.networklibrary.common.util;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler {
    private static Handler handler = new Handler(Looper.getMainLooper());

    synchronized public static Handler getHandler() {
        return handler;
    }
}
