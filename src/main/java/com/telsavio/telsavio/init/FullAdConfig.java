/*
 * Stores the full-screen ad's resource ids in static fields shared by the whole process: two
 * layouts, the styling colours and drawables, and an extra button drawable. Every field starts at
 * DEFAULT_RES. setFullStyle writes nine styling fields in one call, and the other three each have
 * their own setter. Each getter returns the stored value as is, so -1 from a getter means that
 * field was never set.
 */
package com.telsavio.telsavio.init;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;

public class FullAdConfig {
    @DrawableRes
    private static int fullBackDrawableRes = -1;
    @ColorRes
    private static int fullBtnTextColorRes = -1;
    @DrawableRes
    private static int fullBtnDrawableRes = -1;
    /**
     * This field is separate from fullBtnDrawableRes; setFullStyle never touches it, and only
     * setBtnDrawableRes writes it.
     */
    @DrawableRes
    private static int btnDrawableRes = -1;
    @LayoutRes
    private static int telsavioFullLayoutView = -1;
    @LayoutRes
    private static int admobUnifiedFullView = -1;
    @ColorRes
    private static int fullAdvertiserTextColorRes = -1;
    @DrawableRes
    private static int fullContentBackDrawableRes = -1;
    @ColorRes
    private static int fullPriceTextColorRes = -1;
    @ColorRes
    private static int fullHeadlineTextColorRes = -1;
    @ColorRes
    private static int fullStoreTextColorRes = -1;
    @ColorRes
    private static int fullBodyTextColorRes = -1;
    /**
     * Equals every field's starting value, so comparing a getter's result with it tells whether
     * anything has been stored.
     */
    public static final int DEFAULT_RES = -1;

    /**
     * This is the only setter here whose parameter has no resource annotation, so lint cannot flag
     * an id of the wrong resource kind.
     */
    public static void setAdmobUnifiedFullView(int admobUnifiedFullView) {
        FullAdConfig.admobUnifiedFullView = admobUnifiedFullView;
    }

    @ColorRes
    public static int getFullStoreTextColorRes() {
        return fullStoreTextColorRes;
    }

    @LayoutRes
    public static int getAdmobUnifiedFullView() {
        return admobUnifiedFullView;
    }

    /**
     * 设置全屏广告的样式
     */
    public static void setFullStyle(
            @DrawableRes int fullBackDrawableRes,
            @DrawableRes int fullBtnDrawableRes,
            @ColorRes int fullBtnTextColorRes,
            @ColorRes int fullAdverstiserTextColorRes,
            @ColorRes int fullHeadLineTextColorRes,
            @ColorRes int fullBodyTextColorRes,
            @ColorRes int fullPriceTextColorRes,
            @ColorRes int fullStoreTextColorRes,
            @DrawableRes int fullContentBackDrawableRes
    )
    {
        // Arguments come in the order back, button drawable, button text, advertiser, headline,
        // body, price, store, content back, which differs from the field order above. Two swapped
        // colour ids still compile and pass lint.
        FullAdConfig.fullBackDrawableRes=fullBackDrawableRes;
        FullAdConfig.fullBtnDrawableRes=fullBtnDrawableRes;
        FullAdConfig.fullBtnTextColorRes=fullBtnTextColorRes;
        FullAdConfig.fullAdvertiserTextColorRes=fullAdverstiserTextColorRes;
        FullAdConfig.fullHeadlineTextColorRes=fullHeadLineTextColorRes;
        FullAdConfig.fullBodyTextColorRes=fullBodyTextColorRes;
        FullAdConfig.fullPriceTextColorRes=fullPriceTextColorRes;
        FullAdConfig.fullStoreTextColorRes=fullStoreTextColorRes;
        FullAdConfig.fullContentBackDrawableRes=fullContentBackDrawableRes;
    }

    @ColorRes
    public static int getFullBtnTextColorRes() {
        return fullBtnTextColorRes;
    }

    @ColorRes
    public static int getFullAdvertiserTextColorRes() {
        return fullAdvertiserTextColorRes;
    }

    /**
     * Stays DEFAULT_RES unless setTelsavioFullLayoutView is called.
     */
    public static int getTelsavioFullLayoutView() {
        return telsavioFullLayoutView;
    }

    @DrawableRes
    public static int getBtnDrawableRes() {
        return btnDrawableRes;
    }

    /**
     * Replaces the layout for every later reader; it only goes back to DEFAULT_RES if -1 is
     * passed.
     */
    public static void setTelsavioFullLayoutView(@LayoutRes int telsavioFullLayoutView) {
        FullAdConfig.telsavioFullLayoutView = telsavioFullLayoutView;
    }

    public static void setBtnDrawableRes(@DrawableRes int btnDrawableRes) {
        FullAdConfig.btnDrawableRes = btnDrawableRes;
    }

    @ColorRes
    public static int getFullHeadlineTextColorRes() {
        return fullHeadlineTextColorRes;
    }


    @DrawableRes
    public static int getFullBtnDrawableRes() {
        return fullBtnDrawableRes;
    }

    @ColorRes
    public static int getFullPriceTextColorRes() {
        return fullPriceTextColorRes;
    }

    @DrawableRes
    public static int getFullContentBackDrawableRes() {
        return fullContentBackDrawableRes;
    }

    @ColorRes
    public static int getFullBodyTextColorRes() {
        return fullBodyTextColorRes;
    }
    @DrawableRes
    public static int getFullBackDrawableRes() {
        return fullBackDrawableRes;
    }
}
