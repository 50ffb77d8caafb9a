/*
 * Ad settings that Gson fills from the JSON keys named in each @SerializedName: cache limits,
 * timing values and nine lists of ad units grouped by kind. When a key is absent, the field
 * initializer acts as the default. Some getters replace a zero or non-positive value with a
 * fallback and store it back into the field, so reading can change state. getAdSettings tells
 * callers whether any unit list arrived at all.
 */
package adolescent;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * #AdConfig
 *
 */
public class AdConfig extends com.telsavio.telsavio.cloud.CloudUpdateSettings {


    /**
     *
     #admobCacheAvailableTime
     多久后则表示缓存过期，单位是毫秒
     默认： 60分钟 = 1000ms * 60s * 60min。
     */
    private static final long DEFAULT_ADMOB_CACHE_AVAILABLE_TIME = 60 * 1000 * 60;
    /**
     * A missing key keeps the 3,600,000 ms initializer, while an explicit 0 or negative value from
     * JSON stays in the field until getAdmobCacheAvailableTime replaces it.
     */
    @SerializedName("admob_cache_available_time")
    private long admobCacheAvailableTime = DEFAULT_ADMOB_CACHE_AVAILABLE_TIME;

    /**
     * #ad_show_min_delay_time
     * 广告展示的最小间隔。
     * 默认值1000 （1秒）
     * 此处指的单位是毫秒数。
     */
    @SerializedName("ad_show_min_delay_time")
    private int adShowMinDelayTime = 1000;

    /**
     * #common_interstitial_ad_cloud
     * 普通正常的插屏广告列表数据
     */
    @SerializedName("common_interstitial_ad_cloud")
    private ArrayList<AdUnit> commonInterstitialAdCloud;

    /**
     * #extra_interstitial_ad_cloud
     * 额外的插屏广告列表数据
     */
    @SerializedName("extra_interstitial_ad_cloud")
    private ArrayList<AdUnit> extraInterstitialAdCloud;

    /**
     * 普通的激励视频单元列表
     */
    @SerializedName(value = "common_reward_ad_cloud")
    private ArrayList<AdUnit> commonRewardAdCloud = null;

    /**
     * 额外的激励视频单元列表
     */
    @SerializedName(value = "extra_reward_ad_cloud")
    private ArrayList<AdUnit> extraRewardAdCloud = null;

    /**
     * Elements are SplashAdUnit, so their skiptime and countdowntime keys are read along with the
     * AdUnit fields.
     */
    @SerializedName(value = "splash_ad_cloud")
    private ArrayList<SplashAdUnit> splashAdCloud = null;

    /**
     * Stays null unless the JSON carries this key or the setter is called, so callers must check
     * for null before iterating.
     */
    @SerializedName(value = "common_native_ad_cloud")
    private ArrayList<AdUnit> commonNativeAdCloud = null;

    @SerializedName(value = "extra_native_ad_cloud")
    private ArrayList<AdUnit> extraNativeAdCloud = null;

    /**
     * #全屏native广告
     */
    @SerializedName(value = "full_native_ad_cloud")
    private ArrayList<AdUnit> fullNativeAdCloud = null;

    /**
     * #show_fb_loading_time
     * 等待Facebook加载的时间
     */
    @SerializedName("show_fb_loading_time")
    private int showFbLoadingTime = 3000;

    /**
     *  #ad_max_cache_count
     *  允许广告最大缓存数量，默认是2
     */
    @SerializedName(value = "ad_max_cache_count")
    private int adMaxCacheCount = 2;

    /**
     *  #ad_native_max_cache_count
     *  允许native广告最大缓存数量，默认是2
     */
    @SerializedName(value = "ad_native_max_cache_count")
    private int adNativeMaxCacheCount = 2;

    /**
     *  #reward_max_cache_count
     *  允许激励广告最大缓存数量，默认是2
     */
    @SerializedName(value = "reward_max_cache_count")
    private int rewardMaxCacheCount = 2;

    /**
     * #reward_interstitial_ad_cloud
     * 激励插屏广告列表
     */
    @SerializedName(value = "reward_interstitial_ad_cloud")
    private ArrayList<AdUnit> rewardInterstitialAdCloud = null;


    public ArrayList<AdUnit> getCommonRewardAdCloud() {
        return commonRewardAdCloud;
    }

    /**
     * Returned as stored, with no fallback, so a JSON value of 0 yields 0 here.
     */
    public int getShowFbLoadingTime() {
        return showFbLoadingTime;
    }

    public void setCommonNativeAdCloud(ArrayList<AdUnit> nativeCloud){
        this.commonNativeAdCloud = nativeCloud;
    }

    public void setExtraNativeAdCloud(ArrayList<AdUnit> extraNativeAdCloud) {
        this.extraNativeAdCloud = extraNativeAdCloud;
    }

    public void setCommonRewardAdCloud(ArrayList<AdUnit> videoRewardCloud) {
        this.commonRewardAdCloud = videoRewardCloud;
    }

    /**
     * 获取缓存池子的最大条数
     */
    public int getAdMaxCacheCount() {
        // A zero from JSON or from setAdMaxCacheCount(0) is rewritten to 3 and stored on first
        // read, so later reads also return 3. This fallback differs from the field initializer of
        // 2, which applies only when the key is absent. Negative values pass through unchanged.
        if (adMaxCacheCount == 0){
            // 默认最大缓存池大小
            adMaxCacheCount = 3;
        }
        return adMaxCacheCount;
    }

    public ArrayList<SplashAdUnit> getSplashAdCloud(){
        return splashAdCloud;
    }

    public ArrayList<AdUnit> getExtraNativeAdCloud() {
        return extraNativeAdCloud;
    }

    public void setSplashAdCloud(ArrayList<SplashAdUnit> splashAdCloud) {
        this.splashAdCloud = splashAdCloud;
    }

    public int getAdShowMinDelayTime() {
        return adShowMinDelayTime;
    }

    public void setCommonInterstitialAdCloud(ArrayList<AdUnit> commonCloud) {
        this.commonInterstitialAdCloud = commonCloud;
    }

    public void setAdmobCacheAvailableTime(long admobCacheAvailableTime) {
        this.admobCacheAvailableTime = admobCacheAvailableTime;
    }

    public ArrayList<AdUnit> getExtraRewardAdCloud() {
        return extraRewardAdCloud;
    }


    public int getAdNativeMaxCacheCount() {
        // Same rule as getAdMaxCacheCount: a stored 0 becomes 3 and is kept, and an absent key
        // leaves the initializer of 2.
        if (adNativeMaxCacheCount == 0){
            adNativeMaxCacheCount = 3;
        }
        return adNativeMaxCacheCount;
    }

    /**
     * Unlike the two cache counts above, this has no zero fallback, so 0 from JSON is returned as
     * 0.
     */
    public int getRewardMaxCacheCount() {
        return rewardMaxCacheCount;
    }

    public void setAdShowMinDelayTime(int adShowMinDelayTime) {
        this.adShowMinDelayTime = adShowMinDelayTime;
    }

    public void setAdMaxCacheCount(int adMaxCacheCount) {
        this.adMaxCacheCount = adMaxCacheCount;
    }

    public void setAdNativeMaxCacheCount(int adNativeMaxCacheCount) {
        this.adNativeMaxCacheCount = adNativeMaxCacheCount;
    }

    public void setExtraRewardAdCloud(ArrayList<AdUnit> specialVideoRewardCloud) {
        this.extraRewardAdCloud = specialVideoRewardCloud;
    }

    public ArrayList<AdUnit> getCommonNativeAdCloud() {
        return commonNativeAdCloud;
    }

    public ArrayList<AdUnit> getExtraInterstitialAdCloud() {
        return extraInterstitialAdCloud;
    }

    public ArrayList<AdUnit> getRewardInterstitialAdCloud() {
        return rewardInterstitialAdCloud;
    }

    public ArrayList<AdUnit> getFullNativeAdCloud() {
        return fullNativeAdCloud;
    }

    public ArrayList<AdUnit> getCommonInterstitialAdCloud(){
        return commonInterstitialAdCloud;
    }

    public void setRewardMaxCacheCount(int videoMaxCacheCount) {
        this.rewardMaxCacheCount = videoMaxCacheCount;
    }

    /**
     * 返回 毫秒值
     * 默认1小时
     */
    public long getAdmobCacheAvailableTime() {
        // Anything below 1 ms, for example 0 or -5, is reset to 3,600,000 and written back, so the
        // field holds the default from then on.
        if (admobCacheAvailableTime < 1){
            admobCacheAvailableTime = DEFAULT_ADMOB_CACHE_AVAILABLE_TIME;
        }
        return admobCacheAvailableTime;
    }

    public void setShowFbLoadingTime(int showFbLoadingTime) {
        this.showFbLoadingTime = showFbLoadingTime;
    }

    public void setRewardInterstitialAdCloud(ArrayList<AdUnit> rewardInterstitialAdCloud) {
        this.rewardInterstitialAdCloud = rewardInterstitialAdCloud;
    }

    public void setExtraInterstitialAdCloud(ArrayList<AdUnit> extraCloud) {
        this.extraInterstitialAdCloud = extraCloud;
    }

    public void setFullNativeAdCloud(ArrayList<AdUnit> fullNativeADCloud) {
        this.fullNativeAdCloud = fullNativeADCloud;
    }

    /**
     * This config when it carries any ad unit list, else null (an empty or unreadable config file).
     */
    public AdConfig getAdSettings() {
        // One non-null list among the nine is enough, even an empty one. Only when all nine are
        // null does the method return null.
        boolean hasUnits = commonInterstitialAdCloud != null || extraInterstitialAdCloud != null
                || commonRewardAdCloud != null || extraRewardAdCloud != null || splashAdCloud != null
                || commonNativeAdCloud != null || extraNativeAdCloud != null || fullNativeAdCloud != null
                || rewardInterstitialAdCloud != null;
        return hasUnits ? this : null;
    }
}
