// The install report's body: the common request fields (attribution among them) plus the raw
// referrers each source handed over, where the attribution came from, and the CPI cost.
package com.bribeza.base.installl.bean;

import com.bribeza.networklibrary.http.librequest.BaseRequest;
import com.google.gson.annotations.SerializedName;

/**
 * The public fields are assigned directly. fbInstallReferrer is private and can be written only
 * through its setter.
 */
public class InstallParamsRequest extends BaseRequest {
    @SerializedName("gp_referrer")
    public String mGpReferrer;
    @SerializedName("info_source")
    public String mInfoSource;
    @SerializedName("cpi_cost")
    public String mCpiCost;
    @SerializedName("adjust_referrer")
    public String mAdjustReferrer;
    @SerializedName("af_referrer")
    public String mAfReferrer;
    /**
     * Without a setter call it stays null, and under Gson's default settings a null field is left
     * out of the body.
     */
    @SerializedName("fb_install_referrer")
    private String fbInstallReferrer;

    public void setFbInstallReferrer(String fbInstallReferrer) {
        this.fbInstallReferrer = fbInstallReferrer;
    }
}
