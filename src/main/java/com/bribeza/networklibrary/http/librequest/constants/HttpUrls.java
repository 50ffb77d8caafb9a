/*
 * Joins the current common host with each check's path on every call, so the URLs follow a changed
 * host. Nothing is cached, and each call returns a new string.
 */
package com.bribeza.networklibrary.http.librequest.constants;

import com.bribeza.networklibrary.initializer.config.HttpConfigManager;

/**
 * URLs of the region checks on the common host (sent with HttpRequestHelper.postCommon).
 */
public final class HttpUrls {

    private HttpUrls() {
    }

    /** Adds this device to the whitelist; data is a boolean. */
    public static String whitelist() {
        return HttpConfigManager.INSTANCE.getCommonHost() + "/api/whitelist";
    }

    /** Whether the app is enabled in this region; data is {error, msg, lock}. */
    public static String regionsLimit() {
        return HttpConfigManager.INSTANCE.getCommonHost() + "/api/regions_limit";
    }
}
