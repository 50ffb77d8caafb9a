/*
 * Runs or schedules Runnables on the main thread through the shared MainHandler handler.
 */
package com.bribeza.base.util;

import android.os.Looper;

public class ThreadUtils {

    public static void runOnMainThread(Runnable r) {
        // On the main thread the runnable runs at once, before this method returns; on other
        // threads it is queued and runs later.
        if (isMainThread()) {
            r.run();
        } else {
            MainHandler.getHandler().post(r);
        }
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        MainHandler.getHandler().postDelayed(r, delayMillis);
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
