/*
 * Gathers device and environment values: SIM operator MCC and MNC, locale strings from the app
 * configuration or the system, a device id taken from ANDROID_ID or the build serial, root and VPN
 * checks, and the advertising id. The advertising id lives in a static field that
 * fetchAdvertisingId fills on the IO dispatcher. It is also saved to CacheStorage under one fixed
 * key, but only when nothing is saved there yet. getAdvertisingIdAsync, getAdvertisingIdNow and
 * getGaid read the field and start a fetch while it is empty. The root result is computed once per
 * process and then served from two static flags.
 */
package com.bribeza.networklibrary.common.util;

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

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Locale;
import java.util.regex.Pattern;

import kotlinx.coroutines.Dispatchers;

public class DeviceIdUtils {


    /**
     * In-memory advertising id for this process; "" means no fetch has completed yet. It is
     * written only through setAdvertisingId.
     */
    private static String advertisingId = "";
    private static boolean rooted;
    /**
     * Guards rooted so the RootBeer check runs at most once per process.
     */
    private static boolean rootChecked;

    public static boolean isEmulator(Context context) {
        return false;

    }

    private static TelephonyManager getTelephonyManager(Context context) {
        if (context == null)
            return null;
        try {
            // Any exception becomes null; callers treat null as an unknown operator and return "".
            return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String getSimOperator(Context context) {
        if (context == null)
            return null;
        TelephonyManager tm = getTelephonyManager(context);
        if (tm == null)
            return null;
        return tm.getSimOperator();
    }

    public static String getMnc(@NonNull Context context) {
        if (context == null)
            return "";
        String operator = getSimOperator(context);

        // The operator string is MCC followed by MNC; this takes the two characters after the MCC,
        // e.g. "310260" gives "26". A null or shorter string gives "".
        if ((operator != null) && (operator.length() >= 5)) {
            return operator.substring(3, 5);
        }

        return "";
    }

    @NonNull
    public static String getCountryLanguage(@NonNull Context context) {
        Locale locale = getLocale(context);
        if (locale == null) {
            return "";
        }
        // Country, then language, e.g. "US_en"; an empty country still yields "_en".
        return locale.getCountry() + "_" + locale.getLanguage();
    }

    @NonNull
    public static String getLanguage(@NonNull Context context) {
        Locale locale = getLocale(context);
        if (locale == null) {
            return "";
        }
        final String language = locale.getLanguage();
        return TextUtils.isEmpty(language) ? "" : language;
    }

    private static String getAndroidId(@NonNull Context context) {
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(androidId)) {
                return "";
            }
            // Accepted only if it is 1 to 32 hex characters; anything else gives "", so
            // getDeviceId falls back to the serial.
            return isValidHex(androidId) ? androidId : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String getSerial() {
        try {
            String serial = Build.SERIAL;
            if (TextUtils.isEmpty(serial)) {
                return "";
            }
            return serial;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getMcc(@NonNull Context context) {
        if (context == null)
            return "";
        String operator = getSimOperator(context);

        if ((operator != null) && (operator.length() >= 3)) {
            return operator.substring(0, 3);
        }

        return "";
    }

    private static boolean isValidHex(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Pattern.matches needs the whole string to match, so one non-hex character or a 33rd
        // character rejects it.
        return Pattern.matches("[a-f0-9A-F]{1,32}", str);
    }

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
            // Serial-based ids carry an "s" prefix, e.g. serial "ABC123" becomes "sABC123"; with
            // neither source available the result is "".
            return "s" + serial;
        }
        return "";
    }

    @Nullable
    public static Locale getLocale(@NonNull Context context) {
        // On API 24 and above this takes the first entry of the app configuration's locale list;
        // older versions read the single locale field. Either can yield null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return context.getResources().getConfiguration().getLocales().get(0);
        } else {
            return context.getResources().getConfiguration().locale;
        }
    }

    static String setAdvertisingId(String advertisingId) {
        DeviceIdUtils.advertisingId = advertisingId;
        return advertisingId;
    }

    /**
     * Synchronized so concurrent first calls run RootBeer only once; every later call returns the
     * cached answer, even if the device state changes.
     */
    public static synchronized boolean isRooted(@NonNull Context context) {
        if (rootChecked) {
            return rooted;
        }

        rooted = new RootBeer(context).isRooted();
        rootChecked = true;
        return rooted;
    }

    public static String getSavedAdvertisingId() {
        // Reads the persisted id under the same key that saveAdvertisingId writes.
        return CacheStorage.getString("sp_base_storage_common_gaid", "");
    }

    /**
     * 在 IO 线程中获取 Advertising Id，保存后回调。
     */
    public static void fetchAdvertisingId(final Context context, final ResultListener<String> listener) {
        JavaKotlinUtils.INSTANCE.run(new Runnable() {
            @Override
            public void run() {
                try {
                    // getAdvertisingIdInfo blocks, so it runs on the IO dispatcher. Any Throwable
                    // is only printed, and in that case the listener is never called.
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
                    setAdvertisingId(info.getId());
                    // Persists only when nothing is saved yet, so the first id ever fetched stays
                    // stored, while the in-memory field takes each newly fetched value.
                    if (TextUtils.isEmpty(getSavedAdvertisingId())) {
                        saveAdvertisingId(advertisingId);
                    }
                    if (listener != null) {
                        // The listener is invoked on the IO worker thread, not the main thread.
                        listener.onResult(advertisingId);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }, Dispatchers.getIO());

    }

    /**
     * 对于上层应用，在初始化时就可以调用当前方法获取AAID。
     * <p>
     * 如果之前已经获取过了AAID，则直接回调，
     * 否则在线程池中执行 ${@link #fetchAdvertisingId} 方法获取，
     * 并在获取后调用回调。
     *
     * @param context  context
     * @param listener 获取到AAID数据后的回调，直到获取到AAID之后才会被回调。
     */

    public static void getAdvertisingIdAsync(Context context, final ResultListener<String> listener) {
        // Each call made while the field is still empty starts its own fetch, so calls made close
        // together may fetch several times.
        if (TextUtils.isEmpty(advertisingId)) {
            fetchAdvertisingId(context, listener);
        } else {
            if (listener != null) {
                listener.onResult(advertisingId);
            }
        }
    }

    public static void saveAdvertisingId(String id) {
        CacheStorage.putString("sp_base_storage_common_gaid", id);
    }


    /**
     * 如果之前已经获取过了AAID，则直接返回，
     * 否则在线程池中执行 ${@link #fetchAdvertisingId} 方法获取，
     * 并返回空字符串。
     *
     * @param context 上下文
     */

    public static String getAdvertisingIdNow(Context context) {
        // The first call returns "" and starts the fetch; calls after it completes return the
        // fetched value.
        if (TextUtils.isEmpty(advertisingId)) {
            fetchAdvertisingId(context, null);
            return "";
        }
        return advertisingId;
    }

    /**
     * Checks whether a tun0 or ppp0 interface is up and has addresses.
     */
    public static boolean isVpnConnected() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces != null) {
                for (NetworkInterface netInterface : Collections.list(networkInterfaces)) {
                    // Skips interfaces that are down or have no addresses, so an idle tun0 or ppp0
                    // does not count.
                    if (!netInterface.isUp() || netInterface.getInterfaceAddresses().size() == 0) {
                        continue;
                    }
                    if ("tun0".equals(netInterface.getName()) || "ppp0".equals(netInterface.getName())) {
                        return true;
                    }
                }
            }
        } catch (Throwable ex) {
        }
        return false;
    }


    @NonNull
    public static long getCurrentTimeSeconds() {
        // Integer division drops the milliseconds, e.g. 1700000000999 ms gives 1700000000.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * The advertising id known now: the one fetched in this process, else the saved one ("" when
     * neither exists yet; the first call starts the fetch).
     */
    public static String getGaid(Context context) {
        String gaid = getAdvertisingIdNow(context);
        return TextUtils.isEmpty(gaid) ? getSavedAdvertisingId() : gaid;
    }

    /**
     * Language of the system locale (not the app's configuration), e.g. "en".
     */
    @NonNull
    public static String getOSLang(Context context) {
        Locale locale = getSystemLocale();
        return locale == null ? "" : locale.getLanguage();
    }

    /**
     * Region and language of the system locale, in the form of getCountryLanguage, e.g. "US_en".
     */
    @NonNull
    public static String getOSRegionCodeLang(Context context) {
        Locale locale = getSystemLocale();
        return locale == null ? "" : locale.getCountry() + "_" + locale.getLanguage();
    }

    /**
     * Resources.getSystem reflects the device settings rather than any locale the app's own
     * resources override. On API 24 and above an empty locale list gives null.
     */
    private static Locale getSystemLocale() {
        android.content.res.Configuration configuration = android.content.res.Resources.getSystem().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return configuration.getLocales().isEmpty() ? null : configuration.getLocales().get(0);
        }
        return configuration.locale;
    }
}
