/*
 * Builds the say-hi URL from the current common host on each call, so the URL follows a changed
 * host.
 */
package com.bribeza.networklibrary.http.librequest.constants;

import com.bribeza.networklibrary.initializer.config.HttpConfigManager;

/**
 * URLs of the app's own calls through the older client, on the common host (sent with
 * HttpRequestHelper.postCommon).
 */
public final class UrlConstants {

    private UrlConstants() {
    }

    /** The app's "say hi" when the screens start; any data. */
    public static String getSayHiUrl() {
        return HttpConfigManager.INSTANCE.getCommonHost() + "/api/say_hi";
    }
}
