/*
 * Holds one main-looper Handler, created at class load and shared by every caller.
 */
package com.telsavio.telsavio.util;

import android.os.Handler;
import android.os.Looper;

public class MainHandler {
    private static Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized Handler getHandler() {
        return handler;
    }
}
