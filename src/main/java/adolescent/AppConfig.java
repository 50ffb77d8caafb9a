/*
 * Gson bean for app-level settings holding two lists: push entries and sense configuration
 * entries. Each list stays null when its key is missing, and the getters return the stored list
 * itself, so callers must check for null and any edits they make change this object.
 */
package adolescent;

import com.google.gson.annotations.SerializedName;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsaVioPushBean;
import com.telsavio.telsavio.ad.platform.telsavio.bean.TelsavioSenseConfigBean;

import java.util.List;

/**
 *
 * #AppConfig
 * APP 的配置
 *
 */
public class AppConfig {

    /**
     * #app_push_config
     * 推送配置列表
     */
    @SerializedName(value = "app_push_config")
    private List<TelsaVioPushBean> appPushConfig = null;

    /**
     * #telsavio_sense_config
     * yoadx的sense配置内容
     */
    @SerializedName(value = "telsavio_sense_config")
    private List<TelsavioSenseConfigBean> telsavioSenseConfig = null;

    /**
     * Null when app_push_config is absent from the JSON.
     */
    public List<TelsaVioPushBean> getAppPushConfig() {
        return appPushConfig;
    }

    public void setAppPushConfig(List<TelsaVioPushBean> telsavioPushBeans) {
        this.appPushConfig = telsavioPushBeans;
    }

    /**
     * Null when telsavio_sense_config is missing. Callers see and change the stored list itself.
     */
    public List<TelsavioSenseConfigBean> getTelsavioSenseConfig() {
        return telsavioSenseConfig;
    }

    public void setTelsavioSenseConfig(List<TelsavioSenseConfigBean> telsavioSenseConfigBeans) {
        this.telsavioSenseConfig = telsavioSenseConfigBeans;
    }
}
