/*
 * Names the three headers that the encrypted interceptor sets.
 */
package com.bribeza.networklibrary.http.librequest.constants;

/**
 * Header names of the encrypted protocol.
 */
public final class HeaderKeys {
    /** The 16-character AES IV of the body, on requests and encrypted replies. */
    public static final String IV = "X-Yolo-Auth";
    /** HMAC-MD5 of the Base64 body. */
    public static final String SIGN = "Authorization";
    /**
     * Carries the flavour's xToken on every request, with or without a body.
     */
    public static final String X_TOKEN = "x-token";

    private HeaderKeys() {
    }
}
