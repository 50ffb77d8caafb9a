/*
 * Each getter joins the current common host with a path on every call, so a changed host shows up
 * in its next URL; TIMESTAMP_URL does not follow such a change.
 */
package com.bribeza.networklibrary.http.librequest.constants;

import com.bribeza.networklibrary.initializer.config.HttpConfigManager;

/**
 * URLs of the base library's calls on the common host (sent with HttpRequestHelper.postCommon):
 * install report, server timestamp and visitor login. TIMESTAMP_URL is read once, when this class
 * is first used, so after HttpConfigManager.init.
 */
public final class ApiUrls {

    public static final String TIMESTAMP_URL = HttpConfigManager.INSTANCE.getCommonHost() + "/api/timestamp";

    private ApiUrls() {
    }

    public static String getInstallUrl() {
        return HttpConfigManager.INSTANCE.getCommonHost() + "/api/install";
    }

    public static String getVisitorLoginUrl() {
        return HttpConfigManager.INSTANCE.getCommonHost() + "/api/visitor/login";
    }
}
