/*
 * Thin static wrappers over android.os.Build fields and java.util.Locale for the brand, model, OS
 * release, JVM default language and the locales available on the device.
 */
package com.bribeza.networklibrary.common.util;

import android.os.Build;

import java.util.Locale;

public class DeviceInfo {

    public static String getBrand() {
        return Build.BRAND;
    }

    public static Locale[] getAvailableLocales() {
        return Locale.getAvailableLocales();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getVersionRelease() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

}
