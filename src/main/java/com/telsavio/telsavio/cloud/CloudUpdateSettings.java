/*
 * Carries the cloud refresh delay in milliseconds, read by Gson from cloud_update_delay; the
 * getter fills in a fallback.
 */
package com.telsavio.telsavio.cloud;

import adolescent.BaseBean;

import com.google.gson.annotations.SerializedName;

public class CloudUpdateSettings extends BaseBean {

    // 云配置更新延迟（毫秒）
    // 为 0 时默认 1 小时（3600000ms）
    @SerializedName("cloud_update_delay")
    private long cloudUpdateDelay;

    /**
     * 设置更新延迟
     */
    public void setCloudUpdateDelay(long delay) {
        this.cloudUpdateDelay = delay;
    }

    /**
     * 获取更新延迟
     */
    public long getCloudUpdateDelay() {

        // Writes the fallback into the field, so later reads never see zero; negative values
        // return unchanged.
        if (cloudUpdateDelay == 0) {
            cloudUpdateDelay = 3600000L;
        }

        return cloudUpdateDelay;
    }
}
