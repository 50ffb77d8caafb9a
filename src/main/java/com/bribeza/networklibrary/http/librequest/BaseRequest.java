/*
 * Carries the common request fields that RequestContent fills and Gson writes under the snake_case
 * names given. Gson reads the fields, not the getters, so renaming a getter such as getIsRooted
 * does not change the JSON. A default Gson leaves null fields out. ts, isRooted and isVPNUsed are
 * primitives and are always written, as 0 and false when unset.
 */
package com.bribeza.networklibrary.http.librequest;

import com.google.gson.annotations.SerializedName;

/**
 * The common fields of every request of the older client: device, app, attribution and user.
 * HttpRequestHelper fills them before sending; subclasses add their own fields. JSON names are
 * snake case, the same names the GET query of getWithParams uses.
 */
public class BaseRequest {
    /**
     * Device id, from DeviceIdUtils.getDeviceId.
     */
    @SerializedName("did")
    private String did;
    /**
     * cnl and pcnl come from the install info bean, and only when the bean has a utm source.
     */
    @SerializedName("cnl")
    private String cnl;
    @SerializedName("pcnl")
    private String pCnl;
    /**
     * Taken from the install info bean, or from the Play referrer utm source when the bean has
     * none. That fallback is "" when nothing is stored, so the key is then present but empty.
     */
    @SerializedName("utm_source")
    private String utmSource;
    /**
     * Set only together with cnl, from the install info bean.
     */
    @SerializedName("utm_campaign")
    private String utmCampaign;
    @SerializedName("utm_campaign_name")
    private String utmCampaignName;
    @SerializedName("utm_medium")
    private String utmMedium;
    @SerializedName("utm_medium_name")
    private String utmMediumName;
    @SerializedName("utm_content")
    private String utmContent;
    @SerializedName("utm_country")
    private String utmCountry;
    @SerializedName("utm_creative_id")
    private String utmCreativeId;
    @SerializedName("utm_creative_name")
    private String utmCreativeName;
    /**
     * Advertising id, from DeviceIdUtils.getGaid.
     */
    @SerializedName("gaid")
    private String gaid;
    /**
     * mcc and mnc come from DeviceIdUtils for the app context.
     */
    @SerializedName("mcc")
    private String mcc;
    @SerializedName("mnc")
    private String mnc;
    @SerializedName("lang")
    private String lang;
    /**
     * The app version name.
     */
    @SerializedName("cv")
    private String cv;
    /**
     * Seconds from DeviceIdUtils.getCurrentTimeSeconds, taken when the body is built.
     */
    @SerializedName("ts")
    private long ts;
    /**
     * The app package name.
     */
    @SerializedName("pkg")
    private String pkg;
    /**
     * Root check result, from DeviceIdUtils.isRooted.
     */
    @SerializedName("is_rooted")
    private boolean isRooted;
    /**
     * VPN state, from NetworkUtil.isVpnUsed.
     */
    @SerializedName("is_vpn_used")
    private boolean isVPNUsed;
    @SerializedName("phone_brand")
    private String phoneBrand;
    @SerializedName("phone_model")
    private String phoneModel;
    /**
     * Android release string, from DeviceInfo.getVersionRelease.
     */
    @SerializedName("os_ver")
    private String osVer;
    /**
     * uid and token come from the stored auth user. They stay null, and so are not sent, when no
     * user is stored.
     */
    @SerializedName("uid")
    private String uid;
    @SerializedName("token")
    private String token;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getCnl() {
        return cnl;
    }

    public void setCnl(String cnl) {
        this.cnl = cnl;
    }

    /**
     * The getter keeps the capital P of pCnl, while Gson still writes the field as pcnl.
     */
    public String getPCnl() {
        return pCnl;
    }

    public void setPCnl(String pCnl) {
        this.pCnl = pCnl;
    }

    public String getUtmSource() {
        return utmSource;
    }

    public void setUtmSource(String utmSource) {
        this.utmSource = utmSource;
    }

    public String getUtmCampaign() {
        return utmCampaign;
    }

    public void setUtmCampaign(String utmCampaign) {
        this.utmCampaign = utmCampaign;
    }

    public String getUtmCampaignName() {
        return utmCampaignName;
    }

    public void setUtmCampaignName(String utmCampaignName) {
        this.utmCampaignName = utmCampaignName;
    }

    public String getUtmMedium() {
        return utmMedium;
    }

    public void setUtmMedium(String utmMedium) {
        this.utmMedium = utmMedium;
    }

    public String getUtmMediumName() {
        return utmMediumName;
    }

    public void setUtmMediumName(String utmMediumName) {
        this.utmMediumName = utmMediumName;
    }

    public String getUtmContent() {
        return utmContent;
    }

    public void setUtmContent(String utmContent) {
        this.utmContent = utmContent;
    }

    public String getUtmCountry() {
        return utmCountry;
    }

    public void setUtmCountry(String utmCountry) {
        this.utmCountry = utmCountry;
    }

    public String getUtmCreativeId() {
        return utmCreativeId;
    }

    public void setUtmCreativeId(String utmCreativeId) {
        this.utmCreativeId = utmCreativeId;
    }

    public String getUtmCreativeName() {
        return utmCreativeName;
    }

    public void setUtmCreativeName(String utmCreativeName) {
        this.utmCreativeName = utmCreativeName;
    }

    public String getGaid() {
        return gaid;
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

    public String getMcc() {
        return mcc;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public String getMnc() {
        return mnc;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getCv() {
        return cv;
    }

    public void setCv(String cv) {
        this.cv = cv;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public boolean getIsRooted() {
        return isRooted;
    }

    public void setIsRooted(boolean isRooted) {
        this.isRooted = isRooted;
    }

    public boolean getIsVPNUsed() {
        return isVPNUsed;
    }

    public void setIsVPNUsed(boolean isVPNUsed) {
        this.isVPNUsed = isVPNUsed;
    }

    public String getPhoneBrand() {
        return phoneBrand;
    }

    public void setPhoneBrand(String phoneBrand) {
        this.phoneBrand = phoneBrand;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public String getOsVer() {
        return osVer;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
