/*
 * Reads each host's HMAC key from its config model on every call; the business key is the one
 * AuthConstants passes to the encrypted client.
 */
package com.bribeza.networklibrary.http.librequest.constants;

import com.bribeza.networklibrary.initializer.config.HttpConfigManager;

/**
 * The HMAC keys of the two hosts, from the HTTP config.
 */
public final class SignKeys {

    private SignKeys() {
    }

    public static String getCommonKey() {
        return HttpConfigManager.INSTANCE.getCommonHttpConfigModel().getHmacMd5Key();
    }

    public static String getBusinessKey() {
        return HttpConfigManager.INSTANCE.getBusinessHttpConfigModel().getHmacMd5Key();
    }
}
