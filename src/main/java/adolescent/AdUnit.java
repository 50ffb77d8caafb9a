/*
 * Settings for a single ad unit, filled by Gson or by one of the convenience constructors. Gson
 * uses the no-arg constructor, so a key that is missing from the JSON keeps its field initializer.
 * The platform cache type is the only value read through a fallback: a stored 0 is reported as
 * 100001.
 */
package adolescent;

import com.google.gson.annotations.SerializedName;

/**
 * #AdUnit
 * 广告单元配置
 */
public class AdUnit {

    /**
     * #name
     * 广告单元的名称。
     * 例如：CommonInter01
     */
    @SerializedName("name")
    private String name = null;

    /**
     * #id
     * 广告单元的类型编号
     */
    @SerializedName("id")
    private int id = 0;

    /**
     * #weight
     * 广告单元的权重
     */
    @SerializedName("weight")
    private int weight = 0;

    /**
     * #unit
     * 广告单元ID
     */
    @SerializedName("unit")
    private String unit = null;

    /**
     *  #loadDelaySec
     *  延迟加载时间（秒）
     */
    @SerializedName("loadDelaySec")
    private int loadDelaySec = 0;

    /**
     *  #showDelayMin
     *  展示延迟时间（分钟，可以是小数）
     */
    @SerializedName("showDelayMin")
    private double showDelayMinute = 0;

    /**
     *  #adPlatformCacheType
     *  广告平台的缓存类型。
     *  默认使用 100001
     */
    @SerializedName("platform_cache_type")
    private int adPlatformCacheType = 100001;


    public int getAdPlatformCacheType() {
        // 接口没返回，或者值为0，默认用 100001
        if (adPlatformCacheType == 0){
            // The fallback is only returned, not stored, so the field keeps 0 and
            // setAdPlatformCacheType(0) reads back as 100001.
            return 100001;
        }

        return adPlatformCacheType;
    }

    public void setAdPlatformCacheType(int adPlatformCacheType) {
        this.adPlatformCacheType = adPlatformCacheType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getLoadDelaySec() {
        return loadDelaySec;
    }

    public void setLoadDelaySec(int loadDelayTime) {
        this.loadDelaySec = loadDelayTime;
    }

    public double getShowDelayMinute() {
        return showDelayMinute;
    }

    public void setShowDelayMinute(double showDelayTime) {
        this.showDelayMinute = showDelayTime;
    }

    public AdUnit() {}

    public AdUnit(String name,int id,int weight,String unit,int loadDelayTime,double showDelayTime){
        setName(name);
        setId(id);
        setWeight(weight);
        setUnit(unit);
        setLoadDelaySec(loadDelayTime);
        setShowDelayMinute(showDelayTime);
    }

    /**
     * Leaves showDelayMinute at 0 and the platform cache type at its initializer of 100001.
     */
    public AdUnit(String name, int id, int weight, String unit, int loadDelayTime){
        setName(name);
        setId(id);
        setWeight(weight);
        setUnit(unit);
        setLoadDelaySec(loadDelayTime);
    }

    /**
     * Passing 0 for adPlatformCacheType stores 0, but getAdPlatformCacheType still reports 100001.
     */
    public AdUnit(String name, int id, int weight, String unit, int loadDelayTime, int adPlatformCacheType){
        setName(name);
        setId(id);
        setWeight(weight);
        setUnit(unit);
        setLoadDelaySec(loadDelayTime);
        setAdPlatformCacheType(adPlatformCacheType);
    }

    /**
     * Leaves loadDelaySec and showDelayMinute at 0 and the cache type at 100001.
     */
    public AdUnit(String name, int id, int weight, String unit){
        setName(name);
        setId(id);
        setWeight(weight);
        setUnit(unit);
    }
}
