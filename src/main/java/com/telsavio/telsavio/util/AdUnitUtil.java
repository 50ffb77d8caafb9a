/*
 * Validates an ad unit id by matching the whole string.
 */
package com.telsavio.telsavio.util;

import android.text.TextUtils;

/**
 * Checks an AdMob ad unit id: "ca-app-pub-" followed by the publisher number, a slash and the
 * unit number.
 */
public class AdUnitUtil {
    /**
     * Null or empty fails first. "ca-app-pub-1/2" passes, while a trailing space or a
     * tilde-separated id fails.
     */
    public static boolean isValid(String adUnitId) {
        return !TextUtils.isEmpty(adUnitId) && adUnitId.matches("ca-app-pub-\\d+/\\d+");
    }
}
