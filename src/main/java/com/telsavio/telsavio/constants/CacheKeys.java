package com.telsavio.telsavio.constants;


/**
 * cacheTimeMs is 60*60*1000 = 3,600,000 computed in int, which fits, then widened to long. Only
 * the info key's suffix begins with an underscore; the ad keys append directly to the prefix.
 */
public class CacheKeys {

    // 每次有效缓存时间
    //valid for 1h
    public static final long cacheTimeMs = 60 * 60 * 1000;

    //two seconds
    public final static int timeoutMs = 2000;

    // 解码后信息缓存key
    public final static String infoDecodedKey = com.telsavio.telsavio.cache.CacheKeys.PREFIX + "_info_decoded_str";

    // 插屏广告展示次数缓存key
    public final static String displayCountKey = com.telsavio.telsavio.cache.CacheKeys.PREFIX + "ad_interstitial_display_count";

    // 插屏广告展示第5次上报缓存key
    // Cache key for interstitial ad display 5th reporting
    public final static String display5ReportKey = com.telsavio.telsavio.cache.CacheKeys.PREFIX + "ad_interstitial_display_5_report";

    // 插屏广告展示第6次上报缓存key
    // Cache key for interstitial ad display 6th report
    public final static String display6ReportKey = com.telsavio.telsavio.cache.CacheKeys.PREFIX + "ad_interstitial_display_6_report";

    // 插屏广告展示第7次上报缓存key
    // Cache key for interstitial ad display 7th report
    public final static String display7ReportKey = com.telsavio.telsavio.cache.CacheKeys.PREFIX + "ad_interstitial_display_7_report";

}
