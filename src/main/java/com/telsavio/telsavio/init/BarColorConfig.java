/*
 * Holds three process-wide resource ids for the ad page: status bar colour, toolbar background and
 * toolbar text colour. Each starts from a fixed project resource until setColors replaces all
 * three together.
 */
package com.telsavio.telsavio.init;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

public class BarColorConfig {
    @ColorRes
    private static int statusBarColor = com.telsavio.telsavio.R.color.text_gray;
    @DrawableRes
    private static int toolBarColor = com.telsavio.telsavio.R.color.white;
    @ColorRes
    private static int toolBarTextColor = com.telsavio.telsavio.R.color.black;


    @ColorRes
    public static int getStatusBarColor() {
        return statusBarColor;
    }

    @ColorRes
    public static int getToolBarTextColor() {
        return toolBarTextColor;
    }

    @DrawableRes
    public static int getToolBarColor() {
        return toolBarColor;
    }

    /**
     * 设置广告页的状态栏颜色、ToolBar背景色和文字颜色
     *
     * @param statusBarColor     状态栏的颜色
     * @param toolBarColor       ToolBar的背景色。
     * @param toolBarTextColor   文字颜色
     */
    public static void setColors(@ColorRes int statusBarColor,
                                 @DrawableRes int toolBarColor,
                                 @ColorRes int toolBarTextColor) {
        // No check is done, so each value is stored exactly as given and returned unchanged by its
        // getter.
        BarColorConfig.statusBarColor = statusBarColor;
        BarColorConfig.toolBarColor = toolBarColor;
        BarColorConfig.toolBarTextColor = toolBarTextColor;
    }
}
