/*
 * Gson bean for an ad configuration response that carries one default AdConfig plus a list of
 * AdConfigs, each paired with a list of country strings. Both fields stay null when their keys are
 * absent.
 */
package adolescent;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response bean for ad config.
 *
 */
public class AdConfigResponse {

    /**
     * Ad config for all global user.
     */
    @SerializedName("default_ad_config")
    private AdConfig defaultAdConfig;

    /**
     * Ad config for many special country users.
     */
    @SerializedName("special_ad_config_list")
    private List<SpecialAdConfig> specialAdConfigList;

    public AdConfig getDefaultAdConfig() {
        return defaultAdConfig;
    }

    public void setDefaultAdConfig(AdConfig defaultAdConfig) {
        this.defaultAdConfig = defaultAdConfig;
    }

    public List<SpecialAdConfig> getSpecialAdConfigList() {
        return specialAdConfigList;
    }

    public void setSpecialAdConfigList(List<SpecialAdConfig> specialAdConfigList) {
        this.specialAdConfigList = specialAdConfigList;
    }

    /**
     * Pairs a list of country strings with the AdConfig meant for them. Both lists and the config
     * are stored and returned as given, with no matching logic in this class.
     */
    public static class SpecialAdConfig {

        @SerializedName("country")
        private List<String> country;

        @SerializedName("ad_config")
        private AdConfig adConfig;

        public AdConfig getAdConfig() {
            return adConfig;
        }

        public void setAdConfig(AdConfig adConfig) {
            this.adConfig = adConfig;
        }

        public List<String> getCountry() {
            return country;
        }

        public void setCountry(List<String> country) {
            this.country = country;
        }
    }
}
