/*
 * Reports whether the default locale lays text out right to left, as for Arabic or Hebrew.
 */
package com.bribeza.base.util;

import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;

import java.util.Locale;

public class RtlUtils {
    public static boolean isRtlLocale() {
        return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) ==
                ViewCompat.LAYOUT_DIRECTION_RTL;
    }
}
