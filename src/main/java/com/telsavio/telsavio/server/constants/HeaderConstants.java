/*
 * Holds the ad server's request header names and values and the report signing secret as string
 * constants. The private constructor keeps the class from being instantiated.
 */
package com.telsavio.telsavio.server.constants;

/**
 * Headers of the ad server's requests: the body key (IV) of an encrypted body, its HMAC-SHA256
 * signature, and the header every request carries.
 */
public final class HeaderConstants {
    public static final String HEADER_KEY = "X-Yolo-Auth";
    public static final String HEADER_SIGN = "Authorization";
    public static final String COMMON_HEADER = "X-Ad-Sdk";
    public static final String COMMON_HEADER_VALUE = "android";
    /** The HMAC key of the report signature, shared with the ad server. */
    public static final String SIGN_SECRET = "ad-report-sign-secret";

    private HeaderConstants() {
    }
}
