// The install attribution handed to the ad SDK: JSON text under file_key_install_info_for_telsavio,
// read there by ServerClient (cnl is the channel, when one is set).
package com.bribeza.base.installl.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Every field starts as null and has no default. Gson leaves out null fields unless serializeNulls
 * is set, so unset values are simply absent from the JSON.
 */
public class ForTelsavioInstallInfoBean {
    @SerializedName("utm_source")
    private String utmSource;
    @SerializedName("utm_campaign")
    private String utmCampaign;
    @SerializedName("utm_campaign_name")
    private String utmCampaignName;
    @SerializedName("utm_content")
    private String utmContent;
    @SerializedName("utm_medium")
    private String utmMedium;
    @SerializedName("utm_medium_name")
    private String utmMediumName;
    @SerializedName("utm_country")
    private String utmCountry;
    @SerializedName("utm_creative_id")
    private String utmCreativeId;
    @SerializedName("utm_creative_name")
    private String utmCreativeName;
    @SerializedName("utm_media_source")
    private String utmMediaSource;
    /**
     * cnl is the only field with both a getter and a setter of the matching name.
     */
    @SerializedName("cnl")
    private String cnl;

    public String getUtmSource() {
        return utmSource;
    }

    public String getCnl() {
        return cnl;
    }

    public void setCnl(String cnl) {
        this.cnl = cnl;
    }

    public String getUtmCampaign() {
        return utmCampaign;
    }

    /**
     * This getter returns utmCampaignName even though its name ends in "Namem". Its setter is
     * setmUtmCampaignNamem.
     */
    public String getUtmCampaignNamem() {
        return utmCampaignName;
    }

    public String getUtmMedium() {
        return utmMedium;
    }

    public String getUtmContent() {
        return utmContent;
    }

    public String getUtmCountry() {
        return utmCountry;
    }

    public String getUtmCreativeId() {
        return utmCreativeId;
    }

    /**
     * getUtmMediumSource reads utmMediaSource, which is serialized as utm_media_source.
     */
    public String getUtmMediumSource() {
        return utmMediaSource;
    }

    public void setUtmSource(String utmSource) {
        this.utmSource = utmSource;
    }

    public void setUtmCampaign(String utmCampaign) {
        this.utmCampaign = utmCampaign;
    }

    public void setmUtmCampaignNamem(String utmCampaignName) {
        this.utmCampaignName = utmCampaignName;
    }

    public void setUtmContent(String utmContent) {
        this.utmContent = utmContent;
    }

    public void setUtmMedium(String utmMedium) {
        this.utmMedium = utmMedium;
    }

    /**
     * utmMediumName and utmCreativeName have setters but no getters, so they reach a reader only
     * through the serialized JSON.
     */
    public void setmUtmMediumName(String utmMediumName) {
        this.utmMediumName = utmMediumName;
    }

    public void setUtmCountry(String utmCountry) {
        this.utmCountry = utmCountry;
    }

    public void setUtmCreativeId(String utmCreativeId) {
        this.utmCreativeId = utmCreativeId;
    }

    public void setmUtmCreativeName(String utmCreativeName) {
        this.utmCreativeName = utmCreativeName;
    }

    /**
     * setmUtmMediumSource fills the field that getUtmMediumSource returns.
     */
    public void setmUtmMediumSource(String utmMediaSource) {
        this.utmMediaSource = utmMediaSource;
    }
}
