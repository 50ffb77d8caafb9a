/*
 * Acts on a click of a push bean according to its push type: the Play Store or the in-app browser
 * with the bean stored, a plain in-app browser, a browser with landing parameters, or an external
 * ACTION_VIEW with the advertising id and a click id appended. Type 1 stores the bean as JSON
 * under a per-package key from installWatchKey, and parsePushBean turns such JSON back into a
 * bean. buildUtmQuery builds utm text from the install info's source.
 */
package com.telsavio.telsavio.ad.platform.telsavio;

import com.bribeza.cache.storage.CacheStorage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPushBean;
import com.telsavio.telsavio.ad.ui.browser.JumpGPBrowserActivity;
import com.telsavio.telsavio.ad.ui.browser.BrowserManager;
import com.telsavio.telsavio.cache.CacheKeys;
import com.telsavio.telsavio.server.ServerClient;
import com.telsavio.telsavio.util.DeviceUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Random;

public class TelsaVioClickHandler {
    /** Host of the Google Play store. */
    public static final String PLAY_STORE_HOST = "play.google.com";
    private static final int CLICK_ID_MIN = 1000;
    /**
     * Exclusive upper bound; the difference, 9000, is what nextInt receives.
     */
    private static final int CLICK_ID_LIMIT = 10000;
    /**
     * Compared with Uri.getScheme using case-sensitive equals, so only lower-case market: links
     * match.
     */
    private static final String MARKET_SCHEME = "market";

    /**
     * Builds a utm query string. Only adUnit is URL-encoded; the other values are trimmed and
     * inserted as they are. Returns "" if the encoding throws, and null mediaName or creativeId
     * propagates as NullPointerException.
     */
    public static String buildUtmQuery(String mediaName, String creativeId, String adUnit) {
        String result = "";
        try {
            // Substitutes "" for a null field so the trim() below has a value to work on.
            String s = (ServerClient.getInstance().getInstallInfo().getUtmSource() == null ? "" : ServerClient.getInstance().getInstallInfo().getUtmSource());
            // Only utm_content is encoded by URLEncoder, e.g. adUnit "a/b c" becomes "a%2Fb+c".
            result = "utm_source=" + s.trim() + "&utm_medium=" + mediaName.trim() + "&utm_creative_id=" + creativeId.trim() + "&utm_content=" + URLEncoder.encode(adUnit, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Called only from openStoreOrBrowser, for links that are neither market: nor Play Store host
     * links.
     */
    private static void openInAppBrowser(Context context, final TelsaVioPushBean pushBean) {
        // Same parameters as push type 3, but opens JumpGPBrowserActivity instead of passing null.
        robot.AdLandingParams adParams = new robot.AdLandingParams();
        adParams.setUrl(pushBean.getLandingUrl());
        adParams.setPlatformType(pushBean.getPlatformType());
        adParams.setCid(pushBean.getCid());

        BrowserManager.getInstance(context).open(pushBean.getLandingUrl(), adParams, JumpGPBrowserActivity.class);
    }

    /**
     * nextInt(9000) gives 0..8999, so the id is always 1000..9999.
     */
    private static String randomClickId() {
        // A new Random on each call; ids can repeat across calls, e.g. two clicks may both get
        // 4321.
        final Random random = new Random();
        final long id = CLICK_ID_MIN + random.nextInt(CLICK_ID_LIMIT - CLICK_ID_MIN);
        return String.valueOf(id);
    }

    /**
     * The key joins the prefix with md5Hex of the package plus a fixed suffix, so each package
     * maps to one stable key and a new type 1 click for that package overwrites the stored bean.
     */
    public static String installWatchKey(String pkg) {
        return CacheKeys.build(CacheKeys.PREFIX,
                mountaineering.Md5.md5Hex(pkg + "observe_package_install_subfix"));
    }

    /**
     * Play Store links get sourceData appended and go to PlayStoreLinks.openGooglePlay; other links open in
     * the in-app browser. Either way the bean is then stored as JSON under the key from installWatchKey(pkg).
     * A null bean or empty landing URL does nothing.
     */
    private static void openStoreOrBrowser(Context context, final TelsaVioPushBean pushBean, String sourceData) {
        // Returns before Uri.parse and before anything is stored.
        if (pushBean == null || TextUtils.isEmpty(pushBean.getLandingUrl())) {
            return;
        }
        Uri uri = Uri.parse(pushBean.getLandingUrl());
        if (MARKET_SCHEME.equals(uri.getScheme()) || (uri.getHost() != null && uri.getHost().startsWith(PLAY_STORE_HOST))) {
            // Joins with "&", so the landing URL must already have a query; Uri.encode
            // percent-encodes the "&" and "=" inside sourceData so they stay within the referrer
            // value.
            com.telsavio.telsavio.util.PlayStoreLinks.openGooglePlay(context, pushBean.getLandingUrl() + "&referrer=" + Uri.encode(sourceData));
        } else {
            openInAppBrowser(context, pushBean);
        }
        // Stored after opening, on both branches; a null pkg becomes the text "null" through
        // concatenation and so still yields a key.
        com.bribeza.cache.storage.CacheStorage.saveValue(installWatchKey(pushBean.getPkg()), toJson(pushBean));
    }

    /**
     * pushBean must not be null. Push types 1 to 4 are handled; any other value does nothing.
     */
    public static void handleClick(Context context, final TelsaVioPushBean pushBean, String sourceData) {
        // The type is read first, so a null bean throws NullPointerException here before any
        // branch runs.
        int pushType = pushBean.getPushType();
        switch (pushType) {
            case 1:
                openStoreOrBrowser(context, pushBean,sourceData);
                break;
            case 2:
                // Type 2 opens the URL with no landing parameters and stores nothing.
                BrowserManager.getInstance(context).open(pushBean.getLandingUrl());
                break;
            case 3:
                // Type 3 passes the URL, platform type and cid as landing parameters, but unlike
                // type 1 stores no bean.
                robot.AdLandingParams adParams = new robot.AdLandingParams();
                adParams.setUrl(pushBean.getLandingUrl());
                adParams.setPlatformType(pushBean.getPlatformType());
                adParams.setCid(pushBean.getCid());
                BrowserManager.getInstance(context).open(pushBean.getLandingUrl(), adParams, null);
                break;
            case 4:
                Intent intent = new Intent();
                // NEW_TASK lets startActivity work from a context that is not an activity, such as
                // the application.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                // Joins with "&", so the landing URL must already carry a query string for the
                // result to be well formed.
                StringBuilder builder = new StringBuilder(pushBean.getLandingUrl()).append("&gaid=")
                        .append(DeviceUtils.getCachedAdvertisingId(context))
                        .append("&click_id=")
                        .append(randomClickId());
                // E.g. landing L?a=1 with gaid G and click id 4321 gives
                // L?a=1&gaid=G&click_id=4321.
                intent.setData(Uri.parse(builder.toString()));
                // No resolver check is made, so if no app can view the URL this throws
                // ActivityNotFoundException.
                context.startActivity(intent);
                break;
        }
    }

    private static String toJson(TelsaVioPushBean pushBean) {
        // Null gives an empty string rather than Gson's text "null".
        if (pushBean == null) return "";
        return new Gson().toJson(pushBean);
    }

    /**
     * Empty or null input gives null without parsing.
     */
    public static TelsaVioPushBean parsePushBean(String json) {
        if (TextUtils.isEmpty(json)) return null;
        // Malformed text makes Gson throw JsonSyntaxException, which is not caught here.
        return new Gson().fromJson(json, TelsaVioPushBean.class);
    }
}
