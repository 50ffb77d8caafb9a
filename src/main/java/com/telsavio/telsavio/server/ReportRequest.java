/*
 * Gson body for requests to the report path: ServerClient.requestPost fills the device, app, time
 * and attribution fields, encrypts the JSON and posts it. SerializedName fixes each JSON key, so a
 * field can be renamed without changing what is sent, but editing an annotation changes the key.
 * Gson's default settings leave null strings out of the JSON, while the long and boolean fields
 * are always written; an unset first_open_ts, for example, goes out as 0.
 */
package com.telsavio.telsavio.server;

import com.google.gson.annotations.SerializedName;

public class ReportRequest {

    @SerializedName("did")
    private String did = null;

    /**
     * Copied from the stored install info, and only when that info has a utm source.
     */
    @SerializedName("cnl")
    private String cnl = null;

    @SerializedName("gaid")
    private String gaid = null;

    /**
     * Not filled by requestPost; stays null, and so absent from the JSON, unless a caller sets it.
     */
    @SerializedName("pcnl")
    private String pcnl = null;

    /**
     * Holds the install info's utm source or, when that is empty, the value from getGpReferrer.
     */
    @SerializedName("utm_source")
    private String utmSource = null;

    /**
     * This and the other utm fields are copied from the install info only when it has a utm
     * source; utm_creative comes from its creative id.
     */
    @SerializedName("utm_content")
    private String utmContent = null;

    @SerializedName("utm_medium")
    private String utmMedium = null;

    @SerializedName("utm_campaign")
    private String utmCampaign = null;

    @SerializedName("utm_creative")
    private String utmCreative = null;

    @SerializedName("utm_country")
    private String utmCountry = null;

    /**
     * Read from CacheStorage under StorageKeys.KEY_FIRST_OPEN_TS, with 0 when nothing is stored.
     */
    @SerializedName("first_open_ts")
    private long firstOpenTs = 0;

    @SerializedName("mcc")
    private String mcc = null;

    @SerializedName("mnc")
    private String mnc = null;

    @SerializedName("pkg")
    private String pkg = null;

    @SerializedName("lang")
    private String lang = null;

    @SerializedName("cv")
    private String cv = null;

    /**
     * Neither uid nor token is set by requestPost.
     */
    @SerializedName("uid")
    private String uid = null;

    @SerializedName("token")
    private String token = null;

    /**
     * Milliseconds since the epoch, set inside the background task, so it records when the request
     * is assembled rather than when requestPost was called.
     */
    @SerializedName("ts")
    private long ts;

    /**
     * Filled from DeviceUtils.isRooted; the next flag comes from NetworkUtil.isVpnUsed.
     */
    @SerializedName("is_rooted")
    private boolean rooted = false;

    @SerializedName("is_vpn_used")
    private boolean vpnUsed = false;

    /**
     * Always "android" when sent through requestPost.
     */
    @SerializedName("os")
    private String os = null;

    /**
     * A new random UUID on each requestPost call, so two sends of the same object carry different
     * values.
     */
    @SerializedName("rid")
    private String rid = null;

    /**
     * Public and set directly by reportEvent rather than through a setter; holds the house-ad
     * event's tracker key.
     */
    @SerializedName("tracker")
    public String tracker;

    /**
     * The page the house-ad event led to, as passed to reportEvent.
     */
    @SerializedName("referer")
    public String referer;

    public void setDid(String did) {
        this.did = did;
    }

    public void setCnl(String cnl) {
        this.cnl = cnl;
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

    public void setUtmSource(String utmSource) {
        this.utmSource = utmSource;
    }

    public void setUtmMedium(String utmMedium) {
        this.utmMedium = utmMedium;
    }

    public void setUtmCreative(String utmCreative) {
        this.utmCreative = utmCreative;
    }

    public void setUtmCampaign(String utmCampaign) {
        this.utmCampaign = utmCampaign;
    }

    public void setUtmContent(String utmContent) {
        this.utmContent = utmContent;
    }

    public void setUtmCountry(String utmCountry) {
        this.utmCountry = utmCountry;
    }

    public void setFirstOpenTs(long firstOpenTs) {
        this.firstOpenTs = firstOpenTs;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setCv(String cv) {
        this.cv = cv;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setRooted(boolean rooted) {
        this.rooted = rooted;
    }

    public void setPcnl(String pcnl) {
        this.pcnl = pcnl;
    }

    public void setVpnUsed(boolean vpnUsed) {
        this.vpnUsed = vpnUsed;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public long getFirstOpenTs() {
        return firstOpenTs;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public String getDid() {
        return did;
    }

    public String getCnl() {
        return cnl;
    }

    public String getGaid() {
        return gaid;
    }

    public String getMcc() {
        return mcc;
    }

    public String getMnc() {
        return mnc;
    }

    public String getLang() {
        return lang;
    }

    public String getCv() {
        return cv;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public long getTs() {
        return ts;
    }

    public boolean isRooted() {
        return rooted;
    }

    public boolean isVpnUsed() {
        return vpnUsed;
    }

    public String getOs() {
        return os;
    }

    public String getPkg() {
        return pkg;
    }

    public String getPcnl() {
        return pcnl;
    }

    public String getUtmCountry() {
        return utmCountry;
    }

    public String getUtmSource() {
        return utmSource;
    }

    public String getUtmMedium() {
        return utmMedium;
    }

    public String getUtmCreative() {
        return utmCreative;
    }

    public String getUtmCampaign() {
        return utmCampaign;
    }

    public String getUtmContent() {
        return utmContent;
    }

    public String getRid() {
        return rid;
    }

}
