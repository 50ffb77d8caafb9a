package adolescent;

import com.google.gson.annotations.SerializedName;

/**
 * #SplashAdUnit
 * 开屏的单元配置类
 */
public class SplashAdUnit extends AdUnit {

    /**
     * #skiptime
     * 允许跳过的最小等待时间
     */
    @SerializedName("skiptime")
    private int skipTime = 0;

    /**
     * #countdowntime
     * 最小等待时间
     */
    @SerializedName("countdowntime")
    private int countdownTime = 0;

    /**
     * Both times default to 0 when the JSON omits skiptime or countdowntime.
     */
    public int getCountdownTime() {
        return countdownTime;
    }

    public void setCountDownTime(int countDownTime) {
        this.countdownTime = countDownTime;
    }

    public int getSkipTime() {
        return skipTime;
    }

    public void setSkipTime(int skipTime) {
        this.skipTime = skipTime;
    }


    /**
     *
     * @param name 广告单元名称。例如 FaceBook001
     * @param id 广告联盟编号
     * @param weight 广告单元权重
     * @param unit 广告单元ID
     * @param showDelayTime 单位分钟 允许开屏间隔
     * @param countdownTime 广告最小等待时间
     * @param skipTime 允许跳过的最小等待时间
     */
    public SplashAdUnit(String name, int id, int weight, String unit, double showDelayTime, int countdownTime,int skipTime){
        // AdUnit's no-arg constructor runs first, so loadDelaySec stays 0 and adPlatformCacheType
        // stays 100001.
        setName(name);
        setId(id);
        setWeight(weight);
        setUnit(unit);
        setShowDelayMinute(showDelayTime);
        setCountDownTime(countdownTime);
        setSkipTime(skipTime);
    }

}
