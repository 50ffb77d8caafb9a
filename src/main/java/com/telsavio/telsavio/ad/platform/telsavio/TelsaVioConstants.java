/*
 * Shared constants for TelsaVio house ads: key suffixes that TelsaVioConfigManager appends to
 * prefixed tags for per-creative counters, delay defaults in minutes, ad type codes, and a default
 * timeout in milliseconds.
 */
package com.telsavio.telsavio.ad.platform.telsavio;

public class TelsaVioConstants {

    /**
     * In minutes; isDelayPassed multiplies by 60000, so 0.01 becomes 600 ms.
     */
    public static final double MIN_DELAY_MINUTES = 0.01;
    public static String PUSH_BEAN_KEY = "key_push_bean";
    /**
     * Action codes of a click: 1 for the view, 2 for the button, 3 for anything else.
     * The native renderer uses 1 and 2.
     */
    public static final int CLICK_BUTTON = 2;
    /**
     * Also in minutes; this becomes 120000 ms after the same conversion.
     */
    public static final double DEFAULT_DELAY_MINUTES = 2.0;

    /**
     * Each suffix is appended after PREFIX + tag, as in PREFIX + "7_abc" + "_show_count".
     */
    public static final String SHOW_COUNT_SUFFIX = "_show_count";
    public static final String CLICK_COUNT_SUFFIX = "_click_count";

    public static final String OBSERVE_PACKAGE_INSTALL_SUFFIX = "observe_package_install_subfix";
    public static final String LAST_SHOW_TIME_SUFFIX = "_last_show_time";

    public static final String SPLASH_SUFFIX = "_splash";
    public static final String INTERSTITIAL_IMG_SUFFIX = "_interstitial_img";
    public static final String INTERSTITIAL_BTN_SUFFIX = "_interstitial_btn";
    /**
     * The native renderer passes this as the first argument to buildUtmQuery on each click.
     */
    public static final String NATIVE_SUFFIX = "_native";

    public static final int DEFAULT_TIMEOUT_MS = 10000;
    public static final int TYPE_SPLASH = 1;
    public static final int TYPE_INTERSTITIAL_IMG = 2;
    public static final int TYPE_INTERSTITIAL_BTN = 3;

    public static final int TYPE_NATIVE = 4;
    public static final int CLICK_VIEW = 1;
    public static final int CLICK_OTHER = 3;



}
