/*
 * It has one abstract method, so a lambda can implement it.
 */
package com.telsavio.telsavio.listener;

import android.content.Context;

/**
 * Told when a platform sends an ad request.
 */
public interface AdRequestListener {
    void onAdRequestStart(Context context, String adPlatformType, String adUnitId);
}
