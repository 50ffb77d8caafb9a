/*
 * Hands the business HMAC key to the encrypted client, reading it from the HTTP config on each
 * call.
 */
package com.bribeza.networklibrary.http.librequest.constants;

/**
 * The key that signs business requests.
 */
public final class AuthConstants {

    private AuthConstants() {
    }

    public static String getAuthorizationHmacMd5Key() {
        return SignKeys.getBusinessKey();
    }
}
