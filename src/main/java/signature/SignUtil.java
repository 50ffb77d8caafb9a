/*
 * Returns the result of HmacMD5.encode for body under key, turning a null result into an empty
 * string so callers never receive null.
 */
package signature;

import crypto.HmacMD5;

/**
 * Signs a request body for the Authorization header.
 */
public final class SignUtil {

    private SignUtil() {
    }

    /** The HMAC-MD5 signature, or "" when there is none (the header is then left out). */
    public static String sign(String body, String key) {
        String sign = HmacMD5.encode(body, key);
        return sign == null ? "" : sign;
    }
}
