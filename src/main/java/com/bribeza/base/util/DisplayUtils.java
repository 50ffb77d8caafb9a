/*
 * Converts between dp, sp and pixels using the density values of the context's DisplayMetrics. It
 * also reads screen size and the height-to-width ratio from the same metrics to detect and measure
 * screens taller than 16:9. All methods are static and keep no state.
 */
package com.bribeza.base.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.NonNull;

public class DisplayUtils {

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(Context context, float dp) {
        // Density is pixels per dp; adding 0.5 before the int cast rounds to nearest for
        // non-negative values, e.g. 10dp at density 2.75 is 27.5 + 0.5 = 28.0, cast to 28.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int pxToDp(Context context,
                             float px) {
        // Inverse of dpToPx with the same rounding, e.g. 27px at density 2.75 is 9.82 + 0.5, cast
        // to 10, which converts back to 28px, so a round trip can shift by a pixel.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    /**
     * 判断是否是长屏手机
     */
    public static boolean isLongScreen(@NonNull Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Casting both sides to float avoids integer division, which would cut 2340 / 1080 down to
        // 2.
        float yxScale = (float) dm.heightPixels / (float) dm.widthPixels;
        // True only for screens taller than 16:9 in portrait.
        return yxScale > 16f / 9f;
    }

    /**
     * 获取高宽比超出 16:9 部分放大 25 倍后的值，非长屏时返回 1
     */
    public static float getTallScreenScale(@NonNull Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float yxScale = (float) dm.heightPixels / (float) dm.widthPixels;
        // Example for 1080x2340: 2.1667 - 1.7778 = 0.3889, times 25 gives 9.72. Ratios of 16:9 or
        // less, including square or landscape screens, give 1.
        return yxScale > 16f / 9f ? ((yxScale - 16f / 9f) * 25f) : 1f;
    }

    /**
     * Same test as getTallScreenScale but returns the raw excess over 16:9 without the factor 25,
     * e.g. 0.3889 for 1080x2340; screens of 16:9 or less give 1.
     */
    public static float getTallScreenRatio(@NonNull Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float yxScale = (float) dm.heightPixels / (float) dm.widthPixels;
        return yxScale > 16f / 9f ? (yxScale - 16f / 9f) : 1f;
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
     */
    public static int pxToSp(Context context, float px) {
        // scaledDensity adds the user's font-size setting on top of density, so sp results change
        // with that setting while dp results do not.
        final float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (px / scaledDensity + 0.5f);
    }

    /**
     * 根据手机的分辨率从 sp(比例像素) 的单位 转成为 px
     */
    public static int spToPx(Context context, float sp) {
        final float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scaledDensity + 0.5f);
    }

    /**
     * 获取屏幕高度
     */

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取屏幕区域宽度
     */
    public static int getRealScreenWidth(Context context) {
        // Unlike getScreenWidth, this asks the WindowManager system service for its default
        // display and fills a Point with that display's size; only the x component is returned.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);
        return size.x;
    }
}
