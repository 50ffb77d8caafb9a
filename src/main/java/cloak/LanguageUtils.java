/*
 * Offers static helpers that align the window's layout direction with the configuration on API 17
 * and higher, and stores a chosen language code in CacheStorage.
 */
package cloak;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;

import com.bribeza.cache.storage.CacheStorage;

/**
 * Language settings helpers
 */

public class LanguageUtils {

    /**
     * API 17 (JELLY_BEAN_MR1) added the View layout-direction methods that applyRtlLayout relies
     * on.
     */
    public static boolean isRtlSupported() {
        return Build.VERSION.SDK_INT >= 17;  // 17+的安卓版本
    }

    public static void applyLanguage(Activity activity, String language) {
        isRtlSupported();
    }



    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void applyRtlLayout(Activity activity) {
        if (!isRtlSupported()) { return; }
        int layoutDirection = activity.getResources().getConfiguration().getLayoutDirection();
        View decorView = activity.getWindow().getDecorView();
        // Copies the configuration's direction onto the decor view only when the two differ, for
        // example RTL in the configuration against an LTR decor view.
        if (layoutDirection != decorView.getLayoutDirection()) {
            decorView.setLayoutDirection(layoutDirection);
        }
    }

    /**
     * Save the language setting.
     *
     * @param language the language code
     */
    private static void saveLanguage(String language) {
        CacheStorage.saveValue(LanguageConstants.KEY_SAVE_LANGUAGE, language);
    }


}
