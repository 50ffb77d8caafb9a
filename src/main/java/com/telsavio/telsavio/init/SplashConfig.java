/*
 * Holds six splash screen resource ids as statics: the logo, the app name text and its colour, the
 * bottom area background, the skip button drawable and the bottom button text colour. All six
 * start at DEFAULT_RES. There are no single setters, so setSplashStyle is the only way to change
 * any of them, and each call replaces all six at once.
 */
package com.telsavio.telsavio.init;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

public class SplashConfig {

    /**
     * This is the only field with no resource annotation, so lint does not check the kind of id
     * passed for it.
     */
    private static int appLogoRes = -1;
    @ColorRes
    private static int splashBottomBtnTextColorRes = -1;
    @ColorRes
    private static int appNameTextColorRes = -1;
    @DrawableRes
    private static int splashBottomBackRes = -1;
    @DrawableRes
    private static int splashSkipBtnRes = -1;
    @StringRes
    private static int appNameRes = -1;
    public static final int DEFAULT_RES = -1;

    public static int getAppLogoRes() {
        return appLogoRes;
    }

    @ColorRes
    public static int getAppNameTextColorRes() {
        return appNameTextColorRes;
    }

    @StringRes
    public static int getAppNameRes() {
        return appNameRes;
    }

    public static int getSplashBottomBtnTextColorRes() {
        return splashBottomBtnTextColorRes;
    }

    public static int getSplashSkipBtnRes() {
        return splashSkipBtnRes;
    }

    @DrawableRes
    public static int getSplashBottomBackRes() {
        return splashBottomBackRes;
    }

    /**
     * 设置启动页的样式
     */
    public static void setSplashStyle(int appLogoRes,
                                      @StringRes int appNameRes,
                                      @ColorRes int appNameTextcolorRes,
                                      @DrawableRes int splashBottomBackRes,
                                      @DrawableRes int splashSkipBtnRes,
                                      @ColorRes int splashBottomBtnTextcolorRes) {
        SplashConfig.appLogoRes = appLogoRes;
        SplashConfig.appNameRes = appNameRes;
        // No class prefix is needed here because the parameter spells Textcolor with a lower-case
        // c, so the name refers to the static field.
        appNameTextColorRes = appNameTextcolorRes;
        SplashConfig.splashBottomBackRes = splashBottomBackRes;
        SplashConfig.splashSkipBtnRes = splashSkipBtnRes;
        splashBottomBtnTextColorRes = splashBottomBtnTextcolorRes;
    }
}
