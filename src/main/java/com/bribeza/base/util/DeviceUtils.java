/*
 * Collects device attributes: build fields, locale and language strings, SIM country and network
 * codes, root status, a device identifier and the advertising ID. Two pieces of static state are
 * kept. The root check result is computed once under the class lock. The advertising ID is filled
 * by fetchGaid on the shared executor and persisted to CacheStorage the first time one is
 * obtained, so readers get an empty string until that background fetch finishes.
 */
package com.bribeza.base.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.scottyab.rootbeer.RootBeer;
import com.bribeza.cache.storage.CacheStorage;
import com.bribeza.networklibrary.common.util.ResultListener;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 设备相关工具
 */
public class DeviceUtils {
    public static Locale[] getAvailableLocales(){
        return Locale.getAvailableLocales();
    }
    public static String getLanguage(){
        return Locale.getDefault().getLanguage();
    }
    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    private static boolean rooted = false;
    private static boolean rootChecked = false;
    /**
     * Empty until a background fetch succeeds; getGaidOrFetch and fetchGaidIfNeeded treat empty as
     * not yet fetched.
     */
    private static String gaid = "";

    public static boolean isEmulator(Context context) {
        return false;
    }

    public boolean isAdbEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) > 0;
    }

    /**
     * The SIM operator code is MCC followed by MNC, and this takes characters 3 and 4, e.g.
     * "12345" gives "45". A code shorter than five characters, or no telephony service, gives "".
     */
    public static String getSimMnc(@NonNull Context context) {
        if (context == null) {
            return "";
        }
        String simOperator = getSimOperatorCode(context);
        if (simOperator == null || simOperator.length() < 5) {
            return "";
        }
        return simOperator.substring(3, 5);
    }

    /**
     * Takes the first three characters of the operator code, e.g. "12345" gives "123"; fewer than
     * three characters gives "".
     */
    public static String getSimMcc(@NonNull Context context) {
        if (context == null) {
            return "";
        }
        String simOperator = getSimOperatorCode(context);
        if (simOperator == null || simOperator.length() < 3) {
            return "";
        }
        return simOperator.substring(0, 3);
    }

    /**
     * Runs the RootBeer check only on the first call and caches its result, so later calls ignore
     * their context. Synchronized so concurrent first callers do not both run the check.
     */
    public static synchronized boolean isRooted(@NonNull Context context) {
        if (rootChecked) {
            return rooted;
        }
        rooted = new RootBeer(context).isRooted();
        rootChecked = true;
        return rooted;
    }

    @Nullable
    public static Locale getLocale(@NonNull Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0);
        } else {
            return context.getResources().getConfiguration().locale;
        }
    }

    @NonNull
    public static String getLanguage(@NonNull Context context) {
        Locale locale = getLocale(context);
        if (locale == null) {
            return "";
        }
        String language = locale.getLanguage();
        if (TextUtils.isEmpty(language)) {
            return "";
        }
        return language;
    }

    /**
     * Same lookup as getLanguage(Context) but without the empty check; Locale.getLanguage returns
     * "" rather than null when no language is set.
     */
    @NonNull
    public static String getLanguageName(@NonNull Context context) {
        Locale locale = getLocale(context);
        if (locale == null) {
            return "";
        }
        String language = locale.getLanguage();
        return language;
    }

    /**
     * Prefers the Android ID when it is 1 to 32 hex characters, otherwise uses the build serial
     * prefixed with "s". Because 's' is not a hex digit, a serial-based result never equals a
     * valid Android ID. Returns "" when neither is available.
     */
    public static String getDeviceId(@NonNull Context context) {
        if (context == null) {
            return "";
        }
        String androidId = getAndroidId(context);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        String serial = getSerial();
        if (!TextUtils.isEmpty(serial)) {
            return "s" + serial;
        }
        return "";
    }

    /**
     * Returns the cached ID, or returns "" while starting a background fetch with no callback; the
     * fetched value only appears on a later call.
     */
    public static String getGaidOrFetch(Context context) {
        if (TextUtils.isEmpty(gaid)) {
            fetchGaid(context, null);
            return "";
        } else {
            return gaid;
        }
    }

    /**
     * Calls back at once on the caller's thread when an ID is cached, otherwise later on the
     * executor thread, with the value wrapped in a one-element array.
     */
    public static void fetchGaidIfNeeded(Context context, ResultListener<String> callback) {
        if (TextUtils.isEmpty(gaid)) {
            fetchGaid(context, callback);
        } else {
            if (callback != null) {
                callback.onResult(new String[]{gaid});
            }
        }
    }

    public static String getStoredGaid() {
        return CacheStorage.getString("sp_base_storage_common_gaid", "");
    }

    public static void storeGaid(String gaid) {
        CacheStorage.putString("sp_base_storage_common_gaid", gaid);
    }

    /**
     * The advertising ID lookup blocks, so it runs on the executor. The in-memory ID is replaced
     * on every success, but the stored copy is written only when nothing was stored yet, so the
     * first fetched ID persists. On failure the trace is printed and the callback is never called.
     */
    public static void fetchGaid(Context context, ResultListener<String> callback) {
        ExecutorProvider.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    setGaid(AdvertisingIdClient.getAdvertisingIdInfo(context).getId());
                    if (TextUtils.isEmpty(getStoredGaid())) {
                        storeGaid(gaid);
                    }
                    if (callback != null) {
                        callback.onResult(new String[]{gaid});
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    static String setGaid(String i) {
        gaid = i;
        return i;
    }

    /**
     * Joins country then language with an underscore, e.g. language en with country US gives
     * "US_en", and an empty country gives "_en".
     */
    @NonNull
    public static String getCountryLanguage(@NonNull Context context) {
        Locale locale = getLocale(context);
        if (locale == null) {
            return "";
        }
        return locale.getCountry() + '_' + locale.getLanguage();
    }

    @NonNull
    public static long getCurrentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Returns "" when the ID is missing, fails the hex check, or the lookup throws.
     */
    private static String getAndroidId(@NonNull Context context) {
        String androidId;

        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(androidId) || !isValidAndroidId(androidId)) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return androidId;
    }

    private static boolean isValidAndroidId(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        if (Pattern.matches("[a-f0-9A-F]{1,32}", id)) {
            return true;
        }
        return false;
    }

    private static String getSerial() {
        String serial;
        try {
            serial = Build.SERIAL;
            if (TextUtils.isEmpty(serial)) {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return serial;
    }

    private static TelephonyManager getTelephonyManager(Context context) {
        if (context == null) {
            return null;
        }
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return manager;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String getSimOperatorCode(Context context) {
        if (context == null) {
            return null;
        }
        TelephonyManager manager = getTelephonyManager(context);
        if (manager == null) {
            return null;
        }
        return manager.getSimOperator();
    }
}
