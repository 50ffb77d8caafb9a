/*
 * Sends ad revenue and ad action events to AppsFlyer and adds attribution and helper values to
 * report bundles. A revenue report goes from reportAdRevenue to logAdRevenue, which does two
 * things. First it logs a generic "adrevenue" event whose callback params AdLTVReport builds from
 * the bundle. Then it logs an AdMob ad-revenue record with the unit, format and adapter class.
 * putInstallAttribution and putHelperParams only write into a Bundle the caller passes in, and
 * nothing here calls them. Action events carry their JSON string unchanged.
 */
package com.telsavio.telsavio.ad.report;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.adrevenue.AppsFlyerAdRevenue;
import com.appsflyer.adrevenue.adnetworks.AppsFlyerAdNetworkEventType;
import com.appsflyer.adrevenue.adnetworks.generic.MediationNetwork;
import com.google.android.gms.ads.AdValue;
import com.bribeza.base.installl.bean.ForTelsavioInstallInfoBean;
import com.telsavio.telsavio.server.ServerClient;

import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AppsFlyerAdReport {
    public static String gave ="";
    public static String mink ="";
    public static String younger ="";
    public static boolean density;
    /**
     * Returns "wifi" or "mobile". Returns "no net" both with no connection and for other connected
     * types.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A network that exists but is still connecting fails isConnected, so it also yields "no
        // net".
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return "mobile";
            }
        }
        return "no net";
    }

    public static void logAdRevenueEvent(Context context, Bundle bundle) {
        Map<String, Object> eventValues = new HashMap();
        // Only the callback params that AdLTVReport builds from the bundle are sent. The bundle
        // itself is not attached to the event.
        eventValues.put("callback_event_params", AdLTVReport.INSTANCE.getCallBackParams(bundle));
        // Passing the application context means the SDK never receives the caller's activity,
        // whatever context comes in.
        AppsFlyerLib.getInstance().logEvent(context.getApplicationContext(), "adrevenue",eventValues);
    }

    /**
     * With install info, four attribution fields are written. Without it, only user_utm_source is
     * set, from the fallback source.
     */
    public static void putInstallAttribution(Bundle mBundle) {
        if (mBundle == null) return;
        // Each call reads the install info fresh from ServerClient, so what gets written reflects
        // whatever the server client holds at that moment.
        ForTelsavioInstallInfoBean adReportInstallInfoBean = ServerClient.getInstance().getInstallInfo();
        if (null != adReportInstallInfoBean) {
            mBundle.putString("user_utm_source", adReportInstallInfoBean.getUtmSource());
            mBundle.putString("user_utm_campaign", adReportInstallInfoBean.getUtmCampaign());
            mBundle.putString("user_utm_campaign_name", adReportInstallInfoBean.getUtmCampaignNamem());
            mBundle.putString("user_media_source", adReportInstallInfoBean.getUtmMediumSource());
        } else {
            // Only user_utm_source is replaced here. Campaign or media keys already in the bundle
            // from an earlier call stay as they were.
            mBundle.putString("user_utm_source", ServerClient.getInstance().getGpReferrer());
        }
    }

    /**
     * Cuts the value to its first 100 characters. Null or empty values are returned unchanged.
     */
    public static String truncate100(String paramValue) {
        // TextUtils.isEmpty treats null as empty, so a null value comes back as null without any
        // length call.
        if (TextUtils.isEmpty(paramValue)) {
            return paramValue;
        }

        // A 150-character value becomes its first 100 characters, and a value of exactly 100
        // characters is returned as is.
        if (paramValue.length() > 100) {
            paramValue = paramValue.substring(0,100);
        }
        return paramValue;
    }

    /**
     * Thin entry point that delegates to logAdRevenue with the same arguments.
     */
    public static  void reportAdRevenue(@NonNull Context context, @NonNull AdValue adValue, String adAdapterClass, Bundle bundle) {
          logAdRevenue(context,adValue,adAdapterClass,bundle);
    }

    /**
     * Thin entry point that delegates to logAdActionEvent.
     */
    public static void reasonably(Context context, String paramsJson) {
          logAdActionEvent(context,paramsJson);
    }


    /**
     * bundle must contain ad_format and ad_unit_id. equals is called on ad_format directly. A
     * format other than the four listed leaves ad_type unset.
     */
    public static void logAdRevenue(@NonNull Context context, @NonNull AdValue adValue, String adAdapterClass, Bundle bundle) {
        // Holds the parameters of the ad-revenue record: country, ad_unit, ad_type when the format
        // is known, and callback_event_params.
        Map<String, String> additionalParams = new HashMap<>();
        // The "country" key carries the AdValue currency code, not a country.
        additionalParams.put("country", adValue.getCurrencyCode());
        // When the bundle lacks ad_unit_id, ad_unit is stored in the map as null.
        additionalParams.put("ad_unit", bundle.getString("ad_unit_id"));
        // The match is exact and case-sensitive, so "Banner" or "app_open" adds no ad_type entry
        // at all.
        if (bundle.getString("ad_format").equals("interstitial")) {
            additionalParams.put("ad_type", AppsFlyerAdNetworkEventType.INTERSTITIAL.toString());
        } else if (bundle.getString("ad_format").equals("banner")) {
            additionalParams.put("ad_type", AppsFlyerAdNetworkEventType.BANNER.toString());
        } else if (bundle.getString("ad_format").equals("native")) {
            additionalParams.put("ad_type", AppsFlyerAdNetworkEventType.NATIVE.toString());
        } else if (bundle.getString("ad_format").equals("rewarded")) {
            additionalParams.put("ad_type", AppsFlyerAdNetworkEventType.REWARDED.toString());
        }
        // Here callback_event_params is the adapter class name. The separate "adrevenue" event
        // builds its own value from the bundle.
        additionalParams.put("callback_event_params", adAdapterClass);
        // The generic "adrevenue" event is logged before the ad-revenue record, so every call
        // produces both, in this order.
        logAdRevenueEvent(context,bundle);
        // Logs the revenue as USD in whole units: 250,000 micros gives 0.25.
        AppsFlyerAdRevenue.logAdRevenue(MediationNetwork.googleadmob.name(),
                MediationNetwork.googleadmob,
                Currency.getInstance(Locale.US), (double) adValue.getValueMicros() / (1000L * 1000),
                additionalParams);
    }

    public static void logAdActionEvent(Context context, String paramsJson) {
        Map<String, Object> eventValues = new HashMap();
        // paramsJson is sent as given, without parsing. A null string goes into the map as null.
        eventValues.put("callback_event_params", paramsJson);
        AppsFlyerLib.getInstance().logEvent(context.getApplicationContext(), "adaction",eventValues);
    }

    /**
     * Does nothing unless the helper flag residential is set. It then copies seven helper values
     * under their constant keys.
     */
    public static void putHelperParams(Bundle bundle) {
        if (bundle == null) return;
        if (!com.telsavio.telsavio.helper.gave_2.residential) return;
        // Bundle.putString accepts null, so a helper value that is null is still written under its
        // key.
        bundle.putString(com.telsavio.telsavio.constants.density_2.puzzle_2.density, com.telsavio.telsavio.helper.gave_2.density);
        bundle.putString(com.telsavio.telsavio.constants.density_2.puzzle_2.mink, com.telsavio.telsavio.helper.gave_2.mink);
        bundle.putString(com.telsavio.telsavio.constants.density_2.puzzle_2.gave, com.telsavio.telsavio.helper.gave_2.gave);
        bundle.putString(com.telsavio.telsavio.constants.density_2.puzzle_2.younger, com.telsavio.telsavio.helper.gave_2.younger);
        bundle.putString(com.telsavio.telsavio.constants.density_2.puzzle_2.study, com.telsavio.telsavio.helper.gave_2.study);
        bundle.putString(com.telsavio.telsavio.constants.density_2.puzzle_2.reasonably, com.telsavio.telsavio.helper.gave_2.reasonably);
        bundle.putString(com.telsavio.telsavio.constants.density_2.puzzle_2.everywhere, com.telsavio.telsavio.helper.gave_2.everywhere);
    }
}
