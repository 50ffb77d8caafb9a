// The install report's reply data: the channel the server settled on for this install.
package com.bribeza.base.installl.bean;

import com.google.gson.annotations.SerializedName;

/**
 * cnl has no setter and no default, so it is null unless the reply contains cnl.
 */
public class InstallCallResponse {
    @SerializedName("cnl")
    private String cnl;

    public String getCnl() {
        return cnl;
    }
}
