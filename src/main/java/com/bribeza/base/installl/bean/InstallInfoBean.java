// The install attribution the base library keeps (file_key_install_info): the networking library's
// bean plus the two values InstallReferrerManager reads.
package com.bribeza.base.installl.bean;

import com.bribeza.networklibrary.common.model.HttpInstallInfoBean;

/**
 * Adds one field and one getter to the networking library's bean; everything else is inherited.
 */
public class InstallInfoBean extends HttpInstallInfoBean {
    /** Adjust's Facebook install referrer; the app has no Adjust SDK, so it stays empty. */
    private String mAdjustFbReferrer = "";

    public String getAdjustFbReferrer() {
        return mAdjustFbReferrer;
    }

    /** The ad network of the install: the referrer's utm_source, or AppsFlyer's media_source. */
    public String getUtmMediaSource() {
        // It returns the same value as getUtmSource, so every parser's setUtmSource call also sets
        // this.
        return getUtmSource();
    }
}
