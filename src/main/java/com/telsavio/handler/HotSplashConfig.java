/*
 * Stores hot-splash display settings in static fields for other code to read, and passes the
 * display interval on to HotSplashHelper. The two shorter init overloads fill in defaults and call
 * the seven-argument one, which writes every field. Calling init again overwrites all fields,
 * including any left at their defaults.
 */
package com.telsavio.handler;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;

public class HotSplashConfig {
    /**
     * Layout resource for the hot splash; stays 0 until init runs.
     */
    @LayoutRes
    public static int hotSplashLayout;
    /**
     * Holds the caller's array reference, so later changes to that array are seen here.
     */
    public static String[] hotSplashStrs;
    /**
     * Set to 12 through the four-argument init.
     */
    public static int size;
    /**
     * Holds -1 whenever either shorter init overload was used.
     */
    public static int textColorRes;
    @LayoutRes
    public static int vpnRunningLayout;
    public static String appName;

    public static void init(@LayoutRes int hotSplashLayout,
                            @LayoutRes int vpnRunningLayout,
                            String appName,
                            String[] hotSplashStrs){
        // Calls the seven-argument overload directly, with interval 0 ms, size 12 and text colour
        // -1.
        init(0L, 12, -1,
                hotSplashLayout,
                vpnRunningLayout,
                appName,
                hotSplashStrs);
    }

    public static void init(long hotSplashTimeIntervalInMs,
                            int size,
                            @LayoutRes int hotSplashLayout,
                            @LayoutRes int vpnRunningLayout,
                            String appName,
                            String[] hotSplashStrs
    ){
        // Fills textColorRes with -1 and passes the caller's interval and size through unchanged.
        init(hotSplashTimeIntervalInMs,
                size,
                -1,
                hotSplashLayout,
                vpnRunningLayout,
                appName,
                hotSplashStrs
        );
    }

    /**
     * Every overload ends here. All fields are written before the interval is handed to
     * HotSplashHelper.
     */
    public static void init(long hotSplashTimeIntervalInMs,
                            int size,
                            @ColorRes int textColorRes,
                            @LayoutRes int hotSplashLayout,
                            @LayoutRes int vpnRunningLayout,
                            String appName,
                            String[] hotSplashStrs
    ){
        HotSplashConfig.hotSplashLayout = hotSplashLayout;
        HotSplashConfig.size = size;
        HotSplashConfig.textColorRes = textColorRes;
        HotSplashConfig.vpnRunningLayout = vpnRunningLayout;
        HotSplashConfig.appName = appName;
        HotSplashConfig.hotSplashStrs = hotSplashStrs;

        com.telsavio.handler.hotsplash.HotSplashHelper.setHotSplashInterval(hotSplashTimeIntervalInMs);
    }
}
