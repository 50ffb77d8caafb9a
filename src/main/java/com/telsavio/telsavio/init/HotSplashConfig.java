/*
 * Keeps one process-wide hot-start injector. The getter returns null until the setter runs, and
 * each call to the setter replaces the last value.
 */
package com.telsavio.telsavio.init;

import com.telsavio.telsavio.activity.BaseActivity;

public class HotSplashConfig {
    private static BaseActivity.HotSplashInjector injector;

    public static BaseActivity.HotSplashInjector getHotSplashInjector() {
        return injector;
    }

    /**
     * 设置热启动
     */
    public static void setHotSplashInjector(BaseActivity.HotSplashInjector hotSplashInjector) {
        injector = hotSplashInjector;
    }
}
