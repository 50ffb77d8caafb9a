package com.bribeza.base.util;

import android.os.Build;

import java.util.Locale;

public class DeviceUtils {
    public static Locale[] getAvailableLocales(){
        return Locale.getAvailableLocales();
    }
    public static String getLanguage(){
        // Returns only the language part of the default locale, such as "en", without the country.
        return Locale.getDefault().getLanguage();
    }
    public static String getBrand() {
        // These Build values are fixed for the device image and do not change while the app runs.
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
