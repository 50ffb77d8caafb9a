/*
 * Collects device facts for callers: locale and country, SIM operator codes, a device identifier,
 * the advertising ID and a root check. The advertising ID is fetched on a background thread and
 * cached in a static field. Later calls read that cache, and getCachedAdvertisingId starts a fetch
 * when the cache is empty. The root result is also computed once and cached.
 */
package com.telsavio.telsavio.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.scottyab.rootbeer.RootBeer;
import com.bribeza.base.util.ThreadPools;
import com.bribeza.networklibrary.common.util.ResultListener;

import java.util.Locale;
import java.util.regex.Pattern;

public class DeviceUtils {

    /**
     * Empty until a background fetch succeeds; read by the cached-ID methods to decide whether to
     * fetch again.
     */
    private static String advertisingId = "";

    /**
     * Tells whether rooted already holds a computed result, since false alone cannot tell "not
     * rooted" from "not checked".
     */
    private static boolean rootChecked = false;
    private static boolean rooted = false;

    /**
     * Returns null for a null context or when the system service lookup throws, so callers must
     * null-check.
     */
    private static TelephonyManager getTelephonyManager(Context context) {
        if (context == null) {
            return null;
        }

        TelephonyManager tm = null;

        try {
            tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return tm;
    }

    private static String getSimOperator(Context context) {
        if (context == null) {
            return null;
        }

        TelephonyManager tm = getTelephonyManager(context);

        if (null == tm) {
            return null;
        }

        // The operator string is the MCC followed by the MNC, which getMcc and getMnc slice apart.
        return tm.getSimOperator();
    }


    @NonNull
    public static long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    @Nullable
    public static Locale getLocale(@NonNull Context context) {
        // From API 24 the configuration holds a locale list, and the first entry is the primary
        // locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return  context.getResources().getConfiguration().getLocales().get(0);
        } else {
            return  context.getResources().getConfiguration().locale;
        }
    }

    @NonNull
    public static String getLanguage(@NonNull Context context) {
        Locale locale = getLocale(context);
        if (locale == null) {
            return "";
        }
        String language = locale.getLanguage();
        if (!TextUtils.isEmpty(language)) {
            return language;
        } else {
            return "";
        }
    }

    /**
     * Country, then language, joined by an underscore, for example "US_en". Either part may be
     * empty, giving "_en".
     */
    @NonNull
    public static String getCountryAndLanguage(@NonNull Context context) {
        Locale locale = getLocale(context);
        if (locale == null) {
            return "";
        }
        return locale.getCountry() + "_" + locale.getLanguage();
    }

    /**
     * The lookup runs on the ads thread because the advertising ID client blocks. The callback is
     * invoked on that thread, and only on success: any Throwable, including the lookup failing, is
     * printed and the callback is never called.
     */
    public static void fetchAdvertisingId(Context context, final ResultListener<String> callback) {

        ThreadPools.getAdsThread().execute(new Runnable() {

            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    String id = advertisingIdInfo.getId();
                    setAdvertisingId(id);
                    if (callback != null) {
                        callback.onResult(advertisingId);
                    }

                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Calls back at once with the cached ID when one exists; otherwise the callback arrives later
     * from the background fetch.
     */
    public static void fetchAdvertisingIdIfAbsent(Context context, final ResultListener<String> callback) {
        if (TextUtils.isEmpty(advertisingId)) {
            fetchAdvertisingId(context, callback);
        } else {
            if (callback != null) {
                callback.onResult(advertisingId);
            }
        }
    }

    /**
     * Never blocks. The first call returns an empty string and starts a fetch, so a later call can
     * return the fetched ID.
     */
    public static String getCachedAdvertisingId(Context context) {
        if(TextUtils.isEmpty(advertisingId)) {
            fetchAdvertisingId(context, null);
            return "";
        } else {
            return advertisingId;
        }
    }

    static String setAdvertisingId(String id) {
        advertisingId = id;
        return id;
    }

    private static String getSerial() {
        try {
            String serialNumber = Build.SERIAL;
            if (TextUtils.isEmpty(serialNumber)) {
                return "";
            } else {
                return serialNumber;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the ANDROID_ID only when it passes isValidAndroidId; a missing, malformed or
     * unreadable value gives an empty string.
     */
    private static String getAndroidId(@NonNull Context context) {
        try {
            String androidId =
                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!TextUtils.isEmpty(androidId)) {
                if (isValidAndroidId(androidId)) {
                    return androidId;
                } else {
                    return "";
                }
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static boolean isValidAndroidId(String androidId) {

        if (TextUtils.isEmpty(androidId)) {
            return false;
        }

        // One to 32 hexadecimal characters of either case; anything else, or anything longer, is
        // rejected.
        String pattern = "[a-f0-9A-F]{1,32}";
        if (Pattern.matches(pattern, androidId)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Prefers the validated ANDROID_ID. Otherwise it uses the build serial with an "s" prefix, so
     * the two sources cannot be mistaken for each other, and finally falls back to an empty
     * string.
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
     * The key that per-country ad configs are matched on: the SIM's country, else the locale's,
     * upper case ("US"); empty when neither is known.
     */
    public static String getMatchKey(@NonNull Context context) {
        TelephonyManager tm = getTelephonyManager(context);
        String country = tm == null ? null : tm.getSimCountryIso();
        if (TextUtils.isEmpty(country)) {
            country = getLocale(context).getCountry();
        }
        return country == null ? "" : country.toUpperCase(Locale.ROOT);
    }

    /**
     * The first three characters of the SIM operator, for example "123" from "12345"; empty when
     * there is no SIM operator or it is shorter than three characters.
     */
    public static String getMcc(@NonNull Context context) {
        if (context == null) {
            return "";
        }
        String simOperator = getSimOperator(context);
        if (simOperator != null && simOperator.length() >= 3) {
            return new StringBuilder().append(simOperator, 0, 3).toString();
        } else {
            return "";
        }
    }

    /**
     * Characters 3 and 4 of the operator, for example "45" from "12345". Only two characters are
     * taken, even when the operator string is longer.
     */
    public static String getMnc(@NonNull Context context) {
        if (context == null) {
            return "";
        }
        String simOperator = getSimOperator(context);
        if (simOperator != null && simOperator.length() >= 5) {
            return new StringBuilder().append(simOperator, 3, 5).toString();
        } else {
            return "";
        }
    }

    public static boolean isEmulator(Context context) {
    	return false;
    }

    /**
     * Synchronized so that concurrent first calls run the check once. After that, the cached
     * result is returned without checking again.
     */
    public static synchronized boolean isRooted(@NonNull Context context) {
        if (rootChecked) {
            return rooted;
        } else {
            RootBeer rootBeer = new RootBeer(context);
            rooted = rootBeer.isRooted();
            rootChecked = true;
            return rooted;
        }
    }
}
