/*
 * Runs code on the main thread through the shared MainThreadHandler. runOnMainThread runs the task
 * inline and synchronously when the caller is already on the main Looper, and posts it otherwise.
 * postToMainDelayed always posts, even from the main thread.
 */
package com.bribeza.networklibrary.common.util;

import android.os.Looper;

public class ThreadUtils {

    public static void postToMainDelayed(Runnable runnable, long delayMs) {
        MainThreadHandler.getHandler().postDelayed(runnable, delayMs);
    }

    public static void runOnMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            MainThreadHandler.getHandler().post(runnable);
        }
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
