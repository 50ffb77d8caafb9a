/*
 * Collects the app's fixed names and numbers in static nested holder classes, plus a few top-level
 * names: event parameter keys, ad format and ad platform names, ad and splash key strings,
 * click-zone and event-code integers, and server-info keys. None of it contains logic. Every
 * member is static, and all except the ServerInfo fields are final constants that the compiler
 * copies into calling code, so changing one needs those callers rebuilt.
 */
package com.telsavio.telsavio.constants;

public class AppConstants {

    /**
     * Values are plain lower snake_case strings, several with ud_, user_ or utm prefixes; changing
     * a value changes the key every caller emits, while renaming a constant changes only the
     * source.
     */
    public static class EventKeys {
        public static final String adPlatform = "ad_platform";
        public static final String adUnitId = "ad_unit_id";
        public static final String adAction = "ad_action";
        public static final String adAdapter = "ad_adapter";
        public static final String adSource = "ad_source";
        public static final String udAdError = "ud_ad_error";
        public static final String cnl = "cnl";
        public static final String adUnitName = "ad_unit_name";
        public static final String adScenes = "ad_scenes";
        public static final String adCacheTime = "ad_cache_time";
        public static final String adShowTime = "ad_show_time";
        public static final String userMediaSource = "user_media_source";
        public static final String userUtmSource = "user_utm_source";
        public static final String utmContent = "utm_content";
        public static final String userUtmMedium = "user_utm_medium";
        public static final String userUtmMediumName = "user_utm_medium_name";
        public static final String userUtmCampaignName = "user_utm_campaign_name";
        public static final String userUtmCampaign = "user_utm_campaign";
        public static final String userUtmCreativeName = "user_utm_creative_name";
        public static final String userUtmCreativeId = "user_utm_creative_id";
        public static final String adId = "ad_id";
        public static final String adFormat = "ad_format";
        public static final String adResponseTimeMs = "ad_response_time_ms";
        public static final String adErrorMsg = "ad_error_msg";
        public static final String adErrorCode = "ad_error_code";
        public static final String udErrorCode = "ud_error_code";
        public static final String udErrorMsg = "ud_error_msg";
        public static final String value = "value";
        public static final String precision = "precision";
        public static final String currency = "currency";
        public static final String utmCountry = "utm_country";
    }

    /**
     * clickZoneKey is a key string and the three zoneIndex constants are the consecutive values 0,
     * 1 and 2; nothing here limits a value read under that key to that range.
     */
    public static class ClickZone {
        public static final String clickZoneKey = "key_ad_click_zone";
        public static final int zoneIndex0 = 0;
        public static final int zoneIndex1 = 1;
        public static final int zoneIndex2 = 2;

    }

    /**
     * Format names are compared as text, so two constants holding the same text are
     * interchangeable.
     */
    public static class AdFormats {
        public static final String BANNER = "banner";
        public static final String NATIVE = "native";
        /**
         * NATIVE_SECOND holds the same text as NATIVE, so a comparison against either matches both
         * and a received value cannot tell them apart.
         */
        public static final String NATIVE_SECOND = "native";
        public static final String INTERSTITIAL = "interstitial";
        public static final String REWARDED = "rewarded";
        public static final String REWARDED_INTERSTITIAL = "rewarded_interstitial";
        public static final String APP_OPEN = "app_open";
        public static final String INTERNAL_AD = "internal_ad";
    }

    /**
     * Each constant is named after its own value and they are listed out of numeric order (62
     * comes before 60), so search by number.
     */
    public static class EventCodes {
        public static final int eventCode25 = 25;
        public static final int eventCode26 = 26;
        public static final int eventCode27 = 27;
        public static final int eventCode28 = 28;
        public static final int eventCode29 = 29;
        public static final int eventCode30 = 30;
        public static final int eventCode31 = 31;
        public static final int eventCode32 = 32;
        public static final int eventCode33 = 33;
        public static final int eventCode34 = 34;
        public static final int eventCode35 = 35;
        public static final int eventCode41 = 41;
        public static final int eventCode62 = 62;
        public static final int eventCode60 = 60;
        public static final int eventCode61 = 61;
        public static final int eventCode51 = 51;
        public static final int eventCode11 = 11;
        public static final int eventCode12 = 12;
        public static final int eventCode13 = 13;
        public static final int eventCode10 = 10;
    }

    /**
     * TELSAVIO and IRONSOURCE hold the same strings here and in CustomPlatforms, so equality checks
     * match across both classes.
     */
    public static class AdPlatforms {
        public static final String TELSAVIO = "telsavio";
        public static final String ADMOB = "admob";
        public static final String ADX = "adx";
        public static final String FACEBOOK = "facebook";
        public static final String IRONSOURCE = "ironsource";
        public static final String PANGLE = "pangle";
    }

    /**
     * MOPUB exists only in this class, so a value of mopub matches no constant in AdPlatforms.
     */
    public static class CustomPlatforms {
        public static final String TELSAVIO = "telsavio";
        public static final String IRONSOURCE = "ironsource";
        public static final String MOPUB = "mopub";
    }

    /**
     * These top-level names sit outside any nested class and are read directly as
     * AppConstants.udAdActionRequest and so on.
     */
    public final static String udAdActionRequest = "ud_ad_action_request";
    public final static String udAdActionImpression = "ud_ad_action_impression";

    /**
     * The suffixes 5, 6 and 7 line up with the display5ReportKey, display6ReportKey and
     * display7ReportKey cache keys in CacheKeys.
     */
    public final static String uacInterstitialDisplay5 = "uac_interstitial_display_5";
    public final static String uacInterstitialDisplay6 = "uac_interstitial_display_6";
    public final static String uacInterstitialDisplay7 = "uac_interstitial_display_7";

    /** ad module keys */
    public static class AdKeys {
        /**
         * Five keys here (platform type, platform id, action, reward, skip time) have the same
         * text as in SplashKeys, so a map filled with one class's keys is read back with the
         * other's; keyAdId, keyAdShowTime and eventAdTelsavioUnit exist only here.
         */
        public static final String keyPlatformType = "key_platform_type";
        public static final String keyPlatformId = "key_platform_id";
        public static final String keyAdAction = "key_ad_action";
        public static final String keyAdId = "key_ad_id";
        public static final String keyAdReward = "key_ad_reward";
        public static final String keyAdSkipTime = "key_ad_skip_time";
        public static final String keyAdShowTime = "key_ad_show_time";
        public static final String eventAdTelsavioUnit = "event_ad_telsavio_unit";
        /**
         * Consecutive indexes 1 to 7; SplashKeys defines only 1 to 5, so the two index sets
         * overlap on 1 through 5.
         */
        public static final int keyIndex1 = 1;
        public static final int keyIndex2 = 2;
        public static final int keyIndex3 = 3;
        public static final int keyIndex4 = 4;
        public static final int keyIndex5 = 5;
        public static final int keyIndex6 = 6;
        public static final int keyIndex7 = 7;
    }
    public static class SplashKeys {
        public static final String keyPlatformType = "key_platform_type";
        public static final String keyPlatformId = "key_platform_id";
        public static final String keyAdAction = "key_ad_action";
        public static final String keyAdReward = "key_ad_reward";
        public static final String keyAdSkipTime = "key_ad_skip_time";
        public static final String eventAdSplashUnit = "event_ad_splash_unit";
        public static final int keyIndex1 = 1;
        public static final int keyIndex2 = 2;
        public static final int keyIndex3 = 3;
        public static final int keyIndex4 = 4;
        public static final int keyIndex5 = 5;
    }

    /**
     * These fields are public static but not final, so any code can reassign them at run time and
     * every later reader sees the new key; they are also not compile-time constants, so callers
     * read the current value rather than an inlined copy.
     */
    public static class ServerInfo {
        public static String serverIp = "ss_ip";
        public static String serverPort = "ss_port";
        public static String serverWeight = "ss_weight";
        public static String serverCity = "ss_city";
        public static String serverRegion = "ss_region";
        public static String serverIsp = "ss_isp";
        public static String serverConnType = "ss_conn_type";
    }

}
