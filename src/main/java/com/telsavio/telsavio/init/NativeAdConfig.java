/*
 * Keeps the native ad's resource ids in static fields that any code in the process can read. There
 * are six layout ids (two unified native views, plus app and web full views with vertical
 * variants) and eight styling colours and drawables. Every field starts at DEFAULT_RES.
 * setNativeStyle writes the eight styling fields together, every field also has its own setter,
 * and the getters return the stored int unchanged.
 */
package com.telsavio.telsavio.init;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

public class NativeAdConfig {

    @LayoutRes
    private static int admobUnifiedNativeView = -1;
    @DrawableRes
    private static int nativeBackDrawableRes = -1;
    @LayoutRes
    private static int admobAppFullViewVertical = -1;
    @LayoutRes
    private static int admobWebFullViewVertical = -1;
    @LayoutRes
    private static int admobWebFullView = -1;
    @ColorRes
    private static int nativeStoreTextColorRes = -1;
    @ColorRes
    private static int nativeBtnTextColorRes = -1;
    @ColorRes
    private static int nativeAdvertiserTextColorRes = -1;
    @ColorRes
    private static int nativeHeadlineTextColorRes = -1;
    @ColorRes
    private static int nativeBodyTextColorRes = -1;
    @ColorRes
    private static int nativePriceTextColorRes = -1;
    @DrawableRes
    private static int nativeBtnDrawableRes = -1;
    @LayoutRes
    private static int secondAdmobUnifiedNativeView = -1;
    @LayoutRes
    private static int admobAppFullView = -1;
    /**
     * Matches each field's starting value, so a getter returning it means that field was never set
     * or was set back to -1.
     */
    public static final int DEFAULT_RES = -1;

    /**
     * 设置admob 全屏布局
     */
    public static void setAdmobAppFullView(int admobAppFullView) {
        // Single setters like this one have no resource annotation and accept any int, so lint
        // cannot flag an id of the wrong resource kind.
        NativeAdConfig.admobAppFullView = admobAppFullView;
    }

    @ColorRes
    public static int getNativeHeadlineTextColorRes() {
        return nativeHeadlineTextColorRes;
    }

    public static void setNativeBtnTextColorRes(int nativeBtnTextColorRes) {
        NativeAdConfig.nativeBtnTextColorRes = nativeBtnTextColorRes;
    }

    public static void setNativeBodyTextColorRes(int nativeBodyTextColorRes) {
        NativeAdConfig.nativeBodyTextColorRes = nativeBodyTextColorRes;
    }

    public static int getAdmobAppFullView() {
        return admobAppFullView;
    }

    @ColorRes
    public static int getNativeStoreTextColorRes() {
        return nativeStoreTextColorRes;
    }

    @DrawableRes
    public static int getNativeBackDrawableRes() {
        return nativeBackDrawableRes;
    }

    @LayoutRes
    public static int getAdmobUnifiedNativeView() {
        return admobUnifiedNativeView;
    }

    public static void setNativeAdvertiserTextColorRes(int nativeAdvertiserTextColorRes) {
        NativeAdConfig.nativeAdvertiserTextColorRes = nativeAdvertiserTextColorRes;
    }

    public static void setAdmobWebFullViewVertical(int admobWebFullViewVertical) {
        NativeAdConfig.admobWebFullViewVertical = admobWebFullViewVertical;
    }

    @ColorRes
    public static int getNativePriceTextColorRes() {
        return nativePriceTextColorRes;
    }

    public static int getAdmobAppFullViewVertical() {
        return admobAppFullViewVertical;
    }

    /**
     * admob Native AD
     */
    public static void setNativeStyle(
            @DrawableRes int nativeBackDrawableRes,
            @DrawableRes int nativeBtnDrawableRes,
            @ColorRes int nativeBtnTextColorRes,
            @ColorRes int nativeAdverstiserTextColorRes,
            @ColorRes int nativeHeadLineTextColorRes,
            @ColorRes int nativeBodyTextColorRes,
            @ColorRes int nativePriceTextColorRes,
            @ColorRes int nativeStoreTextColorRes
                                  ) {
        // Parameters arrive as back drawable, button drawable, button text, advertiser, headline,
        // body, price, store. Two swapped colour ids still compile and pass lint, so the order
        // must be matched by hand.
        NativeAdConfig.nativeBackDrawableRes = nativeBackDrawableRes;
        NativeAdConfig.nativeBtnDrawableRes = nativeBtnDrawableRes;
        // A later single setter such as setNativeBtnTextColorRes overrides just its one value,
        // while another setNativeStyle call overwrites all eight.
        NativeAdConfig.nativeBtnTextColorRes = nativeBtnTextColorRes;
        NativeAdConfig.nativeAdvertiserTextColorRes = nativeAdverstiserTextColorRes;
        NativeAdConfig.nativeHeadlineTextColorRes = nativeHeadLineTextColorRes;
        NativeAdConfig.nativeBodyTextColorRes = nativeBodyTextColorRes;
        NativeAdConfig.nativePriceTextColorRes = nativePriceTextColorRes;
        NativeAdConfig.nativeStoreTextColorRes = nativeStoreTextColorRes;
    }

    public static void setSecondAdmobUnifiedNativeView(int admobUnifiedNativeView) {
        // The parameter shadows the static admobUnifiedNativeView field, but the assignment
        // targets secondAdmobUnifiedNativeView, so only the second layout id changes.
        secondAdmobUnifiedNativeView = admobUnifiedNativeView;
    }

    public static void setAdmobAppFullViewVertical(int admobAppFullViewVertical) {
        NativeAdConfig.admobAppFullViewVertical = admobAppFullViewVertical;
    }

    public static void setAdmobUnifiedNativeView(int admobUnifiedNativeView) {
        // setNativeStyle never touches the layout fields; each one is set only through its own
        // setter and otherwise stays DEFAULT_RES.
        NativeAdConfig.admobUnifiedNativeView = admobUnifiedNativeView;
    }


    public static void setNativeStoreTextColorRes(int nativeStoreTextColorRes) {
        NativeAdConfig.nativeStoreTextColorRes = nativeStoreTextColorRes;
    }

    @DrawableRes
    public static int getNativeBtnDrawableRes() {
        return nativeBtnDrawableRes;
    }
    
    @ColorRes
    public static int getNativeAdvertiserTextColorRes()
    {
        return nativeAdvertiserTextColorRes;
    }

    @ColorRes
    public static int getNativeBtnTextColorRes() {
        return nativeBtnTextColorRes;
    }

    @ColorRes
    public static int getNativeBodyTextColorRes() {
        return nativeBodyTextColorRes;
    }

    public static void setAdmobWebFullView(int admobWebFullView) {
        NativeAdConfig.admobWebFullView = admobWebFullView;
    }

    public static int getAdmobWebFullView() {
        return admobWebFullView;
    }

    public static int getAdmobWebFullViewVertical() {
        return admobWebFullViewVertical;
    }

    public static void setNativePriceTextColorRes(int nativePriceTextColorRes) {
        NativeAdConfig.nativePriceTextColorRes = nativePriceTextColorRes;
    }

    public static void setNativeHeadlineTextColorRes(int nativeHeadlineTextColorRes) {
        NativeAdConfig.nativeHeadlineTextColorRes = nativeHeadlineTextColorRes;
    }

    public static void setNativeBackDrawableRes(int nativeBackDrawableRes) {
        NativeAdConfig.nativeBackDrawableRes = nativeBackDrawableRes;
    }

    public static void setNativeBtnDrawableRes(int nativeBtnDrawableRes) {
        NativeAdConfig.nativeBtnDrawableRes = nativeBtnDrawableRes;
    }
    @LayoutRes
    public static int getSecondAdmobUnifiedNativeView()
    {
        // This value is independent of getAdmobUnifiedNativeView and stays -1 until
        // setSecondAdmobUnifiedNativeView has run.
        return secondAdmobUnifiedNativeView;
    }
}
